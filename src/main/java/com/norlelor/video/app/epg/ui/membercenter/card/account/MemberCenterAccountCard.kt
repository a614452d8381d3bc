/*
 * Fills the member center's account card with the current user's avatar, name, membership text,
 * card background and points, all read fresh from the account managers each time refresh() runs.
 * bindViews() has to run first: until then every view field is null and the updates write nothing,
 * though the points request in updateScore is still sent. Login state and membership tier drive
 * each choice. A logged-out user gets the placeholder avatar, an invitation name, the default text
 * and the logout background, while a logged-in user gets resources picked by tier. The card is
 * also the image loader's callback, and activate() and deactivate() set the flag that decides
 * whether a finished avatar load may touch the view.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.account

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.video.account.log.UserNameUtils
import com.norlelor.video.account.api.AccountManager
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsBean
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsCallback
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.uikit2.item.loader.TagImageLoader
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.DateTimeUtils
import com.gitvvideo.letv.R

import pl.droidsonroids.gif.GifDrawable

/**
 * Holds nullable references to the views found by bindViews and receives avatar load results from
 * its own TagImageLoader.
 */
class MemberCenterAccountCard(private val context: Context) : TagImageLoader.ImageLoadCallback {
    private val logTag = "MemberCenterCardLeftAccountContent"
    private var avatarView: ImageView? = null
    private var userNameView: TextView? = null
    private var vipDesView: TextView? = null
    private var userDetailLayout: LinearLayout? = null
    /**
     * One loader per card; resetAvatar recycles it before falling back to a placeholder.
     */
    private val imageLoader: TagImageLoader = TagImageLoader()
    private var propertyButton: View? = null
    private var scoreView: TextView? = null
    private var scorePropertyContainer: View? = null

    /**
     * Gates the image callbacks and starts false, so a load that finishes before activate() or
     * after deactivate() leaves the avatar view unchanged.
     */
    private var isActive = false

    /**
     * When logged in, starts a load of the account icon sized to the avatar view's current width
     * and height, with the result delivered to onLoadImageSuccess or onLoadImageFail; logged-out
     * users go straight to the placeholder with no load.
     */
    private fun updateAvatar() {
        AppMethodBeat.i(79491)
        val avatarIv: ImageView? = this.avatarView
        if (avatarIv != null) {
            if (LoginChecker.isLoggedIn(this.context)) {
                this.imageLoader.loadImage(getAvatarUrl(), avatarIv.width, avatarIv.height, avatarIv, this)
            } else {
                updateAvatarPlaceholder()
            }
        }
        AppMethodBeat.o(79491)
    }

    /**
     * Runs after a failed load: recycles the loader, then shows the placeholder that matches the
     * current login and VIP state.
     */
    private fun resetAvatar() {
        AppMethodBeat.i(79493)
        this.imageLoader.recycle()
        updateAvatarPlaceholder()
        AppMethodBeat.o(79493)
    }

    /**
     * Logged-in users get the VIP or non-VIP head background chosen by isVip(); logged-out users
     * get the normal head image.
     */
    private fun updateAvatarPlaceholder() {
        AppMethodBeat.i(79495)
        if (LoginChecker.isLoggedIn(this.context)) {
            val imageView = avatarView
            imageView?.setImageResource(if (isVip()) R.drawable.share_vipinfo_ic_head_vip_bg else R.drawable.share_vipinfo_ic_head_bg)
        } else {
            val imageView = avatarView;
            imageView?.setImageResource(R.drawable.share_vipinfo_ic_head_normal)
        }
        AppMethodBeat.o(79495)
    }

    /**
     * A null icon from the account manager becomes an empty string, so loadImage never receives
     * null.
     */
    private fun getAvatarUrl(): String {
        AppMethodBeat.i(79497)
        var iconAvatar = GetInterfaceTools.getIGalaAccountManager().userIcon
        LogUtils.d(logTag, "avatar icon=", iconAvatar)
        AppMethodBeat.o(79497)
        return iconAvatar ?: ""
    }


