/*
 * Holds a player's ad display settings and texts behind the AdProfile2 getters, and builds the
 * highlighted key-press hint shown for paused ads. It also routes guide tip updates to listeners:
 * setDynamicGuideTip stores a Parameter per type, then notifies the observable registered for that
 * type through addPurchaseTipListener. A listener added after a tip was set therefore hears only
 * of later updates. Both maps are created lazily; release clears and nulls them, and later calls
 * build fresh maps. Resource strings and the highlight colour are fetched once and cached in
 * fields.
 */
package com.norlelor.video.player.ads;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.sdk.utils.Observable;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.Iterator;

public class AdProfile implements AdProfile2
{
    /**
     * The tag carries the identity hash in hex, so log lines from separate instances can be told
     * apart.
     */
    private final String logTag = ("AdProfile@" + Integer.toHexString(hashCode()));
    private String skipAdText;
    private String commonActionText;
    private String clickThroughAdText;
    private boolean purchaseTipShown = false;
    private boolean enableShow = true;
    private boolean enableShowJumpHint = true;
    private boolean openAdVipGuide = false;
    private int adStyle;
    private boolean showH5Guide;
    /**
     * Index 0 holds the top offset and index 1 the bottom. The getter hands out this same array,
     * not a copy, so callers see later updates.
     */
    private int[] enjoyViewOffsets = new int[2];
    private boolean needMidAdCommingToast = true;
    private String hidePausedAdText;
    private String resumeAdText;
    /**
     * 0 means not loaded yet; appendKeyHint fetches the colour on first use.
     */
    private int highLightColor = 0;
    // Cached resource strings, indexed by the slot passed to getCachedString
    private String[] textCache = new String[6];

    /**
     * Keyed by guide type, and null until the first setDynamicGuideTip.
     */
    private HashMap<Integer, Parameter> dynamicGuideTips;

    /**
     * Keyed by guide type, with one observable per type that forwards to every listener added for
     * it.
     */
    private HashMap<Integer, AdPurchaseTipObservable> purchaseTipObservables;


    public AdProfile()
    {
        AppMethodBeat.i(8789);
        AppMethodBeat.o(8789);
    }

    @Override
    public String getSkipAdText() {
        return this.skipAdText;
    }

    @Override
    public String getCommonActionText() {
        return this.commonActionText;
    }

    @Override
    public String getHidePausedAdText() {
        return this.hidePausedAdText;
    }

    @Override
    public String getClickThroughAdText() {
        return this.clickThroughAdText;
    }

    @Override
    public boolean isPurchaseTipShown() {
        return this.purchaseTipShown;
    }

    @Override
    public boolean isEnableShow() {
        return this.enableShow;
    }

    @Override
    public boolean isEnableShowJumpHint() {
        return this.enableShowJumpHint;
    }

    @Override
    public boolean isOpenAdVipGuide() {
        return this.openAdVipGuide;
    }

    public void setSkipAdText(String text) {
        this.skipAdText = text;
    }

    public void setCommonActionText(String text) {
        this.commonActionText = text;
    }

    /**
     * Both texts go through trimToTwoChars; buildPressHint later splices each one in as the key
     * name inside the bracketed hint.
     */
    public void setPausedAdTexts(String hidePressText, String playPressText)
    {
        AppMethodBeat.i(8858);
        this.hidePausedAdText = trimToTwoChars(hidePressText);
        this.resumeAdText = trimToTwoChars(playPressText);
        AppMethodBeat.o(8858);
    }

    /**
     * Trims the text, then cuts anything of three or more characters to its first two and trims
     * again; null passes through unchanged. For example, " OK key " trims to "OK key" and is cut
     * to "OK", while " a " becomes "a".
     */
    private String trimToTwoChars(String text)
    {
        AppMethodBeat.i(8865);
        String trimmed = text;
        if (text != null) {
            trimmed = text.trim();
            if (trimmed.length() >= 3) {
                trimmed = trimmed.substring(0, 2).trim();
            }
        }
        AppMethodBeat.o(8865);
        return trimmed;
    }

    /**
     * Loads the string for resId into the given slot on first use and returns the cached copy
     * after that. The slot, not resId, is the cache key, so each slot must always be paired with
     * the same resource. Slots 0 to 5 are in use: 0 is press, 1 and 3 the brackets, 2 the key
     * word, 4 resume and 5 hide. An index of 6 or more throws ArrayIndexOutOfBoundsException.
     */
    private String getCachedString(Resources r, int cacheIndex, int resId)
    {
        AppMethodBeat.i(8873);
        if (this.textCache[cacheIndex] == null) {
            this.textCache[cacheIndex] = r.getString(resId);
        }
        String cached = this.textCache[cacheIndex];
        AppMethodBeat.o(8873);
        return cached;
    }

