package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One player feature pingback: an id (the pingback's number, set by create/createPingback, setId
 * or setTag) and its key/value items, posted to the LongYuan collector by post() or send(). A null
 * item (a value the page does not hold) is left out; a later item replaces an earlier one of the
 * same key.
 */
public class FeaturePingbackBuilder {
    private static final String TAG = "FeaturePingbackBuilder";
    private static final FeaturePingbackBuilder INSTANCE = new FeaturePingbackBuilder();

    private int id;
    private final Map<String, String> items = new LinkedHashMap<>();

    public static FeaturePingbackBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * A new, empty pingback.
     */
    public static FeaturePingbackBuilder create() {
        return new FeaturePingbackBuilder();
    }

    public static FeaturePingbackBuilder obtain() {
        return new FeaturePingbackBuilder();
    }

    /**
     * A new pingback with the given id; the shared instance itself is never filled.
     */
    public FeaturePingbackBuilder create(int id) {
        return new FeaturePingbackBuilder().setId(id);
    }

    public FeaturePingbackBuilder createPingback(int id) {
        return create(id);
    }

    public FeaturePingbackBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public FeaturePingbackBuilder setTag(int tag) {
        return setId(tag);
    }

    public FeaturePingbackBuilder addItem(PingbackItem item) {
        if (item != null && item.getKey() != null && item.getValue() != null) {
            items.put(item.getKey(), item.getValue());
        }
        return this;
    }

    public void post() {
        LogUtils.d(TAG, "post pingback ", id, " ", items);
        PingBack.getInstance().postPingBackToLongYuan(new LinkedHashMap<>(items));
    }

    public void send() {
        post();
    }
}
