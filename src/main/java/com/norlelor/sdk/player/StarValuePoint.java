/*
 * Mutable holder for an ID string and two lists, one of star lines and one of star info; the
 * setters keep whatever list references they are given, and the fields stay null until set.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.List;

public class StarValuePoint implements IStarValuePoint {
    private String mID;
    private List<SvpStarInfo> mSvpStarInfoList;
    private List<SvpStarLine> mSvpStarLineList;

    public String getID() {
        return this.mID;
    }

    public List<SvpStarLine> getSvpStarLineList() {
        return this.mSvpStarLineList;
    }

    public List<SvpStarInfo> getSvpStarInfoList() {
        return this.mSvpStarInfoList;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public void setSvpStarLineList(List<SvpStarLine> svpStarLineList) {
        this.mSvpStarLineList = svpStarLineList;
    }

    public void setSvpStarInfoList(List<SvpStarInfo> svpStarInfoList) {
        this.mSvpStarInfoList = svpStarInfoList;
    }

    public String toString() {
        AppMethodBeat.i(7528);
        // The lists print through their own toString, so element output depends on SvpStarLine and
        // SvpStarInfo; unset fields print as "null".
        String description = "StarValuePoint{mID='" + this.mID + '\'' + ", mSvpStarLineList=" + this.mSvpStarLineList + ", mSvpStarInfoList=" + this.mSvpStarInfoList + '}';
        AppMethodBeat.o(7528);
        return description;
    }
}
