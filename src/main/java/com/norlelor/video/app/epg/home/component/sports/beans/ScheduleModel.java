package com.norlelor.video.app.epg.home.component.sports.beans;

import com.alibaba.fastjson.JSONObject;

/**
 * One match of a sports card, as the card's data gives it: {"matchId", "matchState" (0 not begun,
 * 1 live, 2 finished), "title" (league or round), "startTime", "homeName", "homeLogo",
 * "homeScore", "awayName", "awayLogo", "awayScore"}.
 */
public class ScheduleModel {
    public String matchId = "";
    public int matchSate;
    public String title = "";
    public String startTime = "";
    public String homeName = "";
    public String homeLogo = "";
    public String homeScore = "";
    public String awayName = "";
    public String awayLogo = "";
    public String awayScore = "";
    /** Pingback parameters of a click on the match. */
    public String clickEventStr = "";
    /** The match's place in the card's list. */
    public int pingBackIndex;

    public void parseModel(JSONObject object) {
        matchId = text(object, "matchId");
        matchSate = object.getIntValue("matchState");
        title = text(object, "title");
        startTime = text(object, "startTime");
        homeName = text(object, "homeName");
        homeLogo = text(object, "homeLogo");
        homeScore = text(object, "homeScore");
        awayName = text(object, "awayName");
        awayLogo = text(object, "awayLogo");
        awayScore = text(object, "awayScore");
    }

    /** "Home 2 : 1 Away" once begun, "Home vs Away" before. */
    public String getVersusText() {
        if (matchSate == 0) {
            return homeName + " vs " + awayName;
        }
        return homeName + " " + homeScore + " : " + awayScore + " " + awayName;
    }

    static String text(JSONObject object, String key) {
        String value = object.getString(key);
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        return "ScheduleModel{" + matchId + ", " + getVersusText() + ", state=" + matchSate + "}";
    }
}
