/*
 * Keeps the home window background in step with the selected tab. Configs arrive through onData,
 * which hops onto the Activity's UI thread, and through onHomePageChangeOver after a page change;
 * both feed applyBackground. applyBackground records the newest config, skips repeats, and then
 * sets a url, backup url, color drawable or the default through the background manager. A one-shot
 * observer on the "home_window_bg_update" bus topic can give the current tab a radial drawable
 * built from its theme colors when that tab has no url, then unregisters itself. The current page
 * is read from the HomePageBuilder passed to the constructor.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.component.homepage.TabPageDispatcher;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.app.epg.home.widget.pager.HomePageChangeListener;
import com.norlelor.video.app.epg.home.widget.pager.PageListenerUtil;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;

/**
 * Controls background switching logic when tab changes.
 */
class HomeBackgroundController implements TabPageDispatcher.TabDataListener, HomePageChangeListener {

  private static final String TAG = "HomeBackgroundController";

  private Context context;
  private final HomePageBuilder pageBuilder;
  /**
   * Last config passed to applyBackground, swapped under this object's lock; it is used only as
   * the baseline for comparing the next call.
   */
  private BackgroundConfig currentBackground;

  HomeBackgroundController(Context context, HomePageBuilder pageBuilder) {
    this.currentBackground = null;
    this.context = context;
    this.pageBuilder = pageBuilder;

    // Register skin update observer for background refresh
    ExtendDataBus.getInstance().register("home_window_bg_update", new SkinUpdateObserver());
  }

