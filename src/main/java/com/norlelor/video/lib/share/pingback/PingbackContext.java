package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackValueProvider;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The items set on a page, by key; a key with no item set is asked of the value provider.
 */
public class PingbackContext implements IPingbackContext {
    private final Map<String, PingbackItem> items = new ConcurrentHashMap<>();
    private volatile IPingbackValueProvider valueProvider;

    @Override
    public PingbackItem getItem(String key) {
        PingbackItem item = key == null ? null : items.get(key);
        IPingbackValueProvider provider = valueProvider;
        if (item == null && provider != null) {
            item = provider.getValue(key);
        }
        return item;
    }

    /**
     * A null item removes the key.
     */
    @Override
    public void setItem(String key, PingbackItem item) {
        if (key == null) {
            return;
        }
        if (item == null) {
            items.remove(key);
        } else {
            items.put(key, item);
        }
    }

    @Override
    public void setPingbackValueProvider(IPingbackValueProvider provider) {
        valueProvider = provider;
    }
}
