package com.norlelor.video.plugincenter.download.network.http.interfaces;

import com.norlelor.video.plugincenter.download.network.http.Response;

/**
 * One request that runs (excute, on the calling thread) and tells its listener the outcome.
 */
public interface IHttpCall {
    Response getResponse();

    void setHttpListener(IHttpListener httpListener);

    void excute();
}
