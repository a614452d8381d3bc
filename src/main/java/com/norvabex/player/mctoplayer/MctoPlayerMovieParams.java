/*
 * Holds what to play. Strings start as "" and player_movie_setting as a fresh object, so no
 * reference field starts null.
 */
package com.norvabex.player.mctoplayer;

/**
 * What the native player is asked to play.
 */
public class MctoPlayerMovieParams {
    public int type;
    public String tvid = "";
    public String vid = "";
    public String cupid_vvid = "";
    public long start_time;
    public String filename = "";
    public boolean is_charge;
    public boolean is_video_offline;
    public String vrs_param = "";
    public String vrs_vd_data = "";
    public String extend_info = "";
    public MctoPlayerMovieSetting player_movie_setting = new MctoPlayerMovieSetting();
}
