/*
 * Mutable holder describing a group of view scenes, made up of a scene flag, a default id, a
 * count, a live-show style, a layout string and the list of scenes, each read and written through
 * plain accessors. The count is stored on its own and is not derived from the list's size, so the
 * two can disagree if only one is set.
 */
package com.norlelor.video.player.mergebitstream.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IViewScene;

import java.util.ArrayList;
import java.util.List;

public class MixViewSceneInfo implements IMixViewSceneInfo {
    private boolean mIsViewScene;
    private int mDefaultId;
    private int mNum;
    private int mLiveShowStyle;
    private String mLayout;
    private List<IViewScene> mViewSceneList;

    public MixViewSceneInfo() {
        AppMethodBeat.i(40322);
        // The list starts empty so getViewSceneList never returns null unless a caller later
        // passes null to setViewSceneList.
        this.mViewSceneList = new ArrayList();
        AppMethodBeat.o(40322);
    }

    public boolean isViewScene() {
        return this.mIsViewScene;
    }

    public int getDefaultId() {
        return this.mDefaultId;
    }

    public int getNum() {
        return this.mNum;
    }

    public int getLiveShowStyle() {
        return this.mLiveShowStyle;
    }

    public String getLayout() {
        return this.mLayout;
    }

    public List<IViewScene> getViewSceneList() {
        return this.mViewSceneList;
    }

    public void setIsViewScene(boolean isViewScene) {
        this.mIsViewScene = isViewScene;
    }

    public void setDefaultId(int defaultId) {
        this.mDefaultId = defaultId;
    }

    public void setNum(int num) {
        this.mNum = num;
    }

    public void setLiveShowStyle(int liveShowStyle) {
        this.mLiveShowStyle = liveShowStyle;
    }

    public void setLayout(String mLayout) {
        this.mLayout = mLayout;
    }

    public void setViewSceneList(List<IViewScene> viewSceneList) {
        // Stores the caller's list by reference, so later changes the caller makes to that list
        // show up here.
        this.mViewSceneList = viewSceneList;
    }

    public String toString() {
        AppMethodBeat.i(40406);
        String result = "MixViewSceneInfo{isViewScene=" + this.mIsViewScene + ", defaultId=" + this.mDefaultId + ", num=" + this.mNum + ", liveShowStyle=" + this.mLiveShowStyle + ", layout='" + this.mLayout + '\'' + ", viewSceneList=" + this.mViewSceneList + '}';
        AppMethodBeat.o(40406);
        return result;
    }
}
