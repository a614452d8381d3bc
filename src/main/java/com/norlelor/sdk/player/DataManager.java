/*
 * Declares the engine's data requests for player features: network calls, seek preview pictures,
 * carousel programmes and AI recognition results. Each fetch hands its answer to a callback or
 * listener, and fetchNetworkData also returns a task object for the request it began.
 */
package com.norlelor.sdk.player;

import com.norlelor.sdk.player.data.common.IAPIDataFetchTask;
import com.norlelor.sdk.player.data.common.INetworkDataCallback;

import java.util.List;
import java.util.Map;

/**
 * Requests the engine makes for the player's features: network data, seek preview pictures,
 * carousel programmes and AI recognition lists. Each answers through its listener.
 */
public interface DataManager {
    /**
     * method and body are plain strings beside a header map; the returned IAPIDataFetchTask stands
     * for the request, while callback gets its outcome.
     */
    IAPIDataFetchTask fetchNetworkData(String url, String method, String body, Map<String, String> header, INetworkDataCallback callback);

    void fetchPrePicData(String imageUrl, IPrePicDataCallback callback);

    void fetchCarouselProgramList(String galaHolisticId, OnCarouselProgramListFetchedListener listener);

    void fetchAIRecognizeGuideList(long vid, List<Integer> type, OnAIRecognizeGuideListFetchedListener listener);

    void fetchAIRecognizeIdentifyList(long vid, double point, long second, String scene, OnAIRecognizeIdentifyListFetchedListener listener);

    void fetchAIRecognizeStarVideoList(String screenShot, long vid, List<String> type, int pageNum, int pageSize, int corner, OnAIRecognizeStarVideoListFetchedListener listener);

    void fetchAIRecognizeIdentifyProductList(long vid, double point, OnAIRecognizeIdentifyProductFetchedListener listener);

    void fetchAIRecognizeScreenshot(long vid, double point, String scene, OnAIRecognizeScreenshotListener listener);

    void fetchAIRecognizeStarInfo(List<String> names, OnAIRecognizeStarInfoListener listener);

    /**
     * Receives one url for the picture asked for by fetchPrePicData.
     */
    interface IPrePicDataCallback {
        void onDataReady(String url);
    }
}
