/*
 * Holds the state of one feature's capability inspection: the feature name, a queue of inspection
 * method codes consumed front to back, a status code, an inspected flag, and fields for name,
 * parameter and tv id. Callers check hasInspectMethods before taking the next code with
 * pollInspectMethod or reading it with peekInspectMethod. setInspectMethods can replace the whole
 * queue.
 */
package com.norlelor.video.app.player.common.inspectcap;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedList;

public class InspectCapItem {
    private final String TAG;
    private boolean mHasInspected;
    private LinkedList<Integer> mInspectMethods;
    private String mName;
    private Parameter mParameter;
    private int mStatus;
    private String mTvId;
    private String mFeature;

    /**
     * The list is stored by reference, so polling here also removes entries from the caller's
     * list, and changes the caller makes show up here.
     */
    public InspectCapItem(String feature, LinkedList<Integer> inspectMethods) {
        AppMethodBeat.i(76533);
        this.TAG = "InspectCapItem";
        // Every item starts with this fixed tv id until setTvId replaces it.
        this.mTvId = "1637761000";
        this.mFeature = feature;
        this.mInspectMethods = inspectMethods;
        LogUtils.d("TAG", "init", inspectMethods);
        AppMethodBeat.o(76533);
    }

    public String getFeature() {
        return this.mFeature;
    }

    public boolean hasInspectMethods() {
        boolean hasMethods = false;
        AppMethodBeat.i(76535);
        // Leaves the empty check to ListUtils.isEmpty; a true result means pollInspectMethod and
        // peekInspectMethod have an element to return.
        if (!ListUtils.isEmpty(this.mInspectMethods)) {
            hasMethods = true;
        }
        AppMethodBeat.o(76535);
        return hasMethods;
    }

    public int pollInspectMethod() {
        AppMethodBeat.i(76536);
        // LinkedList.poll removes and returns the head, or returns null when the list is empty,
        // and unboxing that null throws NullPointerException, so check for an empty queue first.
        // Example: a queue of [3, 1] returns 3 and leaves [1].
        int intValue = this.mInspectMethods.poll().intValue();
        AppMethodBeat.o(76536);
        return intValue;
    }

    public int peekInspectMethod() {
        AppMethodBeat.i(76538);
        // Reads the head without removing it; on an empty list get(0) throws
        // IndexOutOfBoundsException instead of returning a default.
        int intValue = this.mInspectMethods.get(0).intValue();
        AppMethodBeat.o(76538);
        return intValue;
    }

    public void setInspectMethods(LinkedList<Integer> inspectMethods) {
        AppMethodBeat.i(76541);
        LogUtils.d("TAG", "setInspectMethods", inspectMethods);
        this.mInspectMethods = inspectMethods;
        AppMethodBeat.o(76541);
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setParameter(Parameter parameter) {
        this.mParameter = parameter;
    }

    public boolean isHasInspected() {
        return this.mHasInspected;
    }

    public void setHasInspected(boolean hasInspected) {
        this.mHasInspected = hasInspected;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setTvId(String tvId) {
        this.mTvId = tvId;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(76559);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mFeature = ").append(this.mFeature);
        stringBuilder.append("mName = ").append(this.mName);
        stringBuilder.append("mStatus = ").append(this.mStatus);
        stringBuilder.append("mTvID = ").append(this.mTvId);
        stringBuilder.append("mHasInspected = ").append(this.mHasInspected);
        // Needs a non-null queue because size() is called unconditionally; codes are listed in
        // queue order, each followed by a space.
        stringBuilder.append("mInspectMethods.Size = ").append(this.mInspectMethods.size());
        stringBuilder.append(" mInspectMethods ");
        for (int i = 0; i < this.mInspectMethods.size(); i++) {
            stringBuilder.append(this.mInspectMethods.get(i)).append(" ");
        }
        String result = stringBuilder.toString();
        AppMethodBeat.o(76559);
        return result;
    }
}
