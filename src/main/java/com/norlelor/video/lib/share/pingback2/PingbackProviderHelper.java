package com.norlelor.video.lib.share.pingback2;

import com.norlelor.uikit.card.Card;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The common way a PingbackProvider builds its fields: the card's block and rank, its extra
 * fields, and at a position the card's own show fields on top.
 */
public class PingbackProviderHelper {
    public static Map<String, String> getPingbackFields(PingbackProvider provider) {
        return provider.buildPingbackFields(false, true, null);
    }

    /** The card's block and rank (none for a provider that is no card). */
    public static Map<String, String> getPingbackExtraFields(PingbackProvider provider) {
        Map<String, String> fields = new HashMap<>();
        if (provider instanceof Card) {
            Card card = (Card) provider;
            fields.put("block", PingbackUtils2.getCardShowBlockValue(card.getModel()));
            fields.put("rank", PingbackUtils2.getCardRank(card));
        }
        return fields;
    }

    /**
     * The extra fields when appendExt is set, then the given fields over them; with eventId a new
     * event id ("ce") is added.
     */
    public static Map<String, String> buildPingbackFields(PingbackProvider provider, boolean eventId, boolean appendExt,
                                                          Map<String, String> extraFields) {
        Map<String, String> fields = new HashMap<>();
        if (appendExt) {
            fields.putAll(provider.getPingbackExtraFields());
        }
        if (extraFields != null) {
            fields.putAll(extraFields);
        }
        if (eventId) {
            fields.put("ce", UUID.randomUUID().toString().replace("-", ""));
        }
        return fields;
    }

    /** The common fields with the card's own show fields of the item view at the position over them. */
    public static HashMap<String, String> getPingbackFieldsAt(PingbackProvider provider, int position) {
        HashMap<String, String> fields = new HashMap<>(provider.getPingbackFields());
        fields.putAll(provider.customShowPingbackFields(position, true));
        return fields;
    }
}