    private void appendKeyHint(Resources r, SpannableStringBuilder text, String key)
    {
        AppMethodBeat.i(8880);
        if (this.highLightColor == 0) {
            this.highLightColor = r.getColor(R.color.high_light_color);
        }
        // start and end cover the opening bracket, key name, key word and closing bracket, so only
        // that segment gets the highlight colour.
        int start = text.length();

        text.append(getCachedString(r, 1, R.string.left_bracket));

        text.append(key);

        text.append(getCachedString(r, 2, R.string.key));

        text.append(getCachedString(r, 3, R.string.right_bracket));

        int end = text.length();
        // The text appended afterwards does not inherit the highlight color.
        text.setSpan(new ForegroundColorSpan(this.highLightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppMethodBeat.o(8880);
    }

    public Spannable buildPressHint(Resources r, boolean supportPlayKey)
    {
        AppMethodBeat.i(8888);
        // With no hide-key text there is nothing to show, so null is returned and callers must
        // allow for it.
        if (TextUtils.isEmpty(this.hidePausedAdText)) {
            AppMethodBeat.o(8888);
            return null;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The resume part comes first and only when the play key is supported and a resume text
        // exists; the hide part is always added. The result reads "press [resume key] resume" then
        // "press [hide key] hide", in the words the resources hold.
        if ((supportPlayKey) && (!TextUtils.isEmpty(this.resumeAdText)))
        {
            text.append(getCachedString(r, 0, R.string.press));


            appendKeyHint(r, text, this.resumeAdText);

            text.append(getCachedString(r, 4, R.string.resume_ad));
        }

        text.append(getCachedString(r, 0, R.string.press));

        appendKeyHint(r, text, this.hidePausedAdText);

        text.append(getCachedString(r, 5, R.string.hide_ad));

        AppMethodBeat.o(8888);
        return text;
    }

    /**
     * Where a pause ad's view goes in the player's ad layer: the whole layer for a full-screen ad,
     * else centred at its own size.
     */
    public FrameLayout.LayoutParams createLayoutParams(Resources r, boolean fullscreen)
    {
        if (fullscreen) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void setClickThroughAdText(String text)
    {
        this.clickThroughAdText = text;
    }

    public void setPurchaseTipShown(boolean show)
    {
        this.purchaseTipShown = show;
    }

    public void setEnableShow(boolean show)
    {
        this.enableShow = show;
    }

    public void setEnableShowJumpHint(boolean show)
    {
        this.enableShowJumpHint = show;
    }

    public void setOpenAdVipGuide(boolean openAdVipGuide)
    {
        this.openAdVipGuide = openAdVipGuide;
    }

    @Override
    public HashMap<Integer, Parameter> getDynamicGuideTips()
    {
        return this.dynamicGuideTips;
    }

    public void setDynamicGuideTip(int type, Parameter p)
    {
        AppMethodBeat.i(8942);
        LogUtils.d(this.logTag, "setDynamicGuideTip type=" + type + ", mAdPurchaseTipObservables=" + this.purchaseTipObservables);
        // The map is created on first use, and a new tip for a type already present replaces the
        // old Parameter.
        if (this.dynamicGuideTips == null) {
            this.dynamicGuideTips = new HashMap();
        }
        if (this.dynamicGuideTips.containsKey(Integer.valueOf(type))) {
            this.dynamicGuideTips.remove(Integer.valueOf(type));
        }
        this.dynamicGuideTips.put(Integer.valueOf(type), p);

        // Listeners are notified only after the map is updated, so they can read the new value
        // through getDynamicGuideTips.
        notifyPurchaseTip(type);
        AppMethodBeat.o(8942);
    }

    public void setAdStyle(int adStyle)
    {
        this.adStyle = adStyle;
    }

    @Override
    public int[] getEnjoyViewOffsets()
    {
        return this.enjoyViewOffsets;
    }

    public void setNeedMidAdCommingToast(boolean isNeedMidAdCommingToast)
    {
        this.needMidAdCommingToast = isNeedMidAdCommingToast;
    }

    @Override
    public boolean isNeedMidAdCommingToast()
    {
        return this.needMidAdCommingToast;
    }

    public void setEnjoyViewOffsets(int top, int bottom)
    {
        this.enjoyViewOffsets[0] = top;
        this.enjoyViewOffsets[1] = bottom;
    }

    @Override
    public String toString()
    {
        AppMethodBeat.i(8979);
        // Debug text only; it leaves out adStyle, resumeAdText and both maps.
        String text = hashCode() + "@" + "mEnableShow:" + this.enableShow + ", mIsShowPurchaseTipText:" + this.purchaseTipShown + ", mEnableShowJumpHint:" + this.enableShowJumpHint + ", mIsOpenAdVipGuide:" + this.openAdVipGuide + ", mSkipAdText:" + this.skipAdText + ", mCommonActionText:" + this.commonActionText + ", mEnjoyViewOffsets:" + this.enjoyViewOffsets[0] + "," + this.enjoyViewOffsets[1] + ", mNeedMidAdCommingToast:" + this.needMidAdCommingToast + ", mHidePausedAdText:" + this.hidePausedAdText + ", mShowClickThroughAdText:" + this.clickThroughAdText + ", mIsShowH5Guide:" + this.showH5Guide;
        AppMethodBeat.o(8979);
        return text;
    }

    @Override
    public boolean isShowH5Guide()
    {
        return this.showH5Guide;
    }

    public void setShowH5Guide(boolean show)
    {
        this.showH5Guide = show;
    }

    @Override
    public void addPurchaseTipListener(int guideType, AdProfile2.AdPurchaseTipListener apdl)
    {
        AppMethodBeat.i(8997);
        LogUtils.d(this.logTag, "addAdPurchaseTipDataListener guideType=" + guideType + ", mAdPurchaseTipObservables=" + this.purchaseTipObservables);
        // A listener for a guide type with no observable yet gets a new one, and later listeners
        // for that type join it. The map is rebuilt here if release has nulled it.
        if (this.purchaseTipObservables == null) {
            this.purchaseTipObservables = new HashMap();
        }
        AdPurchaseTipObservable observable;
        if (this.purchaseTipObservables.containsKey(Integer.valueOf(guideType))) {
            observable = this.purchaseTipObservables.get(Integer.valueOf(guideType));
            observable.addListener(apdl);
        } else {
            observable = new AdPurchaseTipObservable();
            observable.addListener(apdl);
            this.purchaseTipObservables.put(Integer.valueOf(guideType), observable);
        }
        AppMethodBeat.o(8997);
    }

    private void notifyPurchaseTip(int tipType)
    {
        AppMethodBeat.i(9011);
        // A type with no registered observable is skipped silently, so a tip set before any
        // listener exists is stored but not announced.
        if ((this.purchaseTipObservables != null) && (this.purchaseTipObservables.containsKey(Integer.valueOf(tipType)))) {
            this.purchaseTipObservables.get(Integer.valueOf(tipType)).onPurchaseTip();
            AppMethodBeat.o(9011);
            return;
        }
        AppMethodBeat.o(9011);
    }

    /**
     * Calls clear on each observable before dropping its map. Both maps end up null and are
     * rebuilt lazily by the next tip or listener registration. Text and flag fields keep their
     * values.
     */
    public void release()
    {
        AppMethodBeat.i(9016);
        if (this.dynamicGuideTips != null)
        {
            this.dynamicGuideTips.clear();
            this.dynamicGuideTips = null;
        }
        if (this.purchaseTipObservables != null)
        {
            Iterator iterator = this.purchaseTipObservables.values().iterator();
            while (iterator.hasNext()) {
                AdPurchaseTipObservable observable = (AdPurchaseTipObservable)iterator.next();
                observable.clear();
            }
            this.purchaseTipObservables.clear();
            this.purchaseTipObservables = null;
        }
        AppMethodBeat.o(9016);
    }

    // Fans a purchase-tip notification out to every registered listener
    private class AdPurchaseTipObservable
            extends Observable<AdProfile2.AdPurchaseTipListener>
            implements AdProfile2.AdPurchaseTipListener
    {

        @Override
        public void onPurchaseTip()
        {
            AppMethodBeat.i(8774);
            // Listeners are called one after another, in the order getListeners returns them, on
            // the calling thread.
            Iterator iterator = getListeners().iterator();
            while (iterator.hasNext())
            {
                AdProfile2.AdPurchaseTipListener listener = (AdProfile2.AdPurchaseTipListener)iterator.next();
                listener.onPurchaseTip();
            }
            AppMethodBeat.o(8774);
        }
    }
}
