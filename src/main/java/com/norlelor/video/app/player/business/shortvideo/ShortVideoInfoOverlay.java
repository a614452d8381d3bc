/*
 * Shows the title with play length, plus an uploader row (avatar, name, followed badge), for short
 * videos, on top of AbsVideoInfoOverlay. initViews builds the views in a fixed order, and
 * onBindData fills them from currentVideo's album. The follow badge is set from
 * FollowUploaderDataModel both on bind and when player event 16 arrives. Showing follows the
 * immersive short-video config: shouldShow and handleShow read it, and handleShow hides overlay
 * key 49 when it is off.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pugc.widget.BadgeImage;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.gitvvideo.letv.R;

@OverlayTag(key = 49, priority = 14)
public class ShortVideoInfoOverlay extends AbsVideoInfoOverlay {
    /** 片名 */
    private ShortVideoTextView titleView;
    /** 头像 */
    private BadgeImage avatarView;
    /** 用户名 */
    private TextView nameView;
    /** 已关注标识 */
    private TextView followView;
    /** 用户信息的容器 */
    private LinearLayout uploaderLayout;

    /**
     * Fetched in initDataModel and may be null, in which case isFollowing reports false and the
     * badge stays hidden.
     */
    private FollowUploaderDataModel followUploaderDataModel;

    public ShortVideoInfoOverlay(OverlayContext overlayContext, ShortVideoHost host) {
        super(overlayContext, host);
        // Registered once at construction; the listener reads followView, so events are expected
        // only after initViews has run.
        overlayContext.registerOnNotifyPlayerListener(playerNotifyListener);
    }

    private final OnPlayerNotifyEventListener playerNotifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int event, Object value) {
            LogUtils.d(tag, "onPlayerNotifyEvent: ", event, "; value =", value);
            // Only event 16 is acted on, by re-evaluating follow state and toggling the badge;
            // every other event is just logged.
            switch (event) {
                case 16:
                    // 重新检查关注状态
                    if (isFollowing()) {
                        followView.setVisibility(View.VISIBLE);
                    } else {
                        followView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assumes currentVideo and its album are non-null. The title prefers tvName and falls back to
     * shortName when tvName is empty, and the play length is formatted through
     * StringUtils.stringForTime.
     */
    @Override
    protected void onBindData() {
        /*设置剧集名称*/
        Album album = currentVideo.getAlbum();
        String title = TextUtils.isEmpty(album.tvName) ? album.shortName : album.tvName;
        titleView.setTextAndTime(title, StringUtils.stringForTime(currentVideo.getPlayLength()));

        if (isFollowing()) {
            followView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.GONE);
        }

        // The name is set to an empty string rather than hidden when the uploader or nickname is
        // missing; bindUploader hides the avatar in those same cases.
        nameView.setText(album.upUser != null && !TextUtils.isEmpty(album.upUser.nickName) ? album.upUser.nickName : "");
        bindUploader(album.upUser);
    }

    /**
     * When immersive: shows if not showing, else reveals the content if it is hidden, else does
     * nothing. When not immersive: hides through OverlayManager under key 49, the key in this
     * class's OverlayTag. In both cases, pending messages with what 1 are then removed from
     * handler.
     */
    @Override
    protected void handleShow() {
        if (isShortVideoImmersive2()) {
            if (!isShowing()) {
                show();
            } else if (!isContentVisible()) {
                showContent();
            }
        } else {
            OverlayManager.getInstance().hide(49);
        }

        handler.removeMessages(1);
    }

    /**
     * The title is added to contentLayout before uploaderLayout, and uploaderLayout must exist
     * before the avatar, name and follow views are added into it, left to right in that order.
     */
    @Override
    protected void initViews() {
        initTitleView();

        initUploaderLayout();
        initAvatarView();
        initNameView();
        initFollowView();
    }

    @Override
    protected void initDataModel() {
        followUploaderDataModel = mOverlayContext.getDataModel(FollowUploaderDataModel.class);
    }

    @Override
    protected void initTag() {
        tag = "player/ShortVideoInfoOverlay";
    }

    @Override
    protected boolean shouldShow() {
        // needShow alone is enough; the immersive config is the alternative way to pass.
        return needShow || isShortVideoImmersive2();
    }

    @Override
    protected void tryShow() {
        if (shouldShow()) {
            show();
        }
    }

    private void initTitleView() {
        titleView = new ShortVideoTextView(mOverlayContext.getContext());
        Typeface face = FontManager.getInstance().getSerifTypeface();
        if (face != null) {
            titleView.setTypeface(face);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_32dp));
        titleView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_560dp), ResourceUtil.getDimen(R.dimen.dimen_48dp));
        params.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_8dp);
        params.gravity = Gravity.LEFT;
        titleView.initLayoutParams(params);
        contentLayout.addView(titleView);
    }

    private void initUploaderLayout() {
        uploaderLayout = new LinearLayout(mOverlayContext.getContext());
        uploaderLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.dimen_31dp));
        params.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_48dp);
        params.gravity = Gravity.LEFT;
        contentLayout.addView(uploaderLayout, params);
    }

    private void initAvatarView() {
        avatarView = new BadgeImage(mOverlayContext.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_31dp), ResourceUtil.getDimen(R.dimen.dimen_31dp));
        params.gravity = Gravity.CENTER_VERTICAL;
        avatarView.setBadgeSize(R.dimen.dimen_15dp);
        uploaderLayout.addView(avatarView, params);
    }

    private void initNameView() {
        nameView = new TextView(mOverlayContext.getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_22dp));
        nameView.setTextColor(ResourceUtil.getColor(R.color.color_99FFFFFF));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_10dp);
        params.gravity = Gravity.CENTER_VERTICAL;
        uploaderLayout.addView(nameView, params);
    }

    private void initFollowView() {
        followView = new TextView(mOverlayContext.getContext());
        followView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_16dp));
        followView.setTextColor(ResourceUtil.getColor(R.color.color_3FC462));
        followView.setBackgroundResource(R.drawable.player_short_video_info_uploader_follow_bg);
        followView.setText(R.string.player_my_followed);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_8dp);
        params.gravity = Gravity.CENTER_VERTICAL;
        uploaderLayout.addView(followView, params);
        // Starts hidden; only isFollowing, checked on bind or on event 16, makes it visible.
        followView.setVisibility(View.GONE);
    }

    /**
     * Reads the config twice, once for the log and once for the returned value.
     */
    private boolean isShortVideoImmersive2() {
        LogUtils.d(tag, "isShortVideoImmersive = ", mOverlayContext.getConfigProvider().isShortVideoImmersive());
        return mOverlayContext.getConfigProvider().isShortVideoImmersive();
    }

    private void bindUploader(EPGData.UpUserModel upUser) {
        // Reset first so an avatar from a previously bound video does not remain when the new
        // uploader has no nickname.
        avatarView.setDefault();

        if (upUser == null || TextUtils.isEmpty(upUser.nickName)) {
            avatarView.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.bindImage(upUser.picUrl, upUser.authMark);
            avatarView.setRoundAvatar(upUser.picUrl);
            avatarView.setBadge(upUser.authMark);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * False when the data model or uploader is missing; otherwise asks the model with the uploader
     * uid converted to a string. currentVideo and its album must be non-null here.
     */
    private boolean isFollowing() {
        return followUploaderDataModel != null
                && currentVideo.getAlbum().upUser != null
                && followUploaderDataModel.getFollowState(String.valueOf(currentVideo.getAlbum().upUser.uid));
    }

    @Override
    protected String getUsageKey() {
        return "short_video_used";
    }
}
