package com.norlelor.video.app.epg.home.component.sports.beans;

import com.alibaba.fastjson.JSONObject;

/** One recommendation of the sports recommend card's banner: {"qipuId", "title", "pic"}. */
public class RecommendModel {
    public String qipuId = "";
    public String title = "";
    public String pic = "";
    /** Pingback parameters of a click on the recommendation. */
    public String clickEventStr = "";

    public void parseModel(JSONObject object) {
        qipuId = ScheduleModel.text(object, "qipuId");
        title = ScheduleModel.text(object, "title");
        pic = ScheduleModel.text(object, "pic");
    }

    @Override
    public String toString() {
        return "RecommendModel{" + qipuId + ", " + title + "}";
    }
}
