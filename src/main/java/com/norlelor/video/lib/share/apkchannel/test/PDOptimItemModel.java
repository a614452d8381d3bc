/*
 * Describes one optimisation item as a serializable bean with a name, description, option array
 * and result string. An item can be built empty and filled by setters, built in one call from an
 * existing array, or refreshed from another item through update. update copies every field except
 * the name, so the name is what stays fixed across refreshes.
 */
package com.norlelor.video.lib.share.apkchannel.test;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.Arrays;

public class PDOptimItemModel implements Serializable {

    private static final String TAG = "PDOptimItemModel";
    private static final long serialVersionUID = 1L;

    private String optimName;
    private String optimDesc;
    private String[] paramOption;
    private String paramResult;

    public PDOptimItemModel() {

    }

    public PDOptimItemModel(String name, String desc, String[] option, String result) {
        this.optimName = name;
        this.optimDesc = desc;
        this.paramOption = option;
        this.paramResult = result;
    }

    public String getOptimName() {
        return optimName;
    }

    public void setOptimName(String optimName) {
        this.optimName = optimName;
    }

    public String getOptimDesc() {
        return optimDesc;
    }

    public void setOptimDesc(String optimDesc) {
        this.optimDesc = optimDesc;
    }

    public String[] getParamOption() {
        return paramOption;
    }

    public void setParamOption(String paramOption) {
        AppMethodBeat.i(62458);
        // Uses the same comma split as the other parameter model: "x,y" becomes [x, y], and a null
        // argument throws NullPointerException.
        this.paramOption = paramOption.split(",");
        AppMethodBeat.o(62458);
    }

    public String getParamResult() {
        return paramResult;
    }

    public void setParamResult(String paramResult) {
        this.paramResult = paramResult;
    }

    /**
     * Takes the source item's array reference from its getter as is, so later changes to that
     * array show in both items; a null item throws NullPointerException.
     */
    public void update(PDOptimItemModel item) {
        AppMethodBeat.i(62470);
        this.optimDesc = item.getOptimDesc();
        this.paramOption = item.getParamOption();
        this.paramResult = item.getParamResult();
        AppMethodBeat.o(62470);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(62475);
        String sb = "PDOptimItemModel" + ", optimName = " + optimName +
                ", optimDesc = " + optimDesc +
                ", paramOption = " +
                (paramOption == null ? "null" : Arrays.toString(paramOption)) +
                ", paramResult = " + paramResult;
        AppMethodBeat.o(62475);
        return sb;
    }
}
