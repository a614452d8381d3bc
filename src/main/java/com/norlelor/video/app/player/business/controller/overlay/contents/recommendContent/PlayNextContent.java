/*
 * Recommend-panel item that plays the next video in the playlist. Its title and subtitle describe
 * the next video relative to the current one, and are built from the video provider when the model
 * is first created. They are rebuilt whenever an OnNextVideoReadyEvent carries a video, and the
 * contentUpdateListener is then notified. The enabled flag is stored in PlayerSettingConfig. A
 * click sends pingbacks, asks the player manager to play the next video and hides the overlay. The
 * constructor registers the event receiver and onRelease unregisters it.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.text.SpannableStringBuilder;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.controller.pingback.BlockShowPingback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnNextVideoReadyEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PlayNextContent extends BaseRecommendContent {
    /**
     * This receiver runs on the event bus; it refreshes the item only when the event carries a
     * non-null video.
     */
    private final EventReceiver<OnNextVideoReadyEvent> nextVideoReceiver = new EventReceiver<OnNextVideoReadyEvent>() {
        @Override
        public void onReceive(OnNextVideoReadyEvent event) {
            AppMethodBeat.i(46382);
            handleNextVideoReady(event);
            AppMethodBeat.o(46382);
        }

        public void handleNextVideoReady(OnNextVideoReadyEvent event) {
            AppMethodBeat.i(46369);
            LogUtils.d(PlayNextContent.this.logTag, "OnNextVideoReadyEvent event:", event.getVideo());
            if (event.getVideo() != null) {
                // The texts are re-read from the video provider's current and next videos, not
                // from the event's video.
                PlayNextContent.this.updateNextVideoInfo();
                if (PlayNextContent.this.contentUpdateListener != null) {
                    PlayNextContent.this.contentUpdateListener.onContentChanged();
                }
            }
            AppMethodBeat.o(46369);
        }
    };
    /**
     * Declared after the receiver but read only when a callback runs, by which time construction
     * has finished.
     */
    private String logTag = ("Player/Ui/PlayNextItem@" + Integer.toHexString(hashCode()));

    public PlayNextContent(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType type, ContentPanel mContentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, type, mContentPanel, panelCallback);
        AppMethodBeat.i(76153);
        overlayContext.registerReceiver(OnNextVideoReadyEvent.class, this.nextVideoReceiver);
        AppMethodBeat.o(76153);
    }

    @Override
    public ComSettingDataModel getDataModel() {
        AppMethodBeat.i(76155);
        // The model is built only on the first read; later refreshes come from the receiver,
        // because updateNextVideoInfo does nothing while itemModel is null.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel();
            this.itemModel.id = this.itemId;
            updateNextVideoInfo();
        }
        prepareDataModel(this.itemModel);
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(76155);
        return comSettingDataModel;
    }

    @Override
    public boolean isEnabled() {
        AppMethodBeat.i(76157);
        // The toggle state is kept in PlayerSettingConfig rather than in this object, so it
        // outlives the item.
        boolean isPlayNextNew = PlayerSettingConfig.isPlayNextNew();
        AppMethodBeat.o(76157);
        return isPlayNextNew;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        AppMethodBeat.i(76159);
        PlayerSettingConfig.setPlayNextNew(isEnabled);
        AppMethodBeat.o(76159);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel dataModel, int position) {
        AppMethodBeat.i(76161);
        LogUtils.d(this.logTag, "onItemClick() position:", Integer.valueOf(position));
        // The base click handling runs first; the play-next action follows and the base result is
        // returned.
        boolean ret = super.onItemClick(dataModel, position);
        handlePlayNextClick(position);
        AppMethodBeat.o(76161);
        return ret;
    }

    private void updateNextVideoInfo() {
        AppMethodBeat.i(76164);
        if (this.itemModel != null) {
            IVideo current = this.overlayContext.getVideoProvider().getCurrent();
            IVideo next = this.overlayContext.getVideoProvider().getNext();
            this.itemModel.name = getTitle(current, next);
            this.itemModel.subTitle = getSubTitle(current, next);
        }
        AppMethodBeat.o(76164);
    }

    private void handlePlayNextClick(int clickSource) {
        AppMethodBeat.i(76167);
        IVideo video = this.overlayContext.getVideoProvider().getCurrent();
        // The clicked position is passed through as the click source for the block pingback and
        // for reportPlayNextClick.
        BlockShowPingback.send(this.itemActions.getBlockName(), "common_function", FeaturePingbackHelper.getSourceParam(video, this.overlayContext.getVideoProvider().getSourceType()), FeaturePingbackHelper.getVideoParam(video), this.itemActions.getRseat(), clickSource);
        this.itemActions.reportPlayNextClick(clickSource);
        // The S2, S3 and S4 values are saved before playNext is called.
        PingbackShare.saveS2("player");
        PingbackShare.saveS3("common_function");
        PingbackShare.saveS4("nextepi");
        LogUtils.d(this.logTag, "handlePlayNextClick current=", video);
        this.overlayContext.getPlayerManager().playNext();
        // The overlay is hidden only after playback of the next video has been requested.
        this.overlayContext.hideOverlay(5, 2);
        AppMethodBeat.o(76167);
    }

    @Override
    public int getItemType() {
        // Seekbar placement uses type 106; every other placement uses 107.
        if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR) {
            return 106;
        }
        return 107;
    }

    private String getTitle(IVideo current, IVideo next) {
        AppMethodBeat.i(76171);
        LogUtils.d(this.logTag, "getTitle() current=", current);
        LogUtils.d(this.logTag, "getTitle() next=", next);
        // Episode type 1 selects the next-episode string, type 2 the next-issue string, and any
        // other value the generic play-next tip.
        int type = DataUtils.getEpisodeType(current, next);
        String title;
        if (type == 1) {
            title = ResourceUtil.getStr(R.string.player_menu_commmon_setting_next_episode);
        } else if (type == 2) {
            title = ResourceUtil.getStr(R.string.player_menu_commmon_setting_next_issue);
        } else {
            title = ResourceUtil.getStr(R.string.player_tip_play_next);
        }
        LogUtils.d(this.logTag, "getTitle() title:", title);
        AppMethodBeat.o(76171);
        return title;
    }

    private String getSubTitle(IVideo current, IVideo next) {
        AppMethodBeat.i(76173);
        String subTitle = "";
        // The episode type is computed before the null check, so DataUtils.getEpisodeType also
        // receives a null next video.
        int type = DataUtils.getEpisodeType(current, next);
        // With no next video the subtitle is the empty string.
        if (next == null) {
            LogUtils.e(this.logTag, "getSubTitle() next is null");
            AppMethodBeat.o(76173);
            return subTitle;
        }
        LogUtils.d(this.logTag, "getSubTitle() type=", Integer.valueOf(type), ",subTitle=", next.getAlbum().subTitle, ",shortName=", next.getAlbum().shortName, ", name=", next.getAlbum().name);
        // For types 1 and 2 the text falls back from the album subtitle to the short name and then
        // to the name.
        if (type == 1) {
            subTitle = next.getAlbum().subTitle;
            if (StringUtils.isEmpty(subTitle)) {
                if (!StringUtils.isEmpty(next.getAlbum().shortName)) {
                    subTitle = next.getAlbum().shortName;
                } else {
                    subTitle = next.getAlbum().name;
                }
            }
            // Example: a feature film with order 5 whose subtitle has no 第…集 marker becomes the
            // play_order string formatted with 5, then a space, then the subtitle; order 0 or less
            // adds no prefix.
            if (next.getContentTypeV2() == ContentTypeV2.FEATURE_FILM && next.getAlbum().order > 0 && !subTitle.matches(".*第.*集.*")) {
                subTitle = String.format(ResourceUtil.getStr(R.string.play_order), Integer.valueOf(next.getAlbum().order)) + " " + subTitle;
            }
        } else if (type == 2) {
            subTitle = next.getAlbum().subTitle;
            if (StringUtils.isEmpty(subTitle)) {
                if (!StringUtils.isEmpty(next.getAlbum().shortName)) {
                    subTitle = next.getAlbum().shortName;
                } else {
                    subTitle = next.getAlbum().name;
                }
            }
            if (next.getContentTypeV2() == ContentTypeV2.FEATURE_FILM) {
                String issue;
                // An empty issue time or "0" means the album's initial issue time is used as is,
                // without being passed through formatDate.
                if (StringUtils.isEmpty(next.getIssueTime()) || StringUtils.equals(next.getIssueTime(), "0")) {
                    issue = next.getAlbum().getInitIssueTime();
                } else {
                    issue = formatDate(next.getIssueTime());
                }
                // The issue prefix is added only when an issue value exists and the subtitle has
                // no 第…期 marker, so the marker never appears twice.
                if (!StringUtils.isEmpty(issue) && !subTitle.matches(".*第.*期.*")) {
                    subTitle = formatIssue(issue) + " " + subTitle;
                }
            }
        } else if (!StringUtils.isEmpty(next.getAlbum().shortName)) {
            // Any other episode type skips the album subtitle and uses the short name, or the name
            // when the short name is empty.
            subTitle = next.getAlbum().shortName;
        } else {
            subTitle = next.getAlbum().name;
        }
        LogUtils.d(this.logTag, "getNextName() subTitle:", subTitle);
        AppMethodBeat.o(76173);
        return subTitle;
    }

    /**
     * Joins the di resource string with the qi resource string, which is filled with the issue
     * text.
     */
    private String formatIssue(String issueTime) {
        AppMethodBeat.i(76176);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append((CharSequence) ResourceUtil.getStr(R.string.horizontal_date_di));
        sb.append((CharSequence) ResourceUtil.getStr(R.string.horizontal_date_qi, issueTime));
        String issueText = sb.toString();
        AppMethodBeat.o(76176);
        return issueText;
    }

    // turns an issue time such as yyyyMMdd into "MM-dd"
    private String formatDate(String issueTime) {
        // Only characters 4–5 and 6–7 are read, separated by a dash, and anything after index 8 is
        // dropped.
        AppMethodBeat.i(76178);
        LogUtils.d(this.logTag, "formatDate(" + issueTime + ")");
        if (StringUtils.isEmpty(issueTime)) {
            AppMethodBeat.o(76178);
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // Both substrings are taken before anything is appended, so any input shorter than 8
        // characters throws inside the try and the method returns an empty string.
        try {
            String month = issueTime.substring(4, 6);
            String day = issueTime.substring(6, 8);
            buffer.append(month);
            buffer.append("-");
            buffer.append(day);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String date = buffer.toString();
        AppMethodBeat.o(76178);
        return date;
    }

    @Override
    public void onRelease() {
        AppMethodBeat.i(76181);
        super.onRelease();
        // Undoes the registration made in the constructor so that released items stop receiving
        // next-video events.
        this.overlayContext.unregisterReceiver(OnNextVideoReadyEvent.class, this.nextVideoReceiver);
        AppMethodBeat.o(76181);
    }
}
