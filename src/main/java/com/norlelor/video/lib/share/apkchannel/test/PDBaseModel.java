/*
 * Holds one debug parameter entry as a serializable bean with a name, description, type, result
 * string and option list. Options arrive as one comma-separated string and are stored split into
 * an array, so the setter and getter types differ; toString prints every field and renders the
 * options through Arrays.toString.
 */
package com.norlelor.video.lib.share.apkchannel.test;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.Arrays;

public class PDBaseModel implements Serializable {

    private static final String TAG = "ParamDebugModel";
    private static final long serialVersionUID = 1L;

    private String paramName;
    private String paramDesc;

    /**
     * Filled only by setParamOption from a split string, so it stays null until that setter runs,
     * and toString then prints null.
     */
    private String[] paramOption;
    private String paramResult;
    private String paramType;

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamDesc() {
        return paramDesc;
    }

    public void setParamDesc(String paramDesc) {
        this.paramDesc = paramDesc;
    }

    public String[] getParamOption() {
        return paramOption;
    }

    /**
     * String.split drops trailing empty entries: "a,b," gives [a, b], while an empty string gives
     * a single empty entry; a null argument throws NullPointerException.
     */
    public void setParamOption(String paramOption) {
        AppMethodBeat.i(32825);
        this.paramOption = paramOption.split(",");
        AppMethodBeat.o(32825);
    }

    public String getParamResult() {
        return paramResult;
    }

    public void setParamResult(String paramResult) {
        this.paramResult = paramResult;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(32842);
        String sb = "PDBaseModel{" +
                "paramName='" + paramName + '\'' +
                ", paramDesc='" + paramDesc + '\'' +
                ", paramOption=" + Arrays.toString(paramOption) +
                ", paramResult='" + paramResult + '\'' +
                ", paramType='" + paramType + '\'' +
                '}';
        AppMethodBeat.o(32842);
        return sb;
    }

}
