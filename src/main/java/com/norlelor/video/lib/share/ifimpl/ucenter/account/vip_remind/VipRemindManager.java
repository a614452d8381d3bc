/*
 * Shows a half-screen VIP expiry reminder popup on a registered activity, driven by a sticky
 * VipRemindInfo event. register keeps the activity weakly and subscribes to the event bus. onEvent
 * resets per-event state and runs canShow in check-only mode; if it passes, it queues a
 * "vip_remind" task with PriorityPopManager whose callback is showWindow. showWindow rechecks,
 * records the reminder as shown, builds and fills the popup, and starts updateRunnable, which
 * renders text, ticker and animations for the page type derived from the remaining VIP time.
 * Dismissal stops the countdown, drops the info and tells PriorityPopManager the pop has finished.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.target.ImageViewTarget;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.albumlist4.utils.AnimationUtils;
import com.norlelor.video.app.epg.api.data.VipRemindInfo;
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind.ticker.TickerView;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.prioritypop.PriorityPopTask;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipRemindManager {

    /**
     * When true, canShow skips the login, data, switch and once-only checks and returns true, and
     * refreshTimeLeft(true) forces the remaining time to minus two days, so updatePageType yields
     * the overdue page.
     */
    private boolean testOverrideEnabled = false; // 测试开关 默认关闭

    private static final String TAG = AccountLogger.formatTag("VipRemindManager", VipRemindManager.class);

    /**
     * Read in the constructor from the performance configuration; when false, the Lottie view
     * jumps to its last frame and the rights fade runs at once instead of after the animation
     * ends.
     */
    private boolean isSupportAnimation;
    private Button buyButton;
    private FrameLayout container;
    private TextView titleBegin;
    private TextView titleEnd;
    private TextView subTitle;
    private LottieAnimationView lottieView;
    private ImageView rightsIcon1;
    private ImageView rightsIcon2;
    private ImageView rightsIcon3;
    private ImageView lockIcon1;
    private ImageView lockIcon2;
    private ImageView lockIcon3;
    private TextView rightsText1;
    private TextView rightsText2;
    private TextView rightsText3;
    /**
     * Set by each onEvent and cleared by the dismiss listener; canShow validates it through
     * isInfoUsable, and showWindow reads every text, image URL and click parameter from it.
     */
    private VipRemindInfo vipRemindInfo;
    /**
     * Weak so the manager does not keep the activity alive; get() can return null, which canShow
     * rejects.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Expiry time in milliseconds, compared against System.currentTimeMillis(); zero means not
     * fetched yet, so refreshTimeLeft loads it lazily, and onEvent resets it to zero so each event
     * reads a fresh value.
     */
    private long longestVipTimeStamp;
    /**
     * One mutable holder shared by computeTimeLeft, refreshTimeLeft, updatePageType and
     * updateRunnable; computeTimeLeft overwrites its fields in place rather than building a new
     * object.
     */
    private HScrollContract timeLeft = new HScrollContract();
    private TickerView ticker;

    /**
     * Bound to the Looper of the thread that constructs the manager, so the delayed ticker steps
     * and the per-second countdown run there.
     */
    Handler handler = new Handler();

    public VipRemindManager() {
        isSupportAnimation = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();

    }

    /**
     * 展示权益提醒窗口
     */
    public void showWindow() {
        // Returns quietly if register was never called; the activity itself may still be null,
        // which canShow checks.
        Activity activity;
        if (activityRef == null) {
            return;
        } else {
            activity = activityRef.get();
        }

        // Check mode false means a pass also writes the once-only flag for the current page type,
        // so the reminder is recorded as shown before it appears. On failure the task queued by
        // onEvent must still be released.
        if (!canShow(activity, false)) {
            AccountLogger.info(TAG, "showVipRemindWindow, canShow, false");
            PriorityPopManager.getInstance().notifyPopFinished("vip_remind");
            return;
        }
        AccountLogger.info(TAG, String.format("showVipRemindWindow isSupportAnimation:%s", isSupportAnimation));

        // The decor view is passed only to resolve layout params (attachToRoot false); the view is
        // actually hosted by the PopupWindow created below.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.vip_remind_window, (ViewGroup) activity.getWindow().getDecorView(), false);
        container = rootView.findViewById(R.id.fl_container);
        titleBegin = rootView.findViewById(R.id.tv_title_begin);
        titleEnd = rootView.findViewById(R.id.tv_title_end);
        ticker = rootView.findViewById(R.id.ticker);
        subTitle = rootView.findViewById(R.id.tv_sub_title);
        lottieView = rootView.findViewById(R.id.iv_vip);

        rightsIcon1 = rootView.findViewById(R.id.iv_vip_rights_1);
        rightsIcon2 = rootView.findViewById(R.id.iv_vip_rights_2);
        rightsIcon3 = rootView.findViewById(R.id.iv_vip_rights_3);
        lockIcon1 = rootView.findViewById(R.id.iv_lock_rights_1);
        lockIcon2 = rootView.findViewById(R.id.iv_lock_rights_2);
        lockIcon3 = rootView.findViewById(R.id.iv_lock_rights_3);
        rightsText1 = rootView.findViewById(R.id.tv_vip_rights_1);
        rightsText2 = rootView.findViewById(R.id.tv_vip_rights_2);
        rightsText3 = rootView.findViewById(R.id.tv_vip_rights_3);
        buyButton = rootView.findViewById(R.id.btn_buy);

        // The container is stretched to the full screen height to match the popup's height.
        FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerLp.height = ResourceUtil.getScreenHeight();
        // The 400 ms ticker duration matches the 400 ms delay in updateRunnable, so the Lottie or
        // rights animation starts after the digits settle.
        ticker.setAnimationDuration(400);
        ticker.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        // updateRunnable first sets a count two above the real day count without animation, then
        // sets the real count, so the digits scroll downward through this list.
        ticker.setCharacterLists("9876543210"); // don't change orders if you don't know how it works
        buyButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimationUtil.zoomAnimation(v, hasFocus, 1.04f, 300, true);
            }
        });

        // Posted so focus is requested after the content is attached, putting the buy button in
        // focus as the window appears.
        buyButton.post(new Runnable() {
            @Override
            public void run() {
                if (buyButton != null) {
                    buyButton.requestFocus();
                }
            }
        });

        // On key-down, directional keys shake the button toward the pressed direction; returning
        // false leaves the event unconsumed.
        buyButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            AnimationUtils.shakeAnimation(activity, v, View.FOCUS_UP);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            AnimationUtils.shakeAnimation(activity, v, View.FOCUS_DOWN);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            AnimationUtils.shakeAnimation(activity, v, View.FOCUS_LEFT);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            AnimationUtils.shakeAnimation(activity, v, View.FOCUS_RIGHT);
                            break;
                        default:
                            break;
                    }
                }

                return false;
            }
        });
        // Back on key-down dismisses the popup, which fires DismissListener; every other action
        // (such as key-up) is forwarded to the feedback key processor. Returning false never
        // consumes the key.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        AccountLogger.info(TAG, "KEYCODE_BACK, dismiss logout login window");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                } else {
                    GetInterfaceTools.getIFeedbackKeyProcess().dispatchKeyEvent(event, activity);
                }
                return false;
            }
        });

        // Width comes from the 752dp dimension and height is the full screen; the true flag makes
        // the popup focusable so it receives the remote's key events.
        popupWindow = new PopupWindow(rootView, ResourceUtil.getDimen(R.dimen.dimen_752dp), ResourceUtil.getScreenHeight(), true);
        popupWindow.setOnDismissListener(new DismissListener(activity));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //获取view
        View decorView = activity.getWindow().getDecorView();
        // Showing is deferred to the decor view's queue; by then the activity may be finishing or
        // the popup may already be dismissed and nulled, so both are checked.
        decorView.post(new Runnable() {

            @Override
            public void run() {
                if (activity.isFinishing()) {
                    AccountLogger.info(TAG, "mActivity isFinishing");
                } else {
                    AccountLogger.info(TAG, "mActivity not Finishing,call showAtLocation");
                    if (popupWindow != null) {
                        popupWindow.showAtLocation(decorView, Gravity.RIGHT, 0, 0);
                    }
                }
            }
        });

        // Run once synchronously to set the title text and start the page-specific countdown or
        // animation; on the less-than-one-day page it then reposts itself every second.
        updateRunnable.run();

        // The composition arrives asynchronously in the callback, after updateRunnable has already
        // run once.
        initLottie();

        String img1 = vipRemindInfo.getColorImg1();
        String img2 = vipRemindInfo.getColorImg2();
        String img3 = vipRemindInfo.getColorImg3();
        AccountLogger.debug(TAG, String.format("img1:%s img2:%s img3:%s", img1, img2, img3));
        // Each of the three rights icons loads its URL with a pingback provider built from the
        // same URL, into a target that allows the view to detach.
        ImageRequest image1Request = new ImageRequest(img1);
        image1Request.setPingBackProvider(new ImagePingBackProvider(image1Request.getUrl()));
        ImageProviderApi.get().load(image1Request).into(new ImageViewTarget(rightsIcon1).allowViewDetach());

        ImageRequest image2Request = new ImageRequest(img2);
        image2Request.setPingBackProvider(new ImagePingBackProvider(image2Request.getUrl()));
        ImageProviderApi.get().load(image2Request).into(new ImageViewTarget(rightsIcon2).allowViewDetach());

        ImageRequest image3Request = new ImageRequest(img3);
        image3Request.setPingBackProvider(new ImagePingBackProvider(image3Request.getUrl()));
        ImageProviderApi.get().load(image3Request).into(new ImageViewTarget(rightsIcon3).allowViewDetach());
        rightsText1.setText(vipRemindInfo.getTxt1());
        rightsText2.setText(vipRemindInfo.getTxt2());
        rightsText3.setText(vipRemindInfo.getTxt3());
        // The overdue page shows a lock over each right and uses resource colors; other pages hide
        // the locks and use fixed ARGB colors, with the subtitle in the same color at lower alpha.
        // The ticker is colored only on non-overdue pages.
        if (VipRemindPageType.TYPE_OVERDUE.equals(mPageType)) {
            lockIcon1.setVisibility(View.VISIBLE);
            lockIcon2.setVisibility(View.VISIBLE);
            lockIcon3.setVisibility(View.VISIBLE);
            titleBegin.setTextColor(activity.getResources().getColor(R.color.share_logout_login_window_title));
            titleEnd.setTextColor(activity.getResources().getColor(R.color.share_logout_login_window_title));
            subTitle.setTextColor(activity.getResources().getColor(R.color.share_logout_login_window_subtitle));
        } else {
            lockIcon1.setVisibility(View.GONE);
            lockIcon2.setVisibility(View.GONE);
            lockIcon3.setVisibility(View.GONE);
            titleBegin.setTextColor(0xFFF2D1B0);
            titleEnd.setTextColor(0xFFF2D1B0);
            ticker.setTextColor(0xFFF2D1B0);
            subTitle.setTextColor(0x99F2D1B0);
        }
        buyButton.setText(vipRemindInfo.getBtnTxt());
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "5" and type "4" map to a jump; any other type leaves jumpType null,
                // so the click does nothing and sends no pingback.
                VipItemJumpType jumpType = null;
                if("5".equals(vipRemindInfo.getType())) { // 5 高端收银台
                    jumpType = VipItemJumpType.CASHIER;
                } else if ("4".equals(vipRemindInfo.getType())) { // 4 H5
                    jumpType = VipItemJumpType.H5;
                }

                if (jumpType != null) {
                    VipItemData item = new VipItemData(VipItemType.TYPE_NORMAL, jumpType);
                    // Each null field is replaced by an empty string before it is stored on the
                    // item.
                    item.setCashierUrl(vipRemindInfo.getCashierUrl() == null ? "" : vipRemindInfo.getCashierUrl());
                    item.setFcValue(vipRemindInfo.getBtnFC() == null ? "" : vipRemindInfo.getBtnFC());
                    item.setFvValue(vipRemindInfo.getBtnFV() == null ? "" : vipRemindInfo.getBtnFV());
                    item.setH5Url(vipRemindInfo.getUrl() == null ? "" : vipRemindInfo.getUrl());
                    item.setExtraThree(vipRemindInfo.getBtnCoverCode() == null ? "" : vipRemindInfo.getBtnCoverCode());
                    item.setExtraTwo(vipRemindInfo.getBtnStrategyCode() == null ? "" : vipRemindInfo.getBtnStrategyCode());
                    item.setExtraOne(vipRemindInfo.getBtnInterfaceCode() == null ? "" : vipRemindInfo.getBtnInterfaceCode());

                    // A default PingbackParams is passed; nothing from this window is set on it.
                    IBaseTopBarControl.PingbackParams pingbackParams = new IBaseTopBarControl.PingbackParams();

                    ClickToBuyManager.Companion.handleClick(item, pingbackParams, activity);

                    //半屏入口点击buyButton
                    VipRemindPingback.sendClickPingback(vipRemindInfo.getBtnInterfaceCode(), vipRemindInfo.getBtnStrategyCode(), vipRemindInfo.getBtnCoverCode());
                }
            }
        });

        // Sent once per showWindow call, after setup and before the posted runnable actually shows
        // the popup.
        VipRemindPingback.sendShowPingback(vipRemindInfo.getBtnInterfaceCode(), vipRemindInfo.getBtnStrategyCode(), vipRemindInfo.getBtnCoverCode());
    }

    /**
     * Checks run in order: login, activity, data completeness, market switch, then the page type
     * from the remaining time. onlyCheckCondition true (from onEvent) only reads the per-user
     * flags; false (from showWindow) also sets the flag for the current page type, so each page
     * shows at most once per user until the flags are cleared.
     */
    private boolean canShow(Activity activity, boolean onlyCheckCondition) {
        if (testOverrideEnabled) {
            updatePageType();
            return true;
        }
        // 用户已经登录
        if (!GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            AccountLogger.info(TAG, "not login,cannot show window.");
            return false;
        }

        // Activity不为空
        if (activity == null) {
            AccountLogger.info(TAG, "vipRemindInfo mActivity = null,cannot show window.");
            return false;
        }

        if (!isInfoUsable(vipRemindInfo)) {
            AccountLogger.info(TAG, "vipRemindInfo dataUsable: false,cannot show window.");
            return false;
        }

        // 中控引流开关控制
        if (!ClickToBuyManager.Companion.isShowMarketInfo()) {
            AccountLogger.info(TAG, "vipRemindInfo showMarketInfo :false,do not show window.");
            return false;
        }

        // Recomputed on every call, so showWindow uses the page type for the time of display, not
        // the time the event arrived.
        updatePageType();

        String userId = GetInterfaceTools.getIGalaAccountManager().getUID();

        // More than seven days left clears this user's entire key-value storage, resetting all
        // three once-only flags so the reminders can appear again as the next expiry approaches.
        if (mPageType == null) {// 大于7天不会显示哟
            DataStorageManager.getKvStorage(userId).clear();
            AccountLogger.info(TAG, String.format("vipRemindInfo mPageType=null, days left over 7 days,do not show window.clear %s show vip remind record", userId));
            return false;
        }

        // Each page type has its own key, and a nonzero stored value means already shown. Example:
        // a user who saw the 1–7 day page can still get the less-than-one-day page, because that
        // page reads key_less_then_1days.
        if (VipRemindPageType.TYPE_OVER_1DAYS.equals(mPageType)) {   // 距到期1-7天
            int hasShown = DataStorageManager.getKvStorage(userId).getInt("key_over_1days", 0);
            if (hasShown != 0) {
                AccountLogger.info(TAG, "vipRemindInfo shown in TYPE_OVER_1DAYS,do not show window.");
                return false;
            }
            if (!onlyCheckCondition) {
                DataStorageManager.getKvStorage(userId).putInt("key_over_1days", 1);
            }

        } else if (VipRemindPageType.TYPE_LESS_THEN_1DAYS.equals(mPageType)) { // 距到期小于1天
            int hasShown = DataStorageManager.getKvStorage(userId).getInt("key_less_then_1days", 0);
            if (hasShown != 0) {
                AccountLogger.info(TAG, "vipRemindInfo shown in TYPE_LESS_THEN_1DAYS,do not show window.");
                return false;
            }
            if (!onlyCheckCondition) {
                DataStorageManager.getKvStorage(userId).putInt("key_less_then_1days", 1);
            }

        } else if (VipRemindPageType.TYPE_OVERDUE.equals(mPageType)) { // 过期
            int hasShown = DataStorageManager.getKvStorage(userId).getInt("key_overdue", 0);
            if (hasShown != 0) {
                AccountLogger.info(TAG, "vipRemindInfo shown in TYPE_OVERDUE,do not show window.");
                return false;
            }
            if (!onlyCheckCondition) {
                DataStorageManager.getKvStorage(userId).putInt("key_overdue", 1);
            }
        }

        return true;
    }

    /**
     * Refreshes the time without the test override (isTest false) and renders mPageType. The 1–7
     * day page splits the title around the ticker. The less-than-one-day page shows a padded
     * countdown and reposts itself every second, and at zero it posts an event string and stops.
     * The overdue page shows the expired text. animationPlayed starts the Lottie or rights
     * animation only once per event.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refreshTimeLeft(false);

            if (mPageType == null) return;

            String showText = null;
            String rightText = "多种会员权益即将离你远去";

            if (VipRemindPageType.TYPE_OVER_1DAYS.equals(mPageType)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 3 days left the ticker is set to 5 without animation, then
                        // to 3 with animation, so the digits roll two steps down to the real
                        // count.
                        long startDays = timeLeft.days + 2;
                        ticker.setText(startDays + "", false);
                        ticker.setText(timeLeft.days + "");
                        // The 400 ms wait matches the ticker animation duration set in showWindow.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSupportAnimation) {
                                    lottieView.setProgress(1.0f);
                                    playRightsAnimation();
                                } else {
                                    AccountLogger.info(TAG, "lottie playAnimation");
                                    lottieView.playAnimation();
                                }
                            }
                        }, 400);
                    }
                }, 0);
            } else if (VipRemindPageType.TYPE_LESS_THEN_1DAYS.equals(mPageType) && (timeLeft.hours > 0 || timeLeft.minutes > 0 || timeLeft.seconds > 0)) {
                // Each part is zero-padded to two digits; example: 5 h 3 m 9 s left renders
                // "05:03:09", while 12 stays "12".
                showText = String.format("您的会员还剩%s:%s:%s到期", (timeLeft.hours > 9 ? (timeLeft.hours + "") : ("0" + timeLeft.hours)),
                        (timeLeft.minutes > 9 ? (timeLeft.minutes + "") : ("0" + timeLeft.minutes)), (timeLeft.seconds > 9 ? (timeLeft.seconds + "") : ("0" + timeLeft.seconds)));
                // Self-reposting keeps the countdown live; the dismiss listener removes this
                // runnable to stop it.
                handler.postDelayed(this, 1000);
                if (!animationPlayed) {
                    animationPlayed = true;
                    if (!isSupportAnimation) {
                        lottieView.setProgress(1.0f);
                        playRightsAnimation();
                    } else {
                        AccountLogger.info(TAG, "lottie playAnimation");
                        lottieView.playAnimation();
                    }
                }
            } else if (VipRemindPageType.TYPE_LESS_THEN_1DAYS.equals(mPageType)) {
                // Reached when the countdown runs out while the page is still the
                // less-than-one-day type; leftover values are zeroed, the text renders unpadded as
                // 0:0:0, and no further repost is scheduled.
                timeLeft.hours = 0;
                timeLeft.minutes = 0;
                timeLeft.seconds = 0;
                showText = String.format("您的会员还剩%s:%s:%s到期", timeLeft.hours, timeLeft.minutes, timeLeft.seconds);
                // 回调一次，切换到过期文案
                EventBus.getDefault().post("vip_time_left_from_1days_less_to_overdue");
            } else {
                if (!animationPlayed) {
                    animationPlayed = true;
                    if (!isSupportAnimation) {
                        lottieView.setProgress(1.0f);
                        playRightsAnimation();
                    } else {
                        AccountLogger.info(TAG, "lottie playAnimation");
                        lottieView.playAnimation();
                    }
                }
                showText = "您的会员已过期";
                rightText = "多种会员权益已经离你远去";
            }

            // showText stays null only in the 1–7 day branch, where the title is built from begin
            // text, ticker digits and end text; the other branches put the full sentence into
            // titleBegin.
            if (showText == null) {
                titleBegin.setText("您的会员");
                titleEnd.setText("天后即将到期");
                titleEnd.setVisibility(View.VISIBLE);
                ticker.setVisibility(View.VISIBLE);
            } else {
                titleBegin.setText(showText);
            }
            subTitle.setText(rightText);
            AccountLogger.debug(TAG, String.format("showText:%s", showText));
        }
    };

    /**
     * Loads the expiry timestamp once per event and recomputes the time left from the current
     * clock. Only when both the test switch and isTest are set is the result overridden to minus
     * two days, which classifies as overdue.
     */
    private HScrollContract refreshTimeLeft(boolean isTest) {
        if (longestVipTimeStamp == 0) {
            longestVipTimeStamp = GetInterfaceTools.getIGalaAccountManager().getTvLongestVipTimeStamp();
            AccountLogger.info(TAG, "getTvLongestVipTimeLeft() " + longestVipTimeStamp);
        }
        timeLeft = computeTimeLeft(System.currentTimeMillis(), longestVipTimeStamp);
        if (testOverrideEnabled && isTest) {
            timeLeft.days = -2;
            timeLeft.hours = 0;
            timeLeft.minutes = 0;
            timeLeft.seconds = 0;
        }
        return timeLeft;
    }

    /**
     * Splits the whole seconds remaining into days, hours, minutes and seconds. Java division
     * truncates toward zero, so after expiry the parts are zero or negative. Stored days get one
     * added whenever at least one full day remains. Example: 2 days 5 hours is 190800 s, giving
     * days 2, stored as 3, and hours 5; 10 hours gives days 0 and hours 10; one hour past expiry
     * gives hours -1 and zeros elsewhere.
     */
    private HScrollContract computeTimeLeft(long now, long vipDueTime) {
        long dueInSeconds = (vipDueTime - now) / 1000;
        int days = (int) (dueInSeconds / 86400L);
        int hours = (int) ((dueInSeconds % 86400L) / 3600L);
        int minutes = (int) ((dueInSeconds % 3600L) / 60L);
        int seconds = (int) ((dueInSeconds % 60L) % 60L);
        timeLeft.days = days > 0 ? days + 1 : 0;
        timeLeft.hours = hours;
        timeLeft.minutes = minutes;
        timeLeft.seconds = seconds;
        return timeLeft;
    }

    /**
     * Stored days above 7 yield null; 1 to 7 yield the 1–7 day page; zero days with any positive
     * hour, minute or second yield the less-than-one-day page; anything else is overdue. Example:
     * 6 days 12 hours stores 7 and yields the 1–7 day page, while exactly 7 full days stores 8 and
     * yields null.
     */
    private void updatePageType() {
        refreshTimeLeft(true);
        if (timeLeft.days > 7) { // 未到弹出提醒时间
            mPageType = null;
            return;
        } else if (timeLeft.days > 0) { // 七天提醒
            mPageType = VipRemindPageType.TYPE_OVER_1DAYS;
        } else if (timeLeft.hours > 0 || timeLeft.minutes > 0 || timeLeft.seconds > 0) { // 一天提醒
            mPageType = VipRemindPageType.TYPE_LESS_THEN_1DAYS;
        } else { // 过期提醒
            mPageType = VipRemindPageType.TYPE_OVERDUE;
        }

        AccountLogger.info(TAG, "mPageType:" + mPageType);
    }

    /**
     * Loads overdue.json for the overdue page and tobe_overdue.json otherwise, from assets, with
     * image assets under the "images" folder. When the animation ends, the rights fade runs. A
     * null composition only logs a warning.
     */
    private void initLottie() {
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        String pageName = VipRemindPageType.TYPE_OVERDUE.equals(mPageType) ? "overdue.json" : "tobe_overdue.json";
        LottieComposition.Factory.fromAssetFileName(activity, pageName, (lottieComposition) -> {
            if (lottieComposition != null) {
                lottieView.setImageAssetsFolder("images");
                lottieView.setComposition(lottieComposition);
                lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playRightsAnimation();
                    }
                });
            } else {
                AccountLogger.warn(TAG, "StartUpAnim, ", "initStartAnim failed, lottieComposition == null");
            }
        });
    }

    /**
     * Null before a window is built and after dismissal; the posted show runnable and the Back
     * handler check it before use.
     */
    private PopupWindow popupWindow;

    /**
     * Runs on every dismissal, whether from Back or elsewhere: it stops the per-second countdown,
     * dismisses and drops the popup, clears the info, and tells PriorityPopManager that the
     * vip_remind pop has finished.
     */
    private class DismissListener implements PopupWindow.OnDismissListener {

        Activity activity;

        public DismissListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            AccountLogger.info(TAG, "onDismiss");
            handler.removeCallbacks(updateRunnable);
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            vipRemindInfo = null;
            PriorityPopManager.getInstance().notifyPopFinished("vip_remind");
        }

    }

    /**
     * Reset to false by onEvent and set once the less-than-one-day or overdue branch starts its
     * animation, so the one-second reposts do not restart it; the 1–7 day branch does not use it.
     */
    private boolean animationPlayed;

    /**
     * Can be called again with another activity: the weak reference is replaced, but bus
     * registration happens only once. The reference is set before registering, so a sticky event
     * delivered during register already finds the activity.
     */
    public void register(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            AccountLogger.info(TAG, "registerEventBus() VipRemindInfo");
            EventBus.getDefault().register(this);
        } else {
            AccountLogger.info(TAG, "registerEventBus() already registered");
        }
    }

    /**
     * Null when more than seven days remain or before updatePageType runs; otherwise one of the
     * three VipRemindPageType values.
     */
    private String mPageType;

    /**
     * The info is usable only when the button text, all three image URLs and all three rights
     * texts are non-empty; the other fields are not required here.
     */
    private boolean isInfoUsable(VipRemindInfo info) {
        if (TextUtils.isEmpty(info.getBtnTxt()) || TextUtils.isEmpty(info.getColorImg1()) || TextUtils.isEmpty(info.getColorImg2()) ||
                TextUtils.isEmpty(info.getColorImg3()) || TextUtils.isEmpty(info.getTxt1()) || TextUtils.isEmpty(info.getTxt2()) ||
                TextUtils.isEmpty(info.getTxt3())
        ) {
            return false;
        }
        return true;
    }

    /**
     * Each event resets per-event state so a timestamp or animation flag from an earlier event is
     * not reused. The check-only canShow avoids marking the reminder as shown before the priority
     * manager actually runs showWindow.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VipRemindInfo vipRemindInfo) {

        AccountLogger.info(TAG, "receive vipRemindInfo:" + vipRemindInfo);

        animationPlayed = false;
        mPageType = null;
        longestVipTimeStamp = 0;
        this.vipRemindInfo = vipRemindInfo;

        if (activityRef != null && canShow(activityRef.get(), true)) {
            AccountLogger.info(TAG, "registerWindowPriority()");
            PriorityPopManager.getInstance().register(PriorityPopTask.create("vip_remind"));
            PriorityPopManager.getInstance().requestShow("vip_remind", new Runnable() {
                @Override
                public void run() {
                    AccountLogger.info(TAG, "registerWindowPriority() call showVipRemindWindow()");
                    showWindow();
                }
            }, 1);
        }
    }

    /**
     * Only the overdue page fades the icons and texts from full to half opacity over 200 ms; other
     * pages leave them unchanged.
     */
    private void playRightsAnimation() {
        if(VipRemindPageType.TYPE_OVERDUE.equals(mPageType)) {

            AnimationUtil.alphaAnimation(rightsIcon1, 1f, 0.5f, 200);
            AnimationUtil.alphaAnimation(rightsIcon2, 1f, 0.5f, 200);
            AnimationUtil.alphaAnimation(rightsIcon3, 1f, 0.5f, 200);

            AnimationUtil.alphaAnimation(rightsText1, 1f, 0.5f, 200);
            AnimationUtil.alphaAnimation(rightsText2, 1f, 0.5f, 200);
            AnimationUtil.alphaAnimation(rightsText3, 1f, 0.5f, 200);
        }
    }

}
