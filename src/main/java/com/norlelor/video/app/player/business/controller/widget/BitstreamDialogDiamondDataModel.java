/*
 * Reads a JSON configuration string from preferences on a background job, parses tips, image URLs
 * and feature entries, downloads every image, and reports one BitstreamDialogDiamondViewModel to
 * the listener on the main thread. Control passes from loadAttribute through getAttributeJson,
 * parseAttributeJson and loadDialogImages to the image callback, which uses checkAllBitmapReady
 * before it calls notifySuccess. Every error path goes to notifyFailed instead. mFetching is set
 * true only in the constructor and cleared by the first notification, so an instance reports at
 * most one outcome, and results that come later are dropped. mBitmapMap holds the downloaded
 * bitmaps keyed by URL and is shared by all image callbacks.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BitstreamDialogDiamondDataModel {
    private static final String KEY_CENTER_BLUR_IMAGE = "center_blur_image";
    private static final String KEY_CENTER_IMAGE = "center_image";
    private static final String KEY_FEATURES = "features";
    private static final String KEY_ITEM_DESCRIPT = "descript";
    private static final String KEY_ITEM_IMAGE = "image";
    private static final String KEY_ITEM_TITLE = "title";
    private static final String KEY_NOTES = "disclaimer";
    private static final String KEY_VIP_IMAGE = "vip_image";
    private static final String KEY_VIP_TIP = "vip_tip";
    private static final String TAG = "Player/Ui/BitstreamDiamondDialogDataModel";
    private String mCenterBlurImageUrl;
    private String mCenterImageUrl;
    /**
     * Written from the background job and the image callbacks, and read by both notify methods. It
     * is true until the first success or failure is reported.
     */
    private volatile boolean mFetching;
    private List<FeatureItem> mFeatureItems;
    private String mNotesTip;
    private String mVipImageUrl;
    private String mVipTip;
    private Context mContext;
    private DataStateListener mListener;
    /**
     * Keyed by image URL. Features that use the same URL share one entry.
     */
    private ConcurrentHashMap<String, Bitmap> mBitmapMap;
    /**
     * Bound to the main looper so listener callbacks always run on the UI thread, whatever thread
     * finished the work.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Loading does not start here; call loadAttribute. The string fields start empty, but
     * mCenterBlurImageUrl stays null until parsing.
     */
    public BitstreamDialogDiamondDataModel(Context context, DataStateListener listener) {
        AppMethodBeat.i(85597);
        this.mFetching = true;
        this.mContext = context;
        this.mListener = listener;
        this.mVipTip = "";
        this.mNotesTip = "";
        this.mVipImageUrl = "";
        this.mCenterImageUrl = "";
        this.mFeatureItems = new ArrayList();
        this.mBitmapMap = new ConcurrentHashMap<>();
        AppMethodBeat.o(85597);
    }

    /**
     * The listener is read when the posted runnable runs, so a listener set before delivery still
     * receives it. A null listener still uses up the one-shot report.
     */
    public void setListener(DataStateListener listener) {
        this.mListener = listener;
    }

    public void loadAttribute() {
        AppMethodBeat.i(85598);
        // Runs on a JM background job. A missing or empty preference value fails at once, without
        // parsing.
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(79113);
                String json = getAttributeJson();
                if (!StringUtils.isEmpty(json)) {
                    parseAttributeJson(json);
                } else {
                    LogUtils.e(BitstreamDialogDiamondDataModel.TAG, "initDialogAttribute error json isEmpty");
                    notifyFailed();
                }
                AppMethodBeat.o(79113);
            }
        });
        AppMethodBeat.o(85598);
    }

    private String getAttributeJson() {
        AppMethodBeat.i(85599);
        String dialogDataStr = PreferenceHelper.getDiamondDialogAttributeJson(this.mContext);
        LogUtils.d(TAG, "getAttributeJson = ", dialogDataStr);
        AppMethodBeat.o(85599);
        return dialogDataStr;
    }

    private void parseAttributeJson(String json) {
        AppMethodBeat.i(85600);
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                // getString returns null for a missing key. The tip and notes fields are not
                // checked, so they may reach the view model as null.
                this.mVipTip = jsonObject.getString(KEY_VIP_TIP);
                this.mNotesTip = jsonObject.getString(KEY_NOTES);
                this.mVipImageUrl = jsonObject.getString(KEY_VIP_IMAGE);
                this.mCenterImageUrl = jsonObject.getString(KEY_CENTER_IMAGE);
                this.mCenterBlurImageUrl = jsonObject.getString(KEY_CENTER_BLUR_IMAGE);
                // If the features key is missing, the array is null and the size() call throws.
                // The catch below then reports failure.
                JSONArray featureArray = jsonObject.getJSONArray(KEY_FEATURES);
                for (int i = 0; i < featureArray.size(); i++) {
                    String imageUrl = featureArray.getJSONObject(i).getString(KEY_ITEM_IMAGE);
                    String imageTitle = featureArray.getJSONObject(i).getString(KEY_ITEM_TITLE);
                    String imageDescript = featureArray.getJSONObject(i).getString(KEY_ITEM_DESCRIPT);
                    // An entry that lacks any of its three fields is skipped rather than failing
                    // the parse. For example, with three entries and one missing its title, two
                    // items are kept.
                    if (!StringUtils.isEmpty(imageUrl) && !StringUtils.isEmpty(imageTitle) && !StringUtils.isEmpty(imageDescript)) {
                        FeatureItem itemData = new FeatureItem();
                        itemData.mImageUrl = imageUrl;
                        itemData.mTitle = imageTitle;
                        itemData.mDescript = imageDescript;
                        this.mFeatureItems.add(itemData);
                    }
                }
                // Success needs all three top-level image URLs and at least one valid feature.
                // mFeatureItems is created in the constructor, so the null check never fires.
                if (StringUtils.isEmpty(this.mVipImageUrl) || StringUtils.isEmpty(this.mCenterImageUrl) || StringUtils.isEmpty(this.mCenterBlurImageUrl) || this.mFeatureItems == null || this.mFeatureItems.isEmpty()) {
                    LogUtils.e(TAG, "parseAttributeJson getJSONArray error:");
                    notifyFailed();
                } else {
                    loadDialogImages();
                }
            } else {
                LogUtils.e(TAG, "parseAttributeJson jsonObject error:");
                notifyFailed();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            notifyFailed();
            LogUtils.e(TAG, "parseAttributeJson error:", e.toString());
        }
        AppMethodBeat.o(85600);
    }

    /**
     * Builds one request for each URL: the three fixed images plus one per feature. Two features
     * give five requests. Each request carries a pingback provider for its own URL.
     */
    private void loadDialogImages() {
        AppMethodBeat.i(85601);
        List<ImageRequest> imageRequests = new ArrayList<>();
        ImageRequest vipImageRequest = new ImageRequest(this.mVipImageUrl);
        vipImageRequest.setPingBackProvider(new ImagePingBackProvider(vipImageRequest.getUrl()));
        imageRequests.add(vipImageRequest);
        ImageRequest centerImageRequest = new ImageRequest(this.mCenterImageUrl);
        centerImageRequest.setPingBackProvider(new ImagePingBackProvider(centerImageRequest.getUrl()));
        imageRequests.add(centerImageRequest);
        ImageRequest centerBlurImageRequest = new ImageRequest(this.mCenterBlurImageUrl);
        centerBlurImageRequest.setPingBackProvider(new ImagePingBackProvider(centerBlurImageRequest.getUrl()));
        imageRequests.add(centerBlurImageRequest);
        for (FeatureItem featureItem : this.mFeatureItems) {
            ImageRequest featureImageRequest = new ImageRequest(featureItem.mImageUrl);
            featureImageRequest.setPingBackProvider(new ImagePingBackProvider(featureImageRequest.getUrl()));
            imageRequests.add(featureImageRequest);
        }
        ImageProviderApi.getImageProvider().loadImages(imageRequests, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap result) {
                AppMethodBeat.i(56205);
                LogUtils.d(BitstreamDialogDiamondDataModel.TAG, "loadBitmap success url = ", imageRequest.getUrl());
                // The map key is the request's URL, and the same strings are used for the lookups
                // below, so each bitmap is found under the URL it was requested with.
                BitstreamDialogDiamondDataModel.this.mBitmapMap.put(imageRequest.getUrl(), result);
                // Every success checks the whole set again. Only when every URL is present is the
                // model built, and the mFetching check in notifySuccess blocks any later delivery.
                if (checkAllBitmapReady()) {
                    List<BitstreamDialogDiamondViewModel.FeatureDataItem> featureDataItems = new ArrayList<>();
                    // The index is the position in mFeatureItems after invalid entries were
                    // skipped, not the position in the JSON array.
                    for (int i = 0; i < BitstreamDialogDiamondDataModel.this.mFeatureItems.size(); i++) {
                        FeatureItem featureItem = BitstreamDialogDiamondDataModel.this.mFeatureItems.get(i);
                        featureDataItems.add(new BitstreamDialogDiamondViewModel.FeatureDataItem(i, BitstreamDialogDiamondDataModel.this.mBitmapMap.get(featureItem.mImageUrl), featureItem.mTitle, featureItem.mDescript));
                    }
                    final BitstreamDialogDiamondViewModel viewModel = new BitstreamDialogDiamondViewModel(BitstreamDialogDiamondDataModel.this.mVipTip, BitstreamDialogDiamondDataModel.this.mNotesTip, BitstreamDialogDiamondDataModel.this.mBitmapMap.get(BitstreamDialogDiamondDataModel.this.mVipImageUrl), BitstreamDialogDiamondDataModel.this.mBitmapMap.get(BitstreamDialogDiamondDataModel.this.mCenterImageUrl), BitstreamDialogDiamondDataModel.this.mBitmapMap.get(BitstreamDialogDiamondDataModel.this.mCenterBlurImageUrl), featureDataItems);
                    notifySuccess(viewModel);
                }
                AppMethodBeat.o(56205);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                AppMethodBeat.i(56211);
                // One failed image fails the whole load. Because mFetching is cleared here,
                // successes that arrive later can no longer report.
                LogUtils.e(BitstreamDialogDiamondDataModel.TAG, "loadBitmap onFailure ", e != null ? e.toString() : "");
                notifyFailed();
                AppMethodBeat.o(56211);
            }
        });
        AppMethodBeat.o(85601);
    }

    /**
     * Checks every required URL without stopping early and returns true only if each one has a
     * bitmap in the map.
     */
    private boolean checkAllBitmapReady() {
        AppMethodBeat.i(85602);
        boolean isReady = this.mBitmapMap.containsKey(this.mVipImageUrl);
        if (!this.mBitmapMap.containsKey(this.mCenterImageUrl)) {
            isReady = false;
        }
        if (!this.mBitmapMap.containsKey(this.mCenterBlurImageUrl)) {
            isReady = false;
        }
        for (FeatureItem featureItem : this.mFeatureItems) {
            if (!this.mBitmapMap.containsKey(featureItem.mImageUrl)) {
                isReady = false;
            }
        }
        AppMethodBeat.o(85602);
        return isReady;
    }

    private void notifySuccess(final BitstreamDialogDiamondViewModel viewModel) {
        AppMethodBeat.i(85603);
        // Lets only the first outcome through. The listener call is posted to the main thread, not
        // made on the calling thread.
        if (this.mFetching) {
            this.mFetching = false;
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(74721);
                    if (BitstreamDialogDiamondDataModel.this.mListener != null) {
                        BitstreamDialogDiamondDataModel.this.mListener.onFullLoad(viewModel);
                    }
                    AppMethodBeat.o(74721);
                }
            });
        }
        AppMethodBeat.o(85603);
    }

    private void notifyFailed() {
        AppMethodBeat.i(85604);
        // Same one-shot check as notifySuccess. After either outcome has been reported, further
        // results are ignored.
        if (this.mFetching) {
            this.mFetching = false;
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(51677);
                    if (BitstreamDialogDiamondDataModel.this.mListener != null) {
                        BitstreamDialogDiamondDataModel.this.mListener.onFailed();
                    }
                    AppMethodBeat.o(51677);
                }
            });
        }
        AppMethodBeat.o(85604);
    }

    /**
     * Both methods are called on the main thread through mHandler, and at most one of them is
     * called per data model instance.
     */
    public static interface DataStateListener {
        void onFailed();

        void onFullLoad(BitstreamDialogDiamondViewModel bitstreamDialogDiamondViewModel);
    }

    /**
     * Holds the raw strings parsed from one features entry. Each one has a non-empty image URL,
     * title and description.
     */
    public static class FeatureItem {
        public String mDescript;
        public String mImageUrl;
        public String mTitle;
    }
}
