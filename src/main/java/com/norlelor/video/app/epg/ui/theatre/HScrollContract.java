package com.norlelor.video.app.epg.ui.theatre;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.ui.theatre.model.TheatreAggregateInfor;
import com.norlelor.video.app.epg.ui.theatre.model.TheatreEpg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The data of the theatre card's items: what an item plays behind the card and the parts of its
 * title area (the theatre's name, the series' name as picture and as text), each read from the
 * item's record and its kvPairs.
 */
public class HScrollContract {

    /**
     * What the theatre plays for an item: the entrance record, else the item's own record. A
     * feature (an album) is previewed for a limited time only (TheatreEpg.FROM_FEATURE).
     */
    public static Observable<TheatreEpg> fetchTheatreEpg(final Item allItem, final EPGData theatreEntrance) {
        return Observable.fromCallable(new java.util.concurrent.Callable<TheatreEpg>() {
            @Override
            public TheatreEpg call() throws Exception {
                EPGData epgData = theatreEntrance != null ? theatreEntrance : toEpgData(allItem);
                if (epgData == null) {
                    throw new IllegalStateException("no theatre record for " + allItem);
                }
                TheatreEpg theatreEpg = new TheatreEpg();
                theatreEpg.epgData = epgData;
                theatreEpg.from = epgData.getType() == EPGData.ResourceType.ALBUM ? TheatreEpg.FROM_FEATURE : TheatreEpg.FROM_VIDEO;
                return theatreEpg;
            }
        });
    }

    /** The series' name as a picture (kvPairs "tv_jctitlepic"); status 0 without one. */
    public static Observable<TheatreAggregateInfor> fetchTheatreInfo(Item albumItem) {
        return loadPicture(kvString(albumItem, "tv_jctitlepic"));
    }

    /** The theatre's (series') name as text: kvPairs "tv_jcname", else the record's name. */
    public static Observable<TheatreAggregateInfor> fetchTheatreNameInfo(Item albumItem) {
        String name = kvString(albumItem, "tv_jcname");
        if (TextUtils.isEmpty(name)) {
            JSONObject data = albumItem == null || albumItem.getModel() == null ? null : albumItem.getModel().getData();
            name = data == null ? null : data.getString("name");
        }
        TheatreAggregateInfor info = new TheatreAggregateInfor();
        info.text = name;
        info.status = TextUtils.isEmpty(name) ? 0 : 1;
        return Observable.just(info);
    }

    /** Loads a picture of the title area; emits status 0 for no url or a failed load. */
    static Observable<TheatreAggregateInfor> loadPicture(final String url) {
        return Observable.create(new ObservableOnSubscribe<TheatreAggregateInfor>() {
            @Override
            public void subscribe(final ObservableEmitter<TheatreAggregateInfor> emitter) {
                if (TextUtils.isEmpty(url)) {
                    emit(emitter, null);
                    return;
                }
                ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
                    @Override
                    public void onSuccess(ImageRequest request, Bitmap bitmap) {
                        emit(emitter, bitmap);
                    }

                    @Override
                    public void onFailure(ImageRequest request, Exception exception) {
                        emit(emitter, null);
                    }
                });
            }
        });
    }

    private static void emit(ObservableEmitter<TheatreAggregateInfor> emitter, Bitmap bitmap) {
        TheatreAggregateInfor info = new TheatreAggregateInfor();
        info.bitmap = bitmap;
        info.status = bitmap == null ? 0 : 1;
        emitter.onNext(info);
        emitter.onComplete();
    }

    private static EPGData toEpgData(Item item) {
        ItemInfoModel model = item == null ? null : item.getModel();
        JSONObject data = model == null ? null : model.getData();
        return data == null ? null : data.toJavaObject(EPGData.class);
    }

    private static String kvString(Item item, String key) {
        ItemInfoModel model = item == null ? null : item.getModel();
        JSONObject data = model == null ? null : model.getData();
        JSONObject kvPairs = data == null ? null : data.getJSONObject("kvPairs");
        return kvPairs == null ? null : kvPairs.getString(key);
    }
}
