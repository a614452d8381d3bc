/*
 * Declares the ways to open the single-category page, either from a TabModel or from a page
 * description and entry name, each optionally with a parameter map and an int of flags. The nested
 * Wrapper turns an untyped object back into this interface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.solotab;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.Map;

/**
 * Opens the single-category page ("/subject/solo_tab") for a tab, or for a page id and title.
 */
public interface ISoloTabEnterProvider extends IInterfaceWrapper {
    void start(Context context, TabModel tabModel, String tabSrc, String from);

    void start(Context context, TabModel tabModel, String tabSrc, String from, Map<String, Object> params);

    void start(Context context, TabModel tabModel, String tabSrc, String from, Map<String, Object> params, int flags);

    void start(Context context, String tabSrcDesc, String pageEnterName, String tabSrc, String from);

    void start(Context context, String tabSrcDesc, String pageEnterName, String tabSrc, String from, Map<String, Object> params);

    void start(Context context, String tabSrcDesc, String pageEnterName, String tabSrc, String from, Map<String, Object> params, int flags);

    abstract class Wrapper implements ISoloTabEnterProvider {
        /**
         * Returns null rather than throwing when the object is not an implementation, so callers
         * must check the result before use.
         */
        public static ISoloTabEnterProvider asInterface(Object object) {
            if (object instanceof ISoloTabEnterProvider) {
                return (ISoloTabEnterProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