    /**
     * Shows the bitmap as a circular, anti-aliased rounded drawable, but only while the card is
     * active.
     */
    override fun onLoadImageSuccess(bitmap: Bitmap?) {
        AppMethodBeat.i(79499)
        if (!this.isActive) {
            LogUtils.w(this.logTag, "onLoadImageSuccess: isActive=", this.isActive)
            AppMethodBeat.o(79499)
            return
        } else {
            val roundBitmap = RoundedBitmapDrawableFactory.create(ResourceUtil.getResource(), bitmap)
            roundBitmap.setAntiAlias(true)
            roundBitmap.setCircular(true)
            avatarView?.setImageDrawable(roundBitmap)
            AppMethodBeat.o(79499)
        }

    }

    /**
     * Animated avatars are only logged, and the view keeps whatever it showed before.
     */
    override fun onLoadImageSuccess(drawable: GifDrawable?) {
        AppMethodBeat.i(79501)
        LogUtils.i(this.logTag, "onLoadImageSuccess GifDrawable")
        AppMethodBeat.o(79501)
    }

    /**
     * While active, a failure falls back to the placeholder through resetAvatar; while inactive,
     * the view is left alone.
     */
    override fun onLoadImageFail() {
        AppMethodBeat.i(79503)
        LogUtils.e(logTag, "onLoadImageFail")
        if (!isActive) {
            LogUtils.w(logTag, "onLoadImageFail: isActive=", isActive)
            AppMethodBeat.o(79503)
            return
        } else {
            resetAvatar()
            AppMethodBeat.o(79503)
        }

    }

    private fun isVip():Boolean{
        AppMethodBeat.i(79505)
        var isVip: Boolean
        isVip = GetInterfaceTools.getIGalaAccountManager().isVip
        AppMethodBeat.o(79505)
        return isVip
    }

    /**
     * Must run before refresh(). Each findViewById returns null when rootView has no view with
     * that id, and every later update skips null views through safe calls.
     */
    fun bindViews(rootView: View) {
        AppMethodBeat.i(79484)
        this.avatarView = rootView.findViewById(R.id.member_center_user_avatar_iv)
        this.userNameView = rootView.findViewById(R.id.member_center_user_name_tv)
        this.vipDesView = rootView.findViewById(R.id.member_center_vip_des_tv)
        this.userDetailLayout = rootView.findViewById(R.id.member_center_user_detail_ll)
        this.propertyButton = rootView.findViewById(R.id.my_property_btn);
        this.scoreView = rootView.findViewById(R.id.score_view);
        this.scorePropertyContainer = rootView.findViewById(R.id.score_property_container);
        AppMethodBeat.o(79484)
    }

    /**
     * Only sets the flag read by the image callbacks; it does not call refresh().
     */
    fun activate() {
        isActive = true;
    }
    fun deactivate() {
        this.isActive = false;
    }

    /**
     * Recomputes every part of the card from the account managers on each call, and nothing but
     * the image loader is kept between calls.
     */
    fun refresh() {
        AppMethodBeat.i(79486)
        updateAvatar()
        updateUserName()
        updateVipDes()
        updateBackground()
        updateScoreProperty()
        AppMethodBeat.o(79486)
    }

    /**
     * Shows the points container only when the dynamic config turns VIP points on and the user is
     * logged in; login here is read from AccountManager rather than LoginChecker. The button
     * background and score text are still updated when the container is hidden.
     */
    private fun updateScoreProperty() {
        AppMethodBeat.i(79488)
        val isLogin = AccountManager.getAccountApiManager().isLogin(this.context)
        val isVipPointOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isVipPointOn()
        LogUtils.i(this.logTag, "updateScoreProperty, isVipPointOn = $isVipPointOn, isLogin = $isLogin")
        if (isVipPointOn && isLogin) {
            this.scorePropertyContainer?.visibility = View.VISIBLE
        } else {
            this.scorePropertyContainer?.visibility = View.GONE
        }
        updatePropertyButtonBackground()
        updateScore()
        AppMethodBeat.o(79488)
    }

