package com.norlelor.video.app.albumdetail.certif.episode.base.callback;

/**
 * The result of an episode job: the loaded data, or the reason it failed.
 */
public interface EpisodeJobCallback<T> {
    void onResponseSuccess(T data);

    void onResponseFail(String apiException);
}
