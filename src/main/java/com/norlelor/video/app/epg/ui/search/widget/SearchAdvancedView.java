/*
 * A search-result card that shows one title's details, poster and an inline preview player, with a
 * play button and an optional banner button beneath. setData fills the tips, labels, stars and
 * poster from an AdvancedCardItem and subscribes to that card's banner info, whose updates are
 * posted to the main thread and re-render the banner button. A view-tree focus listener starts the
 * preview when focus enters the card and stops it when focus moves elsewhere, while the
 * PlayerHelper callbacks swap the poster out during playback and back in on stop or error. Clicks
 * open a full player page or the banner's jump target after saving pingback fields. setData has to
 * run before either button is clicked, because the click handler reads cardData without a null
 * check.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.HorizontalGridView;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.home.component.play.FocusedPreviewPlayer;
import com.norlelor.video.app.epg.ui.search.SearchPingback;
import com.norlelor.video.app.epg.ui.search.adapter.LabelAdapter;
import com.norlelor.video.app.epg.ui.search.data.AdvancedCardItem;
import com.norlelor.video.app.epg.ui.search.data.LabelItemData2;
import com.norlelor.video.app.epg.ui.search.label.SearchLabelBinder;
import com.norlelor.video.app.epg.ui.search.launcher.SearchPlayLauncher;
import com.norlelor.video.app.epg.ui.search.listener.OnAdvancedListener;
import com.norlelor.video.app.epg.ui.search.listener.OnFilterListener;
import com.norlelor.video.app.epg.ui.search.listener.OnSearchListener;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.app.epg.utils.EpgDataHelper;
import com.norlelor.video.app.epg.utils.PlayerHelper;
import com.norlelor.video.app.epg.utils.PlayerHelper.PlayerStateListener;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.core.uicomponent.witget.textview.IQTagText;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatRelativeLayout;
import com.norlelor.video.lib.share.data.search.banner.SearchBannerInfo;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.livedata.LiveDataObserver;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.WeakHandler;
import com.gitvvideo.letv.R;

import java.util.List;

/**
 * Gets page lifecycle, key and scroll callbacks through the three listener interfaces it
 * implements, and drives its own preview from focus changes.
 */
public class SearchAdvancedView extends GalaCompatRelativeLayout implements OnSearchListener, OnAdvancedListener, OnFilterListener {
    private final String tag;
    private Context context;
    private int itemSpacing;
    private FrameLayout playerRoot;
    private TextView titleView;
    private GalaImageView posterView;
    /**
     * URL of the poster last requested; showPosters compares the card's URL with it and skips the
     * reload when they match.
     */
    private String posterUrl;
    private LinearLayout topsLayout;
    private IQTagText tipOneView;
    private IQTagText tipTwoView;
    private IQTagText tipThreeView;
    private TextView recommendView;
    private TextView starsView;
    /**
     * Message code the handler reacts to; handleMessage and setTitleData write the same value as
     * the literal 1000.
     */
    private final int titleMessageWhat;
    /**
     * Runs on the main looper, so the title's selected state changes on the UI thread.
     */
    private WeakHandler handler;
    private PlayerHelper playerHelper;
    private PlayerStateListener playerListener;
    private BigButtonItemView playButton;
    /**
     * Card currently shown; null until setData runs, which showPosters, startPreview and
     * jumpToPage check before use.
     */
    private AdvancedCardItem cardData;
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusListener;
    private final String typeCode;
    private final String channelCode;
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener;
    private BigButtonItemView bannerButton;
    /**
     * Latest banner info delivered through dataObserver; it stays set across setData calls and is
     * used to render the banner before the new card's update arrives.
     */
    private SearchBannerInfo bannerInfo;
    private SearchResultView resultView;
    private HorizontalGridView labelsGrid;
    private LabelAdapter labelAdapter;
    /**
     * Subscribed to each card in setData; it only ever writes bannerInfo from inside a posted
     * runnable.
     */
    private LiveDataObserver<SearchBannerInfo> dataObserver;

    public SearchAdvancedView(Context context) {
        this(context, null);
    }