    /**
     * Shows the cached last score at once, then requests fresh points and overwrites the text when
     * they arrive. A null, empty or blank cached value such as " " is shown as "0".
     */
    private fun updateScore() {
        AppMethodBeat.i(79490)
        var scoreSt = AccountManager.getAccountApiManager().getLastScore()
        LogUtils.i(this.logTag, "updateScore, lastScore = $scoreSt")
        if (scoreSt.isNullOrBlank()) {
            scoreSt = "0"
        }
        val tv = this.scoreView
        tv?.text = ResourceUtil.getStr(R.string.vip_score, scoreSt)
        // The response handler does not check isActive, so it writes to scoreView whenever it
        // runs; on failure the cached score stays on screen.
        AccountManager.getAccountApiManager().fetchVipPoints(object : VipPointsCallback {
            override fun onResponse(vipPointsBean: VipPointsBean?) {
                AppMethodBeat.i(60790)
                val scoreSt = vipPointsBean?.data?.formatPoints
                LogUtils.i(this@MemberCenterAccountCard.logTag, "updateScore, onResp, scoreSt = $scoreSt")
                val tv = this@MemberCenterAccountCard.scoreView
                // A null bean, null data or empty formatPoints all display "0".
                tv?.setText(ResourceUtil.getStr(R.string.vip_score, if (TextUtils.isEmpty(scoreSt)) "0" else scoreSt))
                AppMethodBeat.o(60790)
            }

            override fun onFailure(apiException: ApiException?) {
                AppMethodBeat.i(60795)
                LogUtils.w(this@MemberCenterAccountCard.logTag, "updateScore, onFailure, $apiException")
                AppMethodBeat.o(60795)
            }

        })
        AppMethodBeat.o(79490)
    }


    /**
     * Logged-in users see the account name, or an empty name if there is none; logged-out users
     * see the open-VIP invitation string instead.
     */
    private fun updateUserName() {
        AppMethodBeat.i(79507)
        val nameView = userNameView
        if (nameView != null) {
            val userName: String
            if (LoginChecker.isLoggedIn(this.context)) {
                userName = UserNameUtils.getAccountUserName() ?: ""
            } else {
                userName = ResourceUtil.getStr(R.string.vip_channel_user_info_item_view_open_vip)
            }
            nameView.text = userName
        }
        AppMethodBeat.o(79507)
    }

