package com.norlelor.video.app.epg.ui.cloudmovie;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm;

/**
 * An item of the cloud-cinema list card; it plays a preview while focused. Its record is the
 * film's feature; a "trailer" record in its data is the film's trailer.
 */
public class CloudMovieListItem extends Item {
    private CloudFilm film;

    /** Stops the item's preview when its page is left. */
    public void stopPlayer() {
        stop();
    }

    /** The film of the item's record; null for an item without one. */
    public CloudFilm getFilm() {
        if (film == null) {
            JSONObject data = getModel() == null ? null : getModel().getData();
            if (data == null) {
                return null;
            }
            film = new CloudFilm(data.toJavaObject(EPGData.class));
            JSONObject trailer = data.getJSONObject("trailer");
            if (trailer != null) {
                film.setTrailerFilm(trailer.toJavaObject(EPGData.class));
            }
            film.initPingBackParams(this, getParent() == null ? 0 : getParent().getItems().indexOf(this) + 1);
        }
        return film;
    }
}
