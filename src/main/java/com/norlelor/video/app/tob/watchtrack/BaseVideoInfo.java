/*
 * Mutable holder for one video's details as used by watch tracking: the channel, the video and
 * episode ids and names, a cover image link, the episode count, the playback position and
 * duration, a VIP value, a score and two favourite-subscription strings. Setters store values as
 * given with no checks. Fields that are never set stay 0, 0.0 or null.
 */
package com.norlelor.video.app.tob.watchtrack;

public class BaseVideoInfo {
    private int mChannelId;
    private String mVideoId;
    private String mVideoName;
    private String mVideoImgUrl;
    private String mEpisodeId;
    private String mEpisodeName;
    private int mEpisodeCount;
    /**
     * Position and duration are independent ints, and nothing here keeps the position within the
     * duration.
     */
    private int mCurrentPosition;
    private int mDuration;
    /**
     * Stored as an int rather than a boolean, and the class puts no limit on its range.
     */
    private int mVipVideo;
    /**
     * The score is a plain float with no bounds or rounding applied.
     */
    private float mScore;
    /**
     * The two favourite fields are free strings, set only through their own setters, and default
     * to null.
     */
    private String mFavSubKey;
    private String mFavSubType;

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public String getVideoImgUrl() {
        return mVideoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        mVideoImgUrl = videoImgUrl;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public void setEpisodeId(String episodeId) {
        mEpisodeId = episodeId;
    }

    public String getEpisodeName() {
        return mEpisodeName;
    }

    public void setEpisodeName(String episodeName) {
        mEpisodeName = episodeName;
    }

    public int getEpisodeCount() {
        return mEpisodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        mEpisodeCount = episodeCount;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getVipVideo() {
        return mVipVideo;
    }

    public void setVipVideo(int vipVideo) {
        mVipVideo = vipVideo;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public String getFavSubKey() {
        return mFavSubKey;
    }

    public void setFavSubKey(String mFavSubKey) {
        this.mFavSubKey = mFavSubKey;
    }

    public String getFavSubType() {
        return mFavSubType;
    }

    public void setFavSubType(String mFavSubType) {
        this.mFavSubType = mFavSubType;
    }
}