    /**
     * An empty description hides the view entirely instead of leaving a blank line.
     */
    private fun updateVipDes() {
        AppMethodBeat.i(79509)
        val desView = vipDesView
        if (desView != null) {
            val text = getVipDesText()
            if (text.isEmpty()) {
                desView.text = ""
                desView.visibility = View.GONE
            } else {
                desView.text = text
                desView.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(79509)
    }

    /**
     * Starts from the default text and replaces it only for logged-in users. Overdue membership
     * gets the overdue text, and an active VIP gets the longest-expiry date text when that text is
     * non-empty. A null user type, a non-VIP user or an empty date text all keep the default.
     */
    private fun getVipDesText(): String {
        AppMethodBeat.i(79510)
        var des: String = ResourceUtil.getStr(R.string.epg_member_center_vip_default_text)
        if (LoginChecker.isLoggedIn(this.context)) {
            val tvUserType = GetInterfaceTools.getIGalaAccountManager().tvUserType
            if (tvUserType == null) {
                LogUtils.e(this.logTag, "updateTVVipDes: tvVipDesTv is null")
            } else if (tvUserType.isTvOverdue) {
                des = ResourceUtil.getStr(R.string.epg_member_center_vip_overdue)
            } else if (isVip()) {
                val tvDes = getTvLongestVipText()
                if (!tvDes.isEmpty()) {
                    des = tvDes
                } else {
                    LogUtils.e(this.logTag, "getVipDesText: tvVipDesText is empty")
                }
            }

        }
        AppMethodBeat.o(79510)
        return des
    }

    /**
     * Puts the longest VIP expiry timestamp, formatted as yyyy-MM-dd, into the expiry string. A
     * timestamp of 0 or below, a null result or an exception from formatting all yield "", which
     * getVipDesText treats as having no date.
     */
    private fun getTvLongestVipText(): String {
        AppMethodBeat.i(79512)
        val tvSep = GetInterfaceTools.getIGalaAccountManager().tvLongestVipTimeStamp
        if (tvSep <= 0) {
            LogUtils.e(this.logTag, "getTvLongestVipText:invalid, timeStamp=", tvSep)
            AppMethodBeat.o(79512)
            return ""
        }
        val dateSt = try {
            DateTimeUtils.formatTimestamp(tvSep, "yyyy-MM-dd") ?: ""
        } catch (e: Exception) {
            LogUtils.e(this.logTag, "getTvLongestVipText: error", e)
            ""
        }
        val des = if (dateSt.isEmpty()) {
            ""
        } else {
            ResourceUtil.getStr(R.string.epg_member_center_longest_vip_overdue, dateSt)
        }
        AppMethodBeat.o(79512)
        return des
    }

    private fun updateBackground() {
        AppMethodBeat.i(79514)
        userDetailLayout?.setBackgroundResource(getHighestVipIconResId())
        AppMethodBeat.o(79514)
    }

    private fun updatePropertyButtonBackground() {
        AppMethodBeat.i(79515)
        propertyButton?.setBackgroundResource(getPropertyButtonBackgroundResId())
        AppMethodBeat.o(79515)
    }

    /**
     * Logged-out users always get the logout background. For a logged-in user, a null or overdue
     * user type gets the non-TV-VIP card; otherwise the first matching tier in the when wins, so a
     * user flagged both diamond and litchi gets the diamond icon.
     */
    private fun getHighestVipIconResId(): Int {
        AppMethodBeat.i(79517)
        if (LoginChecker.isLoggedIn(this.context)) {
            val tvUserType = GetInterfaceTools.getIGalaAccountManager().tvUserType
            if (tvUserType == null) {
                LogUtils.e(this.logTag, "getHighestVipIconResId: tvUserType is null")
                AppMethodBeat.o(79517)
                return R.drawable.epg_member_center_card_not_tv_vip
            } else if (tvUserType.isTvOverdue) {
                AppMethodBeat.o(79517)
                return R.drawable.epg_member_center_card_not_tv_vip
            } else {
                val resId = when {
                    tvUserType.isTvDiamondVip -> R.drawable.epg_member_center_card_icon_star_diamond
                    tvUserType.isLitchi -> R.drawable.epg_member_center_card_icon_platinum
                    tvUserType.isTvSpecialVip -> R.drawable.epg_member_center_card_icon_only_tv_vip
                    else -> R.drawable.epg_member_center_card_not_tv_vip
                }
                AppMethodBeat.o(79517)
                return resId
            }
        }
        AppMethodBeat.o(79517)
        return R.drawable.epg_member_center_card_logout
    }

    /**
     * Returns one of three parsed colors: one for logged-out users, one for litchi, TV-special or
     * overdue users, and a third for every other logged-in user, including one whose user type is
     * null.
     */
    fun getScoreColor(isLogin: Boolean): Int {
        AppMethodBeat.i(79519)
        val color = if (!isLogin) {
            Color.parseColor("#FF3C3C3C")
        } else {
            val tvUserType = GetInterfaceTools.getIGalaAccountManager().tvUserType
            if (tvUserType != null && (tvUserType.isLitchi || tvUserType.isTvSpecialVip
                            || tvUserType.isTvOverdue)
            ) {
                Color.parseColor("#FFF8F8F8");
            } else {
                Color.parseColor("#FF4D1E0C")
            }
        }
        AppMethodBeat.o(79519)
        return color
    }

    /**
     * Uses the same tier order as getHighestVipIconResId (diamond, then litchi, then TV special)
     * but reads only tvUserType and never checks login; a null or overdue type gets the default
     * button.
     */
    private fun getPropertyButtonBackgroundResId(): Int {
        AppMethodBeat.i(79520)
        val tvUserType = GetInterfaceTools.getIGalaAccountManager().tvUserType
        if (tvUserType == null) {
            LogUtils.e(this.logTag, "getHighestVipIconResId: tvUserType is null")
            AppMethodBeat.o(79520)
            return R.drawable.bg_member_center_card_property_btn_def
        } else if (tvUserType.isTvOverdue) {
            AppMethodBeat.o(79520)
            return R.drawable.bg_member_center_card_property_btn_def
        } else {
            val resId = when {
                tvUserType.isTvDiamondVip -> R.drawable.bg_member_center_card_property_btn_vip_diamond
                tvUserType.isLitchi -> R.drawable.bg_member_center_card_property_btn_vip_platinum
                tvUserType.isTvSpecialVip -> R.drawable.bg_member_center_card_property_btn_vip_tv
                else -> R.drawable.bg_member_center_card_property_btn_def
            }
            AppMethodBeat.o(79520)
            return resId
        }
    }
}
