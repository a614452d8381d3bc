package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import java.io.Serializable;

/**
 * A promotion message as the server sends it (parsed with fastjson): its document, and the type
 * the repository gives it (1 child app, 2 poker app).
 */
public class PromotionMessage implements Serializable {
    private int type;
    private PromotionAppInfoWithDocument document;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PromotionAppInfoWithDocument getDocument() {
        return document;
    }

    public void setDocument(PromotionAppInfoWithDocument document) {
        this.document = document;
    }
}