    public SearchAdvancedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAdvancedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(57745);
        this.tag = "SearchAdvanced";
        // Spacing in pixels, used both as the label grid's item offset and as the spacing handed
        // to SearchLabelBinder.
        this.itemSpacing = ResourceUtil.getDimen(R.dimen.dimen_8dp);
        this.titleMessageWhat = 1000;
        this.typeCode = "4";
        // Selecting the title starts its marquee.
        this.handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public boolean handleMessage(Message message) {
                AppMethodBeat.i(69514);
                // Only the marquee message is consumed; any other code returns false so it is not
                // reported as handled.
                if (message.what == 1000) {
                    SearchAdvancedView.this.titleView.setSelected(true);
                    AppMethodBeat.o(69514);
                    return true;
                }
                AppMethodBeat.o(69514);
                return false;
            }
        });
        this.playerListener = new PlayerStateListener() {
            @Override
            public void onPlayerStart() {
                AppMethodBeat.i(79469);
                LogUtils.i("SearchAdvanced", "onPlayerStart");
                // Poster and preview swap places: the poster is hidden while the player runs and
                // restored by showPosters when it stops.
                SearchAdvancedView.this.hidePoster();
                AppMethodBeat.o(79469);
            }

            @Override
            public void onPlayerStop() {
                AppMethodBeat.i(79470);
                LogUtils.i("SearchAdvanced", "onPlayerStop");
                SearchAdvancedView.this.showPosters();
                AppMethodBeat.o(79470);
            }

            @Override
            public void onPlayerError() {
                AppMethodBeat.i(79471);
                LogUtils.i("SearchAdvanced", "onPlayerError");
                // Unlike a normal stop, an error also hides the player container, leaving only the
                // poster visible.
                SearchAdvancedView.this.playerRoot.setVisibility(View.GONE);
                SearchAdvancedView.this.showPosters();
                AppMethodBeat.o(79471);
            }
        };
        this.clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                AppMethodBeat.i(28263);
                // Play path: record a manual play source, notify the result view, then open the
                // album detail player page with the card's album info, an empty from value and the
                // complete flag set.
                if (v.getId() == R.id.search_advanced_play_btn) {
                    if (SearchAdvancedView.this.resultView != null) {
                        SearchAdvancedView.this.resultView.onPlayClick();
                    }
                    // With isAuto false the S4 and PS4 fields become "1", so the launched page is
                    // tagged as a user-started play rather than an automatic preview.
                    SearchAdvancedView.this.setPlaySource(false);
                    AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
                    builder.setAlbumInfo(SearchAdvancedView.this.cardData.getAlbumInfo());
                    builder.setFrom("");
                    builder.setIsComplete(true);
                    PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(SearchAdvancedView.this.getContext(), builder);
                    if (SearchAdvancedView.this.resultView != null) {
                        // The click pingback is sent only when a result view has been attached,
                        // since its pingback info and extras come from there.
                        SearchPingback.sendAdvancedPlayerClick(SearchAdvancedView.this.cardData.isSeries(), SearchAdvancedView.this.cardData, SearchAdvancedView.this.bannerInfo, SearchAdvancedView.this.resultView.getPingbackInfo(), SearchAdvancedView.this.resultView.getPingbackExtra());
                    }
                } else if (v.getId() == R.id.search_advanced_banner_btn && SearchAdvancedView.this.bannerInfo != null) {
                    String jumpType = SearchAdvancedView.this.bannerInfo.jumpType;
                    SearchAdvancedView.this.jumpToPage(jumpType);
                    SearchPingback.sendAdvancedBannerClick(SearchAdvancedView.this.cardData.isSeries(), SearchAdvancedView.this.cardData.getAlbumInfo(), SearchAdvancedView.this.bannerInfo);
                }
                AppMethodBeat.o(28263);
            }
        };
        this.focusListener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                AppMethodBeat.i(53453);
                if (v.getId() == R.id.search_advanced_play_btn) {
                    // The play button grows to 1.1x on focus and the wider banner button only to
                    // 1.05x; both shrink back when focus is lost.
                    AnimationUtil.zoomAnimation(SearchAdvancedView.this.playButton, hasFocus, 1.1f, AnimationUtil.getZoomAnimationDuration(hasFocus), false);
                } else if (v.getId() == R.id.search_advanced_banner_btn) {
                    AnimationUtil.zoomAnimation(SearchAdvancedView.this.bannerButton, hasFocus, 1.05f, AnimationUtil.getZoomAnimationDuration(hasFocus), false);
                }
                AppMethodBeat.o(53453);
            }
        };
        this.channelCode = "928bf0e42eb10009";
        this.globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                AppMethodBeat.i(70878);
                LogUtils.i("SearchAdvanced", "onGlobalFocusChanged hasFocus = ", Boolean.valueOf(SearchAdvancedView.this.hasFocus()), " ,oldFocus = ", oldFocus, " new Focus = ", newFocus);
                // Moving focus between the two buttons keeps the preview as it is.
                if (oldFocus != null && newFocus != null) {
                    int oId = oldFocus.getId();
                    int nId = newFocus.getId();
                    if ((oId == R.id.search_advanced_play_btn || oId == R.id.search_advanced_banner_btn) && (nId == R.id.search_advanced_play_btn || nId == R.id.search_advanced_banner_btn)) {
                        AppMethodBeat.o(70878);
                        return;
                    }
                }
                // hasFocus is true when any descendant holds focus, so entering either button
                // starts the preview in auto mode and any move outside the card stops it; the
                // listener fires for focus changes anywhere in the window.
                if (SearchAdvancedView.this.hasFocus()) {
                    SearchAdvancedView.this.setPlaySource(true);
                    SearchAdvancedView.this.startPreview();
                } else {
                    SearchAdvancedView.this.stopPreview();
                }
                AppMethodBeat.o(70878);
            }
        };
        this.dataObserver = new LiveDataObserver() {
            @Override
            public void onChanged(Object value) {
                AppMethodBeat.i(52573);
                // The raw Object callback casts to SearchBannerInfo and forwards to the typed
                // overload.
                onChanged((SearchBannerInfo) value);
                AppMethodBeat.o(52573);
            }

            public void onChanged(final SearchBannerInfo info) {
                AppMethodBeat.i(52566);
                // Posting to the banner button queues the update on the main thread, so bannerInfo
                // and the button only change there whatever thread delivered the value.
                SearchAdvancedView.this.bannerButton.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        AppMethodBeat.i(75014);
                        SearchAdvancedView.this.bannerInfo = info;
                        SearchAdvancedView.this.updateBannerButton(info);
                        AppMethodBeat.o(75014);
                    }
                });
                AppMethodBeat.o(52566);
            }
        };
        // The context must be stored before initViews, which inflates the layout through it;
        // PlayerHelper is created afterwards with the fixed player settings.
        this.context = context;
        initViews();
        this.playerHelper = new PlayerHelper(this.context, this.playerListener, createPlayerExtraInfo());
        AppMethodBeat.o(57745);
    }

    public void setSearchResultView(SearchResultView searchResultView) {
        this.resultView = searchResultView;
    }

    private void initViews() {
        AppMethodBeat.i(57756);
        // attachToRoot is true, so the layout's views become children of this card and
        // findViewById works right after.
        LayoutInflater.from(this.context).inflate(R.layout.search_advanced_item, (ViewGroup) this, true);
        setBackgroundResource(R.drawable.search_advanced_card_bg);
        // The card itself never takes focus; requests into it are redirected to the play button by
        // onRequestFocusInDescendants.
        setFocusable(false);
        setClipToPadding(false);
        // Turning off child clipping lets the zoomed buttons draw past the card's edges instead of
        // being cut off.
        setClipChildren(false);
        initTitleView();
        this.topsLayout = (LinearLayout) findViewById(R.id.search_advanced_tops);
        this.tipOneView = (IQTagText) findViewById(R.id.search_advanced_tip_1);
        this.tipTwoView = (IQTagText) findViewById(R.id.search_advanced_tip_2);
        this.tipTwoView.setStyleName("style_tag");
        this.tipThreeView = (IQTagText) findViewById(R.id.search_advanced_tip_3);
        this.tipThreeView.setStyleName("style_tag");
        this.recommendView = (TextView) findViewById(R.id.search_advanced_tip_recomment);
        this.labelsGrid = (HorizontalGridView) findViewById(R.id.search_advanced_labels);
        // The label row is display only, so D-pad focus stays on the two buttons.
        this.labelsGrid.setFocusable(false);
        this.starsView = (TextView) findViewById(R.id.search_advanced_stars);
        this.playButton = (BigButtonItemView) findViewById(R.id.search_advanced_play_btn);
        this.playButton.setFocusChangeListener(this.focusListener);
        this.bannerButton = (BigButtonItemView) findViewById(R.id.search_advanced_banner_btn);
        this.bannerButton.setFocusChangeListener(this.focusListener);
        this.posterView = (GalaImageView) findViewById(R.id.search_advanced_player_poster);
        this.posterView.setBackgroundResource(R.drawable.share_default_image_round);
        this.playerRoot = (FrameLayout) findViewById(R.id.search_advanced_player_root);
        this.labelAdapter = new LabelAdapter();
        this.labelsGrid.setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public int getItemOffsets(int position, RecyclerView parent) {
                AppMethodBeat.i(26136);
                int spacing = SearchAdvancedView.this.itemSpacing;
                AppMethodBeat.o(26136);
                return spacing;
            }
        });
        this.labelsGrid.setAdapter(this.labelAdapter);
        initPlayButton();
        initBannerButton();
        // Registered on the whole view tree, so the card sees focus moving in and out of it, not
        // only between its own children.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this.globalFocusListener);
        AppMethodBeat.o(57756);
    }

    private void initTitleView() {
        AppMethodBeat.i(57761);
        this.titleView = (TextView) findViewById(R.id.search_advanced_detail_title);
        AppMethodBeat.o(57761);
    }

    private void initPlayButton() {
        AppMethodBeat.i(57767);
        this.playButton.setVisibility(View.VISIBLE);
        // Both buttons share one click listener that dispatches on the view id.
        this.playButton.setOnClickListener(this.clickListener);
        BigButtonItemView bigButtonItemView = this.playButton;
        // Pointing next-focus-up at the button itself keeps the up key from leaving it.
        bigButtonItemView.setNextFocusUpId(bigButtonItemView.getId());
        AppMethodBeat.o(57767);
    }

    private void initBannerButton() {
        AppMethodBeat.i(57772);
        BigButtonItemView bigButtonItemView = this.bannerButton;
        bigButtonItemView.setNextFocusUpId(bigButtonItemView.getId());
        this.bannerButton.setOnClickListener(this.clickListener);
        AppMethodBeat.o(57772);
    }

    /**
     * Writes the S2/S3/S4 and PS2/PS3/PS4 pingback fields read by the player that starts next; for
     * a series card in auto mode they become "search", "Search_Card_Series" and "short", and a
     * null card counts as not a series.
     */
    private void setPlaySource(boolean isAuto) {
        AppMethodBeat.i(57776);
        PingbackShare.saveS2("search");
        AdvancedCardItem advancedCardItem = this.cardData;
        // This and the PS3 expression below are equivalent, both picking the series tag only for a
        // non-null series card.
        PingbackShare.saveS3(advancedCardItem != null && advancedCardItem.isSeries() ? "Search_Card_Series" : "Search_Card_S");
        PingbackShare.saveS4(isAuto ? "short" : "1");
        PingbackShare.savePS2("search");
        AdvancedCardItem cardItem = this.cardData;
        PingbackShare.savePS3(cardItem == null || !cardItem.isSeries() ? "Search_Card_S" : "Search_Card_Series");
        PingbackShare.savePS4(isAuto ? "short" : "1");
        AppMethodBeat.o(57776);
    }

    /**
     * Needs both a card and the card's own banner info; otherwise it returns without launching
     * anything.
     */
    private void jumpToPage(String channelType) {
        AppMethodBeat.i(57780);
        AdvancedCardItem advancedCardItem = this.cardData;
        if (advancedCardItem == null || advancedCardItem.getBannerInfo() == null) {
            AppMethodBeat.o(57780);
            return;
        }
        // 1 when the signed-in account is not VIP, 0 when it is.
        int isNotVip = !GetInterfaceTools.getIGalaAccountManager().isVip() ? 1 : 0;
        SearchBannerInfo cardBannerInfo = this.cardData.getBannerInfo();
        Activity activity = GalaContextCompatHelper.toActivity(this.context);
        // For jump type "4" the card banner's jumpUrl gets fc and fv parameters appended; the fc
        // call's flag is true only when the delivered bannerInfo's channelId matches the channel
        // code, and the fv call's flag is always false. Any other jump type launches with a null
        // URL.
        if ("4".equals(channelType)) {
            SearchPlayLauncher.launch(activity, this.cardData.getAlbumInfo(), isNotVip, 44, EpgDataHelper.setUrlParam(false, EpgDataHelper.setUrlParam("928bf0e42eb10009".equals(this.bannerInfo.channelId), cardBannerInfo.jumpUrl, "fc", cardBannerInfo.fc), "fv", cardBannerInfo.fv));
        } else {
            SearchPlayLauncher.launch(activity, this.cardData.getAlbumInfo(), isNotVip, 44, null);
        }
        AppMethodBeat.o(57780);
    }

    /**
     * Picks a banner style in priority order: title and subtitle give two lines, title alone gives
     * one line, no title but both images gives a full image, and anything else hides the button;
     * for example a subtitle without a title falls through to the image check.
     */
    private void updateBannerButton(SearchBannerInfo info) {
        AppMethodBeat.i(57784);
        if (info != null) {
            this.bannerButton.setVisibility(View.VISIBLE);
            String title = info.title;
            String bannerText = info.subTitle;
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(bannerText)) {
                // The style fields are filled before updateType switches the button to the
                // matching layout.
                this.bannerButton.getButtonStyle().title = title;
                this.bannerButton.getButtonStyle().subTitle = bannerText;
                this.bannerButton.updateType(BigButtonItemView.STYLE_TWO_LINE_TEXT);
            } else if (!StringUtils.isEmpty(title)) {
                this.bannerButton.getButtonStyle().title = title;
                this.bannerButton.updateType(BigButtonItemView.STYLE_ONE_LINE_TEXT);
            } else if (!StringUtils.isEmpty(info.imageUrl) && !StringUtils.isEmpty(info.focusImageUrl)) {
                this.bannerButton.getButtonStyle().imageUrl = info.imageUrl;
                this.bannerButton.getButtonStyle().focusImageUrl = info.focusImageUrl;
                this.bannerButton.updateType(BigButtonItemView.STYLE_FULL_IMG);
            } else {
                this.bannerButton.setVisibility(View.GONE);
            }
        } else {
            // Null info, as before any banner has been delivered, hides the button.
            this.bannerButton.setVisibility(View.GONE);
        }
        AppMethodBeat.o(57784);
    }

    /**
     * card must be non-null; the title is read straight away.
     */
    public void setData(AdvancedCardItem card) {
        AppMethodBeat.i(57789);
        LogUtils.d("SearchAdvanced", "sedData");
        this.cardData = card;
        setTitleData(card.getTitle());
        String source = card.getSource();
        String rate = card.getRate();
        float douRate = card.getScore();
        String recDesc = card.getRecommendDesc();
        // The tips row is hidden only when all four are missing; a score counts as present only
        // strictly between 0 and 10, so 0.0 and 10.0 are both treated as absent.
        if (StringUtils.isEmpty(source) && StringUtils.isEmpty(rate) && ((!(douRate > 0.0f) || !(douRate < 10.0f)) && StringUtils.isEmpty(recDesc))) {
            this.topsLayout.setVisibility(View.GONE);
        } else {
            this.topsLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(source)) {
                this.tipOneView.setVisibility(View.VISIBLE);
                this.tipOneView.setText(source);
                // A source equal to the exclusive-play string gets its own tag style; any other
                // source uses the VIP tag style.
                if (TextUtils.equals(ResourceUtil.getStr(R.string.exclusive_play), source)) {
                    this.tipOneView.setStyleName("style_dubo_tag");
                } else {
                    this.tipOneView.setStyleName("style_vip_tag");
                }
            } else {
                this.tipOneView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(rate)) {
                this.tipTwoView.setVisibility(View.VISIBLE);
                this.tipTwoView.setText(rate);
            } else {
                this.tipTwoView.setVisibility(View.GONE);
            }
            if (douRate > 0.0f && douRate < 10.0f) {
                this.tipThreeView.setVisibility(View.VISIBLE);
                // The float is shown as String.valueOf gives it, so a score of 8.5f displays as
                // "8.5".
                this.tipThreeView.setText(String.valueOf(douRate));
            } else {
                this.tipThreeView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(recDesc)) {
                this.recommendView.setVisibility(View.VISIBLE);
                this.recommendView.setText(recDesc);
            } else {
                this.recommendView.setVisibility(View.GONE);
            }
        }
        List<LabelItemData2> labels = card.getLabels();
        // An empty or null label list hides the row instead of leaving old labels from a previous
        // card.
        if (!ListUtils.isEmpty(labels)) {
            this.labelsGrid.setVisibility(View.VISIBLE);
            this.labelAdapter.setData(labels);
            this.labelAdapter.notifyDataSetChanged();
        } else {
            this.labelsGrid.setVisibility(View.GONE);
        }
        String stars = card.getStars();
        if (!StringUtils.isEmpty(stars)) {
            this.starsView.setVisibility(View.VISIBLE);
            this.starsView.setText(stars);
        } else {
            this.starsView.setVisibility(View.GONE);
        }
        // Shows the poster again for the new card; the image itself reloads only when the URL
        // changed.
        showPosters();
        // Renders from the last banner info held until the new card's observer posts its own
        // value.
        updateBannerButton(this.bannerInfo);
        this.cardData.observeBannerInfo(this.dataObserver);
        // Label binding is deferred to a later main-thread turn and reads cardData then, so if
        // setData runs again before it, the newer card's labels are bound.
        post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(27544);
                SearchLabelBinder.bindLabels(SearchAdvancedView.this.context, SearchAdvancedView.this.labelsGrid, SearchAdvancedView.this.labelAdapter, SearchAdvancedView.this.itemSpacing, SearchAdvancedView.this.cardData.getLabelInfo());
                AppMethodBeat.o(27544);
            }
        });
        // If the card already holds focus, no focus change will fire, so the preview is restarted
        // here for the new album.
        if (hasFocus()) {
            startPreview();
        }
        AppMethodBeat.o(57789);
    }

    private void setTitleData(String title) {
        AppMethodBeat.i(57795);
        this.titleView.setText(title);
        // A pending marquee message is dropped before a new one is queued, so each title change
        // leads to one selection after the text is set.
        if (this.handler.hasMessages(1000)) {
            this.handler.removeMessages(1000);
        }
        this.handler.sendEmptyMessage(1000);
        AppMethodBeat.o(57795);
    }

    /**
     * Does nothing without a card; otherwise it makes the poster visible and reloads only when the
     * stored URL is empty or differs from the card's.
     */
    public void showPosters() {
        AppMethodBeat.i(57799);
        if (this.cardData == null) {
            AppMethodBeat.o(57799);
            return;
        }
        if (this.posterView.getVisibility() != View.VISIBLE) {
            this.posterView.setVisibility(View.VISIBLE);
        }
        String imgurl = this.cardData.getPosterUrl();
        if (StringUtils.isEmpty(this.posterUrl) || !this.posterUrl.equals(imgurl)) {
            // The placeholder goes up first so the previous card's image does not linger while the
            // new one loads.
            this.posterView.setBackgroundResource(R.drawable.share_default_image_round);
            // The URL is stored before loading, so calling again with the same URL while a load is
            // pending will not start a second request.
            this.posterUrl = imgurl;
            if (!StringUtils.isEmpty(this.posterUrl)) {
                ImageRequest request = new ImageRequest(this.posterUrl);
                request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
                ImageProviderApi.getImageProvider().loadImage(request, GalaContextCompatHelper.toActivity(this.context), new IImageCallbackV2() {
                    @Override // com.norlelor.imageprovider.base.IImageCallbackV2
                    public void onSuccess(ImageRequest request, Bitmap bitmap) {
                        AppMethodBeat.i(26769);
                        // A null bitmap or a failed load both leave the placeholder in place.
                        if (bitmap != null) {
                            SearchAdvancedView.this.posterView.setBackgroundDrawable(ResourceUtil.getRoundedBitmapDrawable(bitmap, false, true, true, false));
                        }
                        AppMethodBeat.o(26769);
                    }

                    @Override // com.norlelor.imageprovider.base.IImageCallbackV2
                    public void onFailure(ImageRequest request, Exception exception) {
                    }
                });
            }
            AppMethodBeat.o(57799);
            return;
        }
        AppMethodBeat.o(57799);
    }

    private void hidePoster() {
        AppMethodBeat.i(57802);
        if (this.posterView.getVisibility() == View.VISIBLE) {
            this.posterView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(57802);
    }

    /**
     * Returns quietly when there is no card or the card has no album to preview.
     */
    private void startPreview() {
        AppMethodBeat.i(57806);
        if (this.cardData == null) {
            AppMethodBeat.o(57806);
            return;
        }
        Album album = this.cardData.getAlbum();
        if (album == null) {
            AppMethodBeat.o(57806);
            return;
        }
        // A running preview is stopped first so the helper rebinds to the current album instead of
        // continuing the old one.
        if (this.playerHelper.isPlaying()) {
            this.playerHelper.stop();
        }
        this.playerRoot.setVisibility(View.VISIBLE);
        this.playerHelper.bindPlayer(this.playerRoot, album);
        this.playerHelper.start();
        AppMethodBeat.o(57806);
    }

    /**
     * Stops unconditionally and hides the player container; safe to call when nothing is playing,
     * as the focus listener does for every outside focus change.
     */
    private void stopPreview() {
        AppMethodBeat.i(57810);
        this.playerHelper.stop();
        this.playerRoot.setVisibility(View.GONE);
        AppMethodBeat.o(57810);
    }

    /**
     * Built once in the constructor and handed to PlayerHelper, so changes here affect every
     * preview this card starts.
     */
    private FocusedPreviewPlayer.PlayerExtraInfo createPlayerExtraInfo() {
        AppMethodBeat.i(57815);
        int width = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_646dp);
        // Width is 646dp in pixels; the player fills the root's height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        FocusedPreviewPlayer.PlayerExtraInfo info = new FocusedPreviewPlayer.PlayerExtraInfo();
        info.layoutParams = params;
        info.playLocation = "//";
        info.playFrom = "//";
        info.roundType = 4;
        info.roundRadius = 9;
        info.startWhenCreated = true;
        info.isInBlocksViewBottom = true;
        info.playSource = 52;
        info.sourceType = SourceType.SUPER_CINEMA;
        info.useCustomSetting = false;
        info.userStreamDefinition = 4;
        AppMethodBeat.o(57815);
        return info;
    }

    @Override // android.view.ViewGroup
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(57819);
        this.playButton.requestFocus();
        AppMethodBeat.o(57819);
        return true;
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(57823);
        LogUtils.d("SearchAdvanced", "onResume");
        // After resume the preview only restarts if focus is still inside the card.
        if (hasFocus()) {
            startPreview();
        }
        AppMethodBeat.o(57823);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(57827);
        LogUtils.d("SearchAdvanced", "onPause");
        // Pausing always stops the preview, whether or not the card is focused.
        stopPreview();
        AppMethodBeat.o(57827);
    }

    /**
     * onStart, onStop and onDestroy only log; the preview is driven by onResume, onPause and focus
     * changes.
     */
    public void onStart() {
        AppMethodBeat.i(57831);
        LogUtils.d("SearchAdvanced", "onStart");
        AppMethodBeat.o(57831);
    }

    public void onStop() {
        AppMethodBeat.i(57836);
        LogUtils.d("SearchAdvanced", "onStop");
        AppMethodBeat.o(57836);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(57839);
        LogUtils.d("SearchAdvanced", "onDestroy");
        AppMethodBeat.o(57839);
    }

    @Override
    public void onKeyEvent(KeyEvent event) {
        AppMethodBeat.i(57843);
        // The shake gives feedback where up is blocked by the self-referencing next-focus ids.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (this.bannerButton.hasFocus()) {
                AnimationUtil.shakeAnimation(this.context, this.bannerButton, View.FOCUS_UP);
            } else if (this.playButton.hasFocus()) {
                AnimationUtil.shakeAnimation(this.context, this.playButton, View.FOCUS_UP);
            }
        }
        AppMethodBeat.o(57843);
    }

    @Override
    public void onScrollStart(ViewGroup scrollView) {
    }

    @Override
    public void onScroll(ViewGroup scrollView, int diff) {
    }

    @Override
    public void onScrollStop(ViewGroup scrollView) {
        // When scrolling settles the banner button checks its full image and reloads it if needed;
        // the other scroll callbacks do nothing.
        AppMethodBeat.i(57853);
        this.bannerButton.checkFullImageOrReload();
        AppMethodBeat.o(57853);
    }

    @Override
    public void onHScrollStop() {
    }
}
