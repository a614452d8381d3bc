/*
 * Routes the player's data requests (carousel program lists, AI recognition lookups, preview
 * pictures and generic network calls) into native methods, through one shared instance made on
 * first use. Each public fetch method sits between an AppMethodBeat enter and exit pair and calls
 * a private retry_ helper. That helper calls the native method and calls it one more time if the
 * first call throws UnsatisfiedLinkError. Results come back through the listener or callback
 * passed in; only the network fetch also returns a task object from native code. No per-request
 * state is kept in fields, so calls do not depend on each other's order.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.data.common.IAPIDataFetchTask;
import com.norlelor.sdk.player.data.common.INetworkDataCallback;

import java.util.List;
import java.util.Map;

public class DataManagerImpl implements DataManager {
    /**
     * Created on the first getInstance call and never reset; only that synchronized method writes
     * it.
     */
    private static DataManager sInstance;
    private final String TAG = "DataManagerImpl";

    /**
     * Native methods have their bodies in a library loaded at run time; calling one that is not
     * yet linked raises UnsatisfiedLinkError, which each retry_ helper catches once.
     */
    private native void native_fetchAIRecognizeGuideList(long id, List<Integer> types, OnAIRecognizeGuideListFetchedListener listener);

    private native void native_fetchAIRecognizeIdentifyList(long id, double score, long duration, String screenShot, OnAIRecognizeIdentifyListFetchedListener listener);

    private native void native_fetchAIRecognizeIdentifyProductList(long id, double point, OnAIRecognizeIdentifyProductFetchedListener listener);

    private native void native_fetchAIRecognizeScreenshot(long id, double point, String type, OnAIRecognizeScreenshotListener listener);

    private native void native_fetchAIRecognizeStarInfo(List<String> names, OnAIRecognizeStarInfoListener listener);

    private native void native_fetchAIRecognizeStarVideoList(String name, long menuId, List<String> tags, int sortType, int sortPhase, int terminalId, OnAIRecognizeStarVideoListFetchedListener listener);

    private native void native_fetchPrePicData(String imageUrl, IPrePicDataCallback pic);

    private native void native_fetchProgramList(String id, OnCarouselProgramListFetchedListener listener);

    /**
     * Synchronized on the class, so two threads calling at once still get the same object; the
     * lock is taken on every call, not only the first.
     */
    public synchronized static DataManager getInstance() {
        DataManager dataManager;
        AppMethodBeat.i(2495);
        if (sInstance == null) {
            sInstance = new DataManagerImpl();
        }
        dataManager = sInstance;
        AppMethodBeat.o(2495);
        return dataManager;
    }

    // If the native call fails to link, it is attempted once more.
    private void retry_native_fetchAIRecognizeIdentifyProductList(long menuId, double point, OnAIRecognizeIdentifyProductFetchedListener listener) {
        try {
            native_fetchAIRecognizeIdentifyProductList(menuId, point, listener);
        } catch (UnsatisfiedLinkError e) {
            // A second UnsatisfiedLinkError is not caught and reaches the public caller; any other
            // throwable from the first attempt is never caught here.
            native_fetchAIRecognizeIdentifyProductList(menuId, point, listener);
        }
    }

    private void retry_native_fetchAIRecognizeStarInfo(List<String> names, OnAIRecognizeStarInfoListener listener) {
        try {
            native_fetchAIRecognizeStarInfo(names, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchAIRecognizeStarInfo(names, listener);
        }
    }

    /**
     * Arguments go through by position only, so the public fetchAIRecognizeStarVideoList decides
     * their meaning: its screenShot, vid and pageNum land in name, starId and sortType, then in
     * name, menuId and sortType of the native call.
     */
    private void retry_native_fetchAIRecognizeStarVideoList(String name, long starId, List<String> guideTags, int sortType, int sortPhase, int terminalId, OnAIRecognizeStarVideoListFetchedListener listener) {
        try {
            native_fetchAIRecognizeStarVideoList(name, starId, guideTags, sortType, sortPhase, terminalId, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchAIRecognizeStarVideoList(name, starId, guideTags, sortType, sortPhase, terminalId, listener);
        }
    }

    /**
     * The fourth argument is called scene in the public method, num here and screenShot in the
     * native one; only its position links them.
     */
    private void retry_native_fetchAIRecognizeIdentifyList(long menuId, double point, long second, String num, OnAIRecognizeIdentifyListFetchedListener listener) {
        try {
            native_fetchAIRecognizeIdentifyList(menuId, point, second, num, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchAIRecognizeIdentifyList(menuId, point, second, num, listener);
        }
    }

    private void retry_native_fetchAIRecognizeScreenshot(long id, double point, String scene, OnAIRecognizeScreenshotListener listener) {
        try {
            native_fetchAIRecognizeScreenshot(id, point, scene, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchAIRecognizeScreenshot(id, point, scene, listener);
        }
    }

    private void retry_native_fetchAIRecognizeGuideList(long menuId, List<Integer> tvid, OnAIRecognizeGuideListFetchedListener listener) {
        try {
            native_fetchAIRecognizeGuideList(menuId, tvid, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchAIRecognizeGuideList(menuId, tvid, listener);
        }
    }

    private void retry_native_fetchProgramList(String listId, OnCarouselProgramListFetchedListener listener) {
        try {
            native_fetchProgramList(listId, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchProgramList(listId, listener);
        }
    }

    private void retry_native_fetchPrePicData(String url, IPrePicDataCallback listener) {
        try {
            native_fetchPrePicData(url, listener);
        } catch (UnsatisfiedLinkError e) {
            native_fetchPrePicData(url, listener);
        }
    }

    /**
     * In every public fetch, the AppMethodBeat.i and o calls share one id per method and bracket
     * the call; there is no finally, so if the call throws, o is skipped.
     */
    public void fetchCarouselProgramList(String galaHolisticId, OnCarouselProgramListFetchedListener listener) {
        AppMethodBeat.i(2510);
        retry_native_fetchProgramList(galaHolisticId, listener);
        AppMethodBeat.o(2510);
    }

    public void fetchAIRecognizeGuideList(long vid, List<Integer> type, OnAIRecognizeGuideListFetchedListener listener) {
        AppMethodBeat.i(2546);
        retry_native_fetchAIRecognizeGuideList(vid, type, listener);
        AppMethodBeat.o(2546);
    }

    public void fetchAIRecognizeIdentifyList(long vid, double point, long second, String scene, OnAIRecognizeIdentifyListFetchedListener listener) {
        AppMethodBeat.i(2576);
        retry_native_fetchAIRecognizeIdentifyList(vid, point, second, scene, listener);
        AppMethodBeat.o(2576);
    }

    public void fetchAIRecognizeStarVideoList(String screenShot, long vid, List<String> type, int pageNum, int pageSize, int corner, OnAIRecognizeStarVideoListFetchedListener listener) {
        AppMethodBeat.i(2605);
        retry_native_fetchAIRecognizeStarVideoList(screenShot, vid, type, pageNum, pageSize, corner, listener);
        AppMethodBeat.o(2605);
    }

    public void fetchAIRecognizeIdentifyProductList(long vid, double point, OnAIRecognizeIdentifyProductFetchedListener listener) {
        AppMethodBeat.i(2636);
        retry_native_fetchAIRecognizeIdentifyProductList(vid, point, listener);
        AppMethodBeat.o(2636);
    }

    public void fetchAIRecognizeScreenshot(long vid, double point, String scene, OnAIRecognizeScreenshotListener listener) {
        AppMethodBeat.i(2668);
        retry_native_fetchAIRecognizeScreenshot(vid, point, scene, listener);
        AppMethodBeat.o(2668);
    }

    public void fetchAIRecognizeStarInfo(List<String> screenShot, OnAIRecognizeStarInfoListener listener) {
        AppMethodBeat.i(2687);
        retry_native_fetchAIRecognizeStarInfo(screenShot, listener);
        AppMethodBeat.o(2687);
    }

    /**
     * Public, unlike the other native methods, so code outside this class can call it without the
     * retry and without the AppMethodBeat pair.
     */
    public native IAPIDataFetchTask native_fetchNetworkData(String url, String method, String body, Map<String, String> header, INetworkDataCallback callback);

    /**
     * Returns whatever the attempt that did not throw gives back; if both attempts throw, no task
     * is returned and the error propagates.
     */
    public IAPIDataFetchTask retry_native_fetchNetworkData(String url, String method, String body, Map<String, String> header, INetworkDataCallback callback) {
        IAPIDataFetchTask retry_native_fetchNetworkData;
        try {
            retry_native_fetchNetworkData = native_fetchNetworkData(url, method, body, header, callback);
        } catch (UnsatisfiedLinkError e) {
            retry_native_fetchNetworkData = native_fetchNetworkData(url, method, body, header, callback);
        }
        return retry_native_fetchNetworkData;
    }

    public IAPIDataFetchTask fetchNetworkData(String url, String method, String body, Map<String, String> header, INetworkDataCallback callback) {
        AppMethodBeat.i(2713);
        // The task from native code is handed back unchanged; this method neither inspects it nor
        // checks it for null.
        IAPIDataFetchTask retry_native_fetchNetworkData = retry_native_fetchNetworkData(url, method, body, header, callback);
        AppMethodBeat.o(2713);
        return retry_native_fetchNetworkData;
    }

    public void fetchPrePicData(String imageUrl, IPrePicDataCallback listener) {
        AppMethodBeat.i(2721);
        // No data comes back from the call itself, so anything meant for the caller has to arrive
        // through the listener.
        retry_native_fetchPrePicData(imageUrl, listener);
        AppMethodBeat.o(2721);
    }
}
