/*
 * Mutable value object for a single view scene, holding an id, a name, a play type and a charges
 * type; the no-argument constructor leaves the numbers at 0 and the name null until the setters
 * fill them.
 */
package com.norlelor.video.player.mergebitstream.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IViewScene;

public class ViewScene implements IViewScene {
    private int mId;
    private String mName;
    private int mPlayType;
    private int mChargesType;

    public ViewScene() {
    }

    public ViewScene(int id, String name, int playType, int chargesType) {
        this.mId = id;
        this.mName = name;
        this.mPlayType = playType;
        this.mChargesType = chargesType;
    }

    public int getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public int getPlayType() {
        return this.mPlayType;
    }

    public int getChargesType() {
        return this.mChargesType;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPlayType(int mPlayType) {
        this.mPlayType = mPlayType;
    }

    public void setChargesType(int mChargesType) {
        this.mChargesType = mChargesType;
    }

    public String toString() {
        AppMethodBeat.i(40491);
        // The name is printed without quotes, so a null name appears as the text null.
        String result = "ViewScene{id=" + this.mId + ", name=" + this.mName + ", playType=" + this.mPlayType + ", chargesType=" + this.mChargesType + '}';
        AppMethodBeat.o(40491);
        return result;
    }
}