  @Override
  public void onData(final BackgroundConfig background) {
    // Without an Activity there is neither runOnUiThread nor a target for the background manager,
    // so the config is dropped.
    if (!(context instanceof Activity)) {
      return;
    }
    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        applyBackground(background, true);
      }
    });
  }

  /**
   * Applies background configuration.
   * Compares previous vs new background and skips unchanged ones.
   *
   * @param background  New background configuration
   * @param autoRefresh true to skip when the URLs match, false to skip only for the same instance
   */
  void applyBackground(BackgroundConfig background, boolean autoRefresh) {
    if (!(context instanceof Activity)) {
      return;
    }

    BackgroundConfig previousBackground;
    // The new config becomes the baseline before any skip check, so a config that is skipped or
    // unsupported is still what the next call compares against.
    synchronized (this) {
      previousBackground = currentBackground;
      currentBackground = background;
    }

    // For example, a config with dynamic false is shown only when global backgrounds are supported
    // and the high-performance flag is set; otherwise the branch below reverts to the default.
    boolean supportBackground = (background != null && background.dynamic)
        || (FunctionModeTool.get().isSupportGlobalBackground() && HighPerformanceManager
        .getHighPerformanceFlag());

    LogUtils.i(TAG, "setBackground pre: ", previousBackground, ",cur: ",
        background, ", autoRefresh: ", autoRefresh, ", curTabName: ",
        getCurrentTabName(), ", supportBackground: ", supportBackground);

    // URL comparison on the data-listener path: a distinct object with the same non-empty url and
    // backupUrl is skipped, and two nulls are skipped too.
    if (autoRefresh && isSameBackground(previousBackground, background)) {
      return;
    }

    // The page-change path skips only the very same object, so a fresh config with identical URLs
    // is applied again.
    if (!autoRefresh && isSameInstance(previousBackground, background)) {
      return;
    }

    IBackgroundManager backgroundManager = GetInterfaceTools.getIBackgroundManager();

    // A null or unsupported config restores the default, which is set only when the Activity does
    // not already show it.
    if (!supportBackground || background == null) {
      // Revert to default background
      if (!backgroundManager.isDefaultBackground((Activity) context)) {
        backgroundManager.setBackground((Activity) context);
      }
      return;
    }

    // Apply new background
    if (!TextUtils.isEmpty(background.url)) {
      LogUtils.i(TAG, "refreshBackground, url=", background.url);
      backgroundManager.setBackground((Activity) context, background.url);
    } else if (!TextUtils.isEmpty(background.backupUrl)) {
      LogUtils.i(TAG, "refreshBackground, url=", background.backupUrl);
      backgroundManager.setBackground((Activity) context, background.backupUrl);
    } else if (background.colorDrawable != null) {
      LogUtils.i(TAG, "refreshBackground, colorDrawable=", background.colorDrawable);
      backgroundManager.setBackground((Activity) context, background.colorDrawable);
    } else if (!backgroundManager.isDefaultBackground((Activity) context)) {
      backgroundManager.setBackground((Activity) context);
    }
  }

  private BackgroundConfig getCurrentBackground() {
    PageManager pageManager = this.pageBuilder.getCurrentPage();
    // A page's pingback model doubles as its background config; the result is null before any page
    // exists.
    return pageManager == null ? null : pageManager.getPingbackModel();
  }

  private String getCurrentTabName() {
    PageManager pageManager = this.pageBuilder.getCurrentPage();
    TabModel tabModel;
    if (pageManager == null || (tabModel = pageManager.getTabModel()) == null) {
      // An empty title is returned only for the log line in applyBackground.
      return "";
    }
    return tabModel.getTitle();
  }

  /**
   * Checks if two background configs are the same based on their URLs.
   */
  private boolean isSameBackground(BackgroundConfig pre, BackgroundConfig cur) {
    // Two nulls count as the same; a single null counts as different.
    if (pre == null || cur == null) {
      return pre == cur;
    }
    boolean isSameUrl = !TextUtils.isEmpty(pre.url) && pre.url.equals(cur.url);
    boolean isSameBackupUrl = !TextUtils.isEmpty(pre.backupUrl) && pre.backupUrl
        .equals(cur.backupUrl);
    // Both URLs of pre must be non-empty and equal. For example, pre.url "a" with an empty
    // backupUrl yields false, and color-only configs never match, so they are reapplied every
    // time.
    return isSameUrl && isSameBackupUrl;
  }

  @Override
  public void onHomePageChangeOver(int previous, int cur, PageManager previousPage,
      PageManager page) {
    // Uses instance comparison (false) so that returning to a tab re-applies its config even when
    // its URLs match the previous tab's.
    applyBackground(page.getPingbackModel(), false);
  }

  /**
   * Applies theme colors as background when the current page has no URL.
   */
  private void updateBackgroundData() {
    if (!(context instanceof Activity)) {
      return;
    }

    BackgroundConfig background = getCurrentBackground();
    // Only a current page whose config lacks a url gets theme colors; pages with an image url are
    // left alone.
    if (background == null || !TextUtils.isEmpty(background.url)) {
      return;
    }

    PageManager currentPage = this.pageBuilder.getCurrentPage();
    TabModel tabData;
    // -2 is kept as a marker for a color that was not read; a drawable is built only when both
    // values differ from it.
    int startColor = -2;
    int endColor = -2;

    if (currentPage != null && (tabData = currentPage.getTabModel()) != null) {
      // Theme colors are looked up per tab, keyed by the tab id as a string.
      startColor = ThemeProvider.getInstance()
          .getColor("home_window_bg_start_color", Integer.toString(tabData.getId()));
      endColor = ThemeProvider.getInstance()
          .getColor("home_window_bg_end_color", Integer.toString(tabData.getId()));
    }

    Drawable drawable = null;
    if (startColor != -2 && endColor != -2) {
      drawable = GetInterfaceTools.getIBackgroundManager()
          .getRadialDrawable(startColor, endColor);
    }

    LogUtils.i(TAG, "update BackgroundData, coloDrawable = ", drawable);

    if (drawable != null) {
      // This mutates the page's own config. applyBackground then fetches that same object, and
      // with an empty url isSameBackground returns false. Because dynamic is now false, whether
      // the drawable is shown depends on global-background support.
      background.setColorDrawable(drawable);
      background.setDynamic(false);
      applyBackground(getCurrentBackground(), true);
    }
  }

  /**
   * Checks if two background configs are the same instance.
   */
  private boolean isSameInstance(BackgroundConfig pre, BackgroundConfig cur) {
    // Two nulls are not treated as the same instance, so a null after a null still reaches the
    // revert-to-default branch.
    return pre != null && cur != null && pre == cur;
  }

  @Override
  public boolean needsPageChangeNotify() {
    return !PageListenerUtil.isListenerSuppressed(this);
  }

  /**
   * Observer for skin update events.
   */
  @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
  private class SkinUpdateObserver implements IDataBus.Observer {
    @Override
    public void update(Object data) {
      onSkinUpdated((String) data);
    }

    public void onSkinUpdated(String event) {
      LogUtils.i(TAG, "skinUpdateObserver update");
      updateBackgroundData();
      // Unregistering after the first delivery means only the first skin update triggers the
      // theme-color refresh.
      ExtendDataBus.getInstance().unRegister(this);
    }
  }
}
