/*
 * Handles a player certificate error on the album detail page. Depending on a reward-point
 * setting, it either shows a CertificateDialog first or goes straight to a login check. Logged-out
 * users get a login window. Logged-in users start a CertificateEpisodeJob that fetches the episode
 * list and finds the playing album in it, then either restarts playback or opens the reward-point
 * redeem page. When a step cannot go on, switchPlayerScreenWindow leaves fullscreen. The activity
 * is held weakly and re-read at each step, and only the latest episode job is kept, cancelled by
 * release.
 */
package com.norlelor.video.app.albumdetail.certif;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.certif.dialog.CertificateDialog;
import com.norlelor.video.app.albumdetail.certif.dialog.callback.CertificateDialogCallback;
import com.norlelor.video.app.albumdetail.certif.dialog.data.CertificateData;
import com.norlelor.video.app.albumdetail.certif.dialog.type.CertificateDialogType;
import com.norlelor.video.app.albumdetail.certif.episode.CertificateEpisodeJob;
import com.norlelor.video.app.albumdetail.certif.episode.base.callback.EpisodeJobCallback;
import com.norlelor.video.app.albumdetail.certif.utils.CertificationUtils;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.player.controller.PlayerManager;
import com.norlelor.video.app.albumdetail.utils.AlbumImageUtils;
import com.norlelor.video.app.albumdetail.utils.DrawableSizeUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.app.rewardpoint.RedeemRewardPointFactory;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CertificateManager {
    /**
     * Weak so this manager does not keep the detail activity alive. Every entry point and every
     * async callback re-reads it and stops when it has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The episode request started last, or null. It is cancelled before being replaced and cleared
     * by release, so at most one job is referenced at a time.
     */
    private CertificateEpisodeJob episodeJob;
    public final String logTag;

    public CertificateManager(Activity activity) {
        // Each method opens with AppMethodBeat.i and calls AppMethodBeat.o with the same id before
        // every return, early ones included, so any new early return needs its matching o call.
        AppMethodBeat.i(68122);
        this.logTag = LogUtils2.createTag("CertificateManager", this);
        this.activityRef = new WeakReference<>(activity);
        AppMethodBeat.o(68122);
    }

    /**
     * Entry point for a certificate error reported by the player. It does nothing beyond logging
     * when the activity is gone or playerManager is null.
     */
    public void handlePlayerCertificateError(final Album currentAlbum, final PlayerManager playerManager) {
        AppMethodBeat.i(68125);
        LogUtils2.debug(this.logTag, "handlePlayerCertificateError playerManager ", playerManager, " mWeakReference ", this.activityRef, " currentAlbum ", currentAlbum);
        final Activity activity = this.activityRef.get();
        if (activity == null || playerManager == null) {
            LogUtils2.error(this.logTag, "handlePlayerCertificateError activity is null");
            AppMethodBeat.o(68125);
            return;
        }
        // When enabled, the user chooses in a dialog first. Otherwise the login check runs at
        // once, exactly as if the dialog's OK had been pressed.
        boolean enableSwitchRewardPointDialog = CertificationUtils.isRewardPointDialogEnabled(activity);
        LogUtils2.debug(this.logTag, "handlePlayerCertificateError enableSwitchRewardPointDialog ", Boolean.valueOf(enableSwitchRewardPointDialog));
        if (enableSwitchRewardPointDialog) {
            new CertificateDialog(activity, R.style.Translucent_NoTitle, currentAlbum, new CertificateDialogCallback<CertificateData>() {

                @Override
                public void onDialogHideType(CertificateDialogType type, CertificateData data) {
                    AppMethodBeat.i(66452);
                    LogUtils2.debug(CertificateManager.this.logTag, "handlePlayerCertificateError dialogHideTypeCallback type ", type, " data ", data);
                    // OK continues to the same login check as the no-dialog path. H5 opens a web
                    // page for the points URL. BACK only restores the screen mode. Any other type
                    // only logs.
                    if (type == CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BUTTON_OK) {
                        CertificateManager.this.handleCertificate(activity, currentAlbum, playerManager);
                    } else if (type == CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BUTTON_H5) {
                        // Without a points URL there is no page to open, so this dialog result is
                        // dropped.
                        if (data == null || TextUtils.isEmpty(data.point_url)) {
                            LogUtils2.error(CertificateManager.this.logTag, "dialogHideTypeCallback data is null or point_url is null");
                            AppMethodBeat.o(66452);
                            return;
                        }
                        String url = data.point_url;
                        LogUtils2.debug(CertificateManager.this.logTag, "dialogHideTypeCallback url ", url);
                        // Routes to /web/common with the page type, the view model's current album
                        // and the URL. It uses ARouter's navigation with request code 12, so the
                        // result comes back to this activity.
                        ARouter.getInstance().build("/web/common").withInt("pageType", 3).withSerializable("album", DetailDataManager.getViewModel(activity).getCurrentAlbum()).withString("pageUrl", url).navigation(activity, 12);
                    } else if (type == CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BACK) {
                        CertificateManager.this.switchPlayerScreenWindow(playerManager);
                    }
                    AppMethodBeat.o(66452);
                }

                @Override
                public void onDialogHide() {
                    // Only logs; all follow-up work is driven by onDialogHideType.
                    AppMethodBeat.i(66456);
                    LogUtils2.debug(CertificateManager.this.logTag, "handlePlayerCertificateError dialogHideTypeCallback dialogHide ");
                    AppMethodBeat.o(66456);
                }
            }).show();
        } else {
            handleCertificate(activity, currentAlbum, playerManager);
        }
        AppMethodBeat.o(68125);
    }

    /**
     * Splits on login state: logged-in users go straight to the episode check, others are asked to
     * log in first.
     */
    private void handleCertificate(final Activity activity, final Album currentAlbum, final PlayerManager playerManager) {
        AppMethodBeat.i(68127);
        boolean isLogin = DrawableSizeUtils.isLogin(activity);
        LogUtils2.debug(this.logTag, "handlePlayerCertificateError isLogin ", Boolean.valueOf(isLogin), " activity ", activity);
        if (isLogin) {
            handleLoginCertificate(playerManager);
        } else {
            handleUnLoginCertificate(playerManager);
        }
        AppMethodBeat.o(68127);
    }

    /**
     * For logged-out users, shows the login window. The title comes from the string resource,
     * replaced by the dynamic detail login text whenever that text is non-empty.
     */
    private void handleUnLoginCertificate(PlayerManager playerManager) {
        AppMethodBeat.i(68130);
        String titleContent;
        Activity activity = this.activityRef.get();
        if (activity == null) {
            LogUtils2.error(this.logTag, "handleUnLoginCertificateError activity is null");
            AppMethodBeat.o(68130);
            return;
        }
        titleContent = activity.getResources().getString(R.string.detail_native_login_title);
        String detailLoginText = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDetailLoginText();
        LogUtils2.debug(this.logTag, "handleUnLoginCertificateError detailLoginText ", detailLoginText);
        if (!TextUtils.isEmpty(detailLoginText)) {
            titleContent = detailLoginText;
        }
        LogUtils2.debug(this.logTag, "handleUnLoginCertificateError titleContent ", titleContent);
        CreateInterfaceTools.createLogOutProvider().showLogoutLoginWindow(activity, titleContent, "", "advance_vod", "only_detail_activity_certificate_code_value");
        AppMethodBeat.o(68130);
    }

    /**
     * Continues after a login attempt. Success runs the logged-in certificate flow. Failure only
     * leaves fullscreen, so playback is not resumed.
     */
    public void handleLoginCallback(boolean isLogin, PlayerManager playerManager) {
        AppMethodBeat.i(68133);
        LogUtils2.debug(this.logTag, "handleLoginCallback isLogin ", Boolean.valueOf(isLogin), " playerManager ", playerManager, " mEpisodeJob ", this.episodeJob, " mWeakReference ", this.activityRef);
        if (isLogin) {
            handleLoginCertificate(playerManager);
        } else {
            switchPlayerScreenWindow(playerManager);
        }
        AppMethodBeat.o(68133);
    }

    /**
     * Fallback used whenever the certificate flow cannot continue. It acts only in FULLSCREEN,
     * switching back to the player manager's display screen mode; for example, current FULLSCREEN
     * with display mode X switches to X. Any other current mode is left untouched.
     */
    public void switchPlayerScreenWindow(PlayerManager playerManager) {
        AppMethodBeat.i(68136);
        if (playerManager == null) {
            LogUtils2.error(this.logTag, "switchPlayerScreenWindow playerManager is null");
            AppMethodBeat.o(68136);
            return;
        }
        ScreenMode mode = playerManager.getCurrentScreenMode();
        ScreenMode oldMode = playerManager.getDisplayScreenMode();
        LogUtils2.debug(this.logTag, "switchPlayerScreenWindow mode ", mode, " oldMode ", oldMode, " playerManager ", playerManager, " playerManager ", playerManager.getGalaPlayer());
        if (mode != ScreenMode.FULLSCREEN) {
            AppMethodBeat.o(68136);
        } else {
            playerManager.switchScreenMode(oldMode);
            AppMethodBeat.o(68136);
        }
    }

    /**
     * Logged-in path: fetches episodes for the view model's current album and uses the unlock
     * flags to choose between replaying, refreshing the channel info and replaying, or going to
     * the redeem page.
     */
    private void handleLoginCertificate(final PlayerManager playerManager) {
        AppMethodBeat.i(68140);
        final Activity activity = this.activityRef.get();
        if (activity == null || playerManager == null) {
            LogUtils2.error(this.logTag, "handleLoginCertificateError activity is null or playerManager is null");
            AppMethodBeat.o(68140);
            return;
        }
        // Cancels any earlier job first, so an older request does not stay referenced alongside
        // the new one.
        releaseEpisodeJob();
        this.episodeJob = new CertificateEpisodeJob(activity, DetailDataManager.getViewModel(activity).getCurrentAlbum(), new EpisodeJobCallback<AlbumEpisodeData>() {

            @Override
            public void onResponseSuccess(AlbumEpisodeData episodeData) {
                AppMethodBeat.i(64071);
                // The response arrives later, so the activity is looked up again and ignored when
                // it is gone or finishing.
                Activity activity = CertificateManager.this.activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    LogUtils2.error(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback onResponseSuccess activity is null or activity.isFinishing()");
                    AppMethodBeat.o(64071);
                    return;
                }
                // The playing album is read at response time, not captured when the request
                // started.
                Album curPlayingAlbum = DetailDataManager.getViewModel(activity).getCurrentAlbum();
                LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback onResponseSuccess ", " playerManager ", playerManager, " curPlayingAlbum ", curPlayingAlbum);
                if (curPlayingAlbum == null || episodeData == null) {
                    LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback onResponseSuccess episodeEntity is null or episodeEntity.getEpisodeShowingList() is null or size <= 0 or curPlayingAlbum is null");
                    CertificateManager.this.switchPlayerScreenWindow(playerManager);
                    AppMethodBeat.o(64071);
                    return;
                }
                List<AlbumEpisodeData.EpisodeItem> episodeItemList = episodeData.getEpisodeList();
                // An empty or null episode list gives nothing to match against, so only the screen
                // mode is restored.
                if (ListUtils.isEmpty(episodeItemList)) {
                    LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback onResponseSuccess episodeEntity is null or episodeEntity.getEpisodeShowingList() is null or size <= 0 or curPlayingAlbum is null");
                    CertificateManager.this.switchPlayerScreenWindow(playerManager);
                    AppMethodBeat.o(64071);
                    return;
                }
                int size = episodeItemList.size();
                List<Integer> unLockOrderList = new ArrayList<>();
                Album episodeAlbum = null;
                LogUtils2.debug(CertificateManager.this.logTag, "handleLoginCertificateError mCurrentAlbum ", curPlayingAlbum);
                // One pass does two things. It finds the entry whose tvQid and qpId are both
                // non-empty and equal to the playing album's; a later match overwrites an earlier
                // one. It also collects the order of every entry with unlockableV2 == 1 and
                // unlockedV2 == 1; for example, orders 1, 2, 3, all unlockable with 1 and 3
                // unlocked, give [1, 3]. Entries with a null album are logged and skipped.
                int i = 0;
                while (i < size) {
                    Album main = episodeItemList.get(i).album;
                    if (main == null) {
                        LogUtils2.error(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback index ", Integer.valueOf(i), " size ", Integer.valueOf(size));
                    } else {
                        if (!TextUtils.isEmpty(curPlayingAlbum.tvQid) && curPlayingAlbum.tvQid.equals(main.tvQid) && !TextUtils.isEmpty(curPlayingAlbum.qpId) && curPlayingAlbum.qpId.equals(main.qpId)) {
                            LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback check current album in episodeList main ", main);
                            episodeAlbum = main;
                        }
                        if (main.unlockableV2 == 1) {
                            LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback main.order ", Integer.valueOf(main.order), " main.unlockedV2 ", Integer.valueOf(main.unlockedV2), " main.order ", main.getAlbumSubName());
                            if (main.unlockedV2 == 1) {
                                unLockOrderList.add(Integer.valueOf(main.order));
                            }
                        }
                    }
                    i++;
                }
                // If the playing album is not in the episode list, its unlock state is unknown, so
                // only the screen mode is restored.
                if (episodeAlbum == null) {
                    LogUtils2.error(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback current album is not in EpisodeList");
                    CertificateManager.this.switchPlayerScreenWindow(playerManager);
                    AppMethodBeat.o(64071);
                    return;
                }
                LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback episodeAlbum.unlockableV2 ", Integer.valueOf(episodeAlbum.unlockableV2), " episodeAlbum.lockAlbumV2 ", Integer.valueOf(episodeAlbum.lockAlbumV2), " episodeAlbum.unlockedV2 ", Integer.valueOf(episodeAlbum.unlockedV2), " episodeAlbum.order ", Integer.valueOf(episodeAlbum.order), " episodeAlbum.tvQid ", episodeAlbum.tvQid, " episodeAlbum.tvName ", episodeAlbum.tvName);
                // Three outcomes. Not unlockable replays at once. Unlockable and already unlocked
                // first stores the fetched episode data as channel info, then replays. Unlockable
                // but still locked opens the redeem page with the unlocked orders collected above.
                if (episodeAlbum.unlockableV2 != 1) {
                    playerManager.restartPlay(1);
                } else if (episodeAlbum.unlockedV2 == 1) {
                    DetailDataManager.getViewModel(activity).setChannelInfo(episodeData);
                    playerManager.restartPlay(1);
                } else {
                    // The title prefers the view model's video album and falls back to
                    // episodeAlbum. The picture and the album image come only from the activity's
                    // data.
                    String tvName = CertificateManager.this.getAlbumTvName(activity, episodeAlbum);
                    String betterImage = CertificateManager.this.getBetterPicV2(activity);
                    String albumImage = CertificateManager.this.getAlbumImage(activity);
                    LogUtils2.debug(CertificateManager.this.logTag, "CertificateEpisodeJob switch to RedeemRewardPointActivity tvName ", tvName, ", betterImage ", betterImage, ", albumImage=", albumImage);
                    RedeemRewardPointFactory.gotoRedeemRewardPointActivity(activity, episodeAlbum, tvName, betterImage, albumImage, unLockOrderList, 11);
                }
                AppMethodBeat.o(64071);
            }

            @Override
            public void onResponseFail(String apiException) {
                AppMethodBeat.i(64075);
                Activity activity = CertificateManager.this.activityRef.get();
                // A failed request restores the screen mode, unless the activity is gone or
                // finishing.
                if (activity == null || activity.isFinishing()) {
                    LogUtils2.error(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback onResponseFail activity is null or activity.isFinishing()");
                    AppMethodBeat.o(64075);
                    return;
                }
                LogUtils2.error(CertificateManager.this.logTag, "CertificateEpisodeJob handleLoginCallback onResponseFail apiException ", apiException);
                CertificateManager.this.switchPlayerScreenWindow(playerManager);
                AppMethodBeat.o(64075);
            }
        });
        // Started only after the field is assigned, so releaseEpisodeJob can always reach the
        // running job.
        this.episodeJob.start();
        AppMethodBeat.o(68140);
    }

    /**
     * Uses the view model's video data album when present, otherwise the given album, and returns
     * "" when neither exists. The sub name wins unless it is null or empty; then the sub TV name
     * is returned instead.
     */
    public String getAlbumTvName(Activity activity, Album currentAlbum) {
        AppMethodBeat.i(68142);
        AlbumDetailViewModel viewModel = DetailDataManager.getViewModel(activity);
        if (viewModel.getVideoData() != null) {
            currentAlbum = viewModel.getVideoData().getAlbum();
        }
        if (currentAlbum == null) {
            LogUtils2.debug(this.logTag, "getAlbumTvName album is null");
            AppMethodBeat.o(68142);
            return "";
        }
        String albumSubName = currentAlbum.getAlbumSubName();
        String albumTvName = currentAlbum.getAlbumSubTvName();
        LogUtils2.debug(this.logTag, "getAlbumTvName albumSubName ", albumSubName, " albumTvName ", albumTvName);
        if (albumSubName == null || albumSubName.equals("")) {
            albumSubName = albumTvName;
        }
        AppMethodBeat.o(68142);
        return albumSubName;
    }

    /**
     * Returns the unlock picture of the view model's video data album, or "" when there is no
     * video data or no album.
     */
    public String getBetterPicV2(Activity activity) {
        AppMethodBeat.i(68146);
        AlbumDetailViewModel viewModel = DetailDataManager.getViewModel(activity);
        Album normalAlbum = viewModel.getVideoData() == null ? null : viewModel.getVideoData().getAlbum();
        String betterPicV2 = "";
        if (normalAlbum != null) {
            betterPicV2 = normalAlbum.unlockPicV2;
            LogUtils2.debug(this.logTag, "getBetterPicV2 normalAlbum is not null use unlockPicV2 ", betterPicV2);
        } else {
            LogUtils2.debug(this.logTag, "getBetterPicV2 normalAlbum is null");
        }
        AppMethodBeat.o(68146);
        return betterPicV2;
    }

    public String getAlbumImage(Activity activity) {
        AppMethodBeat.i(68150);
        String albumImage = AlbumImageUtils.getAlbumImage(activity);
        AppMethodBeat.o(68150);
        return albumImage;
    }

    /**
     * Cancels and forgets the pending job. With no job set it does nothing, so repeated calls are
     * harmless.
     */
    private void releaseEpisodeJob() {
        AppMethodBeat.i(68153);
        if (this.episodeJob != null) {
            this.episodeJob.cancel();
            this.episodeJob = null;
        }
        AppMethodBeat.o(68153);
    }

    /**
     * Call when the owning screen goes away, so the pending episode job is cancelled.
     */
    public void release() {
        AppMethodBeat.i(68157);
        releaseEpisodeJob();
        AppMethodBeat.o(68157);
    }
}
