package com.norlelor.video.player.widget.episode;

import android.graphics.Rect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The look of the episode list's items: text colours (normal, focused, selected = playing) and the
 * corner icons by key (1 trailer, 2 VIP, 3 unlocked, 4 locked, 5 free, 6 single pay, 7 limit
 * free), with the margins of the corner and the VIP corner. The corner map stays live: corners that
 * load later are put into it and drawn on the next bind.
 */
public class ItemStyleParam {
    private final int textNormalColor;
    private final int textFocusedColor;
    private final int textSelectedColor;
    private final Map<Integer, EpisodeBitmap> episodeBitmapList;
    private final Rect cornerImgMargins;
    private final Rect vipImgMargins;

    private ItemStyleParam(ParamBuilder builder) {
        this.textNormalColor = builder.textNormalColor;
        this.textFocusedColor = builder.textFocusedColor;
        this.textSelectedColor = builder.textSelectedColor;
        this.episodeBitmapList = builder.episodeBitmapList;
        this.cornerImgMargins = builder.cornerImgMargins;
        this.vipImgMargins = builder.vipImgMargins;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public int getTextFocusedColor() {
        return textFocusedColor;
    }

    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    public Map<Integer, EpisodeBitmap> getEpisodeBitmapList() {
        return episodeBitmapList;
    }

    public Rect getCornerImgMargins() {
        return cornerImgMargins;
    }

    public Rect getVipImgMargins() {
        return vipImgMargins;
    }

    public static class ParamBuilder {
        private int textNormalColor = 0xFFFFFFFF;
        private int textFocusedColor = 0xFFFFFFFF;
        private int textSelectedColor = 0xFF2EBD59;
        private final Map<Integer, EpisodeBitmap> episodeBitmapList = Collections.synchronizedMap(new HashMap<Integer, EpisodeBitmap>());
        private Rect cornerImgMargins = new Rect();
        private Rect vipImgMargins = new Rect();

        public ParamBuilder setTextNormalColor(int color) {
            this.textNormalColor = color;
            return this;
        }

        public ParamBuilder setTextFocusedColor(int color) {
            this.textFocusedColor = color;
            return this;
        }

        public ParamBuilder setTextSelectedColor(int color) {
            this.textSelectedColor = color;
            return this;
        }

        public Map<Integer, EpisodeBitmap> getEpisodeBitmapList() {
            return episodeBitmapList;
        }

        public ParamBuilder setCornerImgMargins(Rect margins) {
            this.cornerImgMargins = margins;
            return this;
        }

        public ParamBuilder setVipImgMargins(int left, int top, int right, int bottom) {
            this.vipImgMargins = new Rect(left, top, right, bottom);
            return this;
        }

        public ItemStyleParam build() {
            return new ItemStyleParam(this);
        }
    }
}
