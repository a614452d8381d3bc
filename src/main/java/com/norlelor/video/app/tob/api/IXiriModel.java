package com.norlelor.video.app.tob.api;

import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

public interface IXiriModel {

    /**
     * custom voice command interface
     *
     */
    interface IJustLookVoiceCommandModel extends IXiriModel {

        /**
         * set stars data
         *
         * @param starValuePointList
         */
        void setStarValuePoints(List<IStarValuePoint> starValuePointList);
    }

    /**
     * home tab voice command model
     *
     */
    interface IHomeTabVoiceCommandModel extends IXiriModel {

        /**
         * set model data
         *
         * @param models
         */
        void setTabModels(List<TabModel> models);
    }
}
