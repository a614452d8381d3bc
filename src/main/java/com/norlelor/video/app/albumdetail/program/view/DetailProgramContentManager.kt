/*
 * Connects a program-detail content view to a DetailProgramViewModel for one detail panel.
 * Construction finds the view, wires its click handler and a deferred setup for the "more" button,
 * then subscribes four LiveData streams whose DetailProgram values go to the view's add and insert
 * methods. Upstream data comes from the view model held by DetailDataManager:
 * notifyVideoDataCreated starts forwarding ranking and subscribe-count data into this view model's
 * setData, and showOrUpdateBasicInfo feeds basic album data the same way. Most panel callbacks
 * only log, and onDestroy removes both the upstream and the local observers.
 */
package com.norlelor.video.app.albumdetail.program.view

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.detail.album.DetailDataManager
import com.norlelor.video.app.albumdetail.data.model.SubscribeCountInfo
import com.norlelor.video.app.albumdetail.manager.AlbumManager
import com.norlelor.video.app.albumdetail.manager.DetailActionHandler
import com.norlelor.video.app.albumdetail.panel.DetailPanelCallback
import com.norlelor.video.app.albumdetail.program.model.DetailProgram
import com.norlelor.video.app.albumdetail.program.model.DetailProgramViewModel
import com.norlelor.video.app.albumdetail.program.pingback.DetailProgramPingBackSender
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager
import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.model.RankingEntity
import com.norlelor.video.lib.share.detail.panel.context.DetailContext
import com.norlelor.video.lib.share.livedata.LiveDataObserver
import com.gitvvideo.letv.R

/**
 * Implements the panel callbacks. The view model comes from ViewModelProvider on the given store
 * owner, so managers built with the same owner share one DetailProgramViewModel instance.
 */
class DetailProgramContentManager(
    private val detailContext: DetailContext?,
    private val rootView: View?,
    private val albumManager: DetailActionHandler?,
    private val viewListener: AlbumManager?,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner
) : DetailPanelCallback {

    /**
     * The hex identity hash in the tag lets log lines from different instances be told apart.
     */
    private val tag: String = "DetailProgramContentManager@${Integer.toHexString(hashCode())}"
    private var contentView: DetailProgramContentView? = null
    private val viewModel: DetailProgramViewModel =
        ViewModelProvider(viewModelStoreOwner).get(DetailProgramViewModel::class.java)

    /**
     * The cast is nullable. If detailContext is null, activity is null, initViews returns before
     * finding the content view, and every later view update is skipped.
     */
    private val activity: Activity? = detailContext?.activity as Activity?
    private var detailView: View? = null

    /**
     * The observers are kept as fields so that onDestroy can remove exactly the instances that
     * initData registered.
     */
    private val mainProgramObserver = Observer<DetailProgram> { onAllProgramChanged(it) }
    private val theaterAndRankObserver = Observer<DetailProgram> { onTheaterAndRankChanged(it) }
    private val subscribeCountObserver = Observer<DetailProgram> { onSubscribeCountChanged(it) }
    private val presaleAndTrailerObserver =
        Observer<DetailProgram> { onPresaleAndTrailerChanged(it) }

    /**
     * Receives ranking data from the DetailDataManager view model. Null values are logged and
     * dropped; otherwise the entity goes to the view model's RankingEntity overload of setData.
     */
    private val rankListObserver = object : LiveDataObserver<RankingEntity?>() {
        override fun onChanged(rankingTopEntity: RankingEntity?) {
            LogUtils2.debug(tag, "rankListObserver: onChanged, rankingTopEntity=", rankingTopEntity)
            if (rankingTopEntity == null) {
                LogUtils2.warn(tag, "rankListObserver: onChanged, rankingTopEntity is null")
                return
            }
            viewModel.setData(rankingTopEntity)
        }
    }

    /**
     * Forwards only the count. When the info is null, nothing is forwarded, so the view model
     * keeps its previous count.
     */
    private val subscribeCountDataObserver = object : LiveDataObserver<SubscribeCountInfo?>() {
        override fun onChanged(orderStateEntity: SubscribeCountInfo?) {
            LogUtils2.info(
                tag,
                "subscribeCountObserver: onChanged, count= ${orderStateEntity?.count}"
            )
            if (orderStateEntity == null) {
                LogUtils2.warn(tag, "subscribeCountObserver: orderStateEntity is null")
                return
            }
            viewModel.setData(orderStateEntity.count)
        }
    }

    /**
     * initViews must run first. If observation started first, an existing LiveData value could be
     * delivered while contentView is still null, and the callbacks would drop it.
     */
    init {
        initViews()
        initData()
    }

    private fun initViews() {
        // Local copies of the properties allow smart casts after the null checks.
        val rootView = rootView
        if (rootView == null) {
            LogUtils.e(tag, "initViews: rootView is null")
            return
        }
        val activity = activity
        if (activity == null) {
            LogUtils2.warn(tag, "initViews: activity is null")
            return
        }
        // findViewById returns null when the layout lacks this id. In that case nothing is wired,
        // and every contentView?.… call later does nothing.
        val contentView: DetailProgramContentView? = rootView
            .findViewById(R.id.detail_program_content_view)
        this.contentView = contentView
        if (contentView != null) {
            contentView.setOnCheckDetailClickListener { view -> handleDetailClick(view) }
            contentView.activity = activity
            contentView.pingBackContext = detailContext?.pingbackContext
            // post runs the runnable later on the view's message queue, after this construction
            // has finished.
            contentView.post(DetailLongDescRunnable(contentView, this))
        }
    }

    override fun onCreate() {
        LogUtils2.info(tag, "onCreate")
    }

    override fun onStart() {
        LogUtils2.info(tag, "onStart")
    }

    override fun onResume(visibleTypeApi: Int) {
        LogUtils2.info(tag, "onResume")
    }

    override fun onPause() {
        LogUtils2.info(tag, "onPause")
    }

    override fun onStop() {
        LogUtils2.info(tag, "onStop")
    }

    private fun initData() {
        LogUtils2.info(tag, "initData: mainProgramObserver", mainProgramObserver)
        // The registrations are bound to lifecycleOwner, so updates reach the view only while that
        // owner is active. They are also removed explicitly in onDestroy.
        viewModel.programLiveData.observe(lifecycleOwner, mainProgramObserver)
        viewModel.theaterAndRankLiveData.observe(lifecycleOwner, theaterAndRankObserver)
        viewModel.subscribeCountLiveData.observe(lifecycleOwner, subscribeCountObserver)
        viewModel.presaleAndTrailerLiveData.observe(lifecycleOwner, presaleAndTrailerObserver)
    }

    override fun onDestroy() {
        LogUtils2.info(tag, "onDestroy")
        // Mirrors notifyVideoDataCreated: the same two observer instances are removed from the
        // DetailDataManager view model.
        DetailDataManager.getViewModel(activity).removeDetailTipLiveDataObserver(
            rankListObserver
        )
        DetailDataManager.getViewModel(activity).removeVipInfoLiveDataObserver(
            subscribeCountDataObserver
        )
        viewModel.programLiveData.removeObserver(mainProgramObserver)
        viewModel.theaterAndRankLiveData.removeObserver(theaterAndRankObserver)
        viewModel.subscribeCountLiveData.removeObserver(subscribeCountObserver)
        viewModel.presaleAndTrailerLiveData.removeObserver(presaleAndTrailerObserver)
    }

    override fun notifyVideoDataCreated() {
        LogUtils2.info(tag, "notifyVideoDataCreated")
        // These observers are registered here rather than in init, so ranking and subscribe-count
        // data only start to flow once the video data has been created.
        DetailDataManager.getViewModel(activity)
            .observeDetailTip(activity, rankListObserver)
        DetailDataManager.getViewModel(activity)
            .observeVipInfo(activity, subscribeCountDataObserver)
    }

    override fun notifyVideoSwitchTotally() {
        LogUtils2.info(tag, "notifyVideoSwitchTotally")
        // After a full video switch, basic info is reloaded through the same path the panel uses
        // directly.
        showOrUpdateBasicInfo()
    }

    override fun showOrUpdateBasicInfo() {
        LogUtils2.info(tag, "showOrUpdateBasicInfo")
        // Both the shared model and the activity must be present; if either is missing, the update
        // is skipped with a warning.
        val model = DetailDataManager.getViewModel(activity)
        if (model == null) {
            LogUtils2.warn(tag, "showOrUpdateBasicInfo: model is null")
            return
        }
        val activity = activity
        if (activity == null) {
            LogUtils2.warn(tag, "showOrUpdateBasicInfo: activity is null")
            return
        }
        viewModel.setData(activity, model)
    }

    override fun notifyScreenModeSwitched(screenmode: ScreenMode?) {
        LogUtils2.info(tag, "notifyScreenModeSwitched: screenMode", screenmode)
        // Each step in the view chain returns silently when it is missing. Example: FULLSCREEN
        // makes the more button unfocusable; any other mode, including null, makes it focusable.
        val contentView = contentView ?: return
        val detailLongDesView = contentView.detailLongDesView ?: return
        val moreBtn = detailLongDesView.moreBtn ?: return
        moreBtn.isFocusable = ScreenMode.FULLSCREEN != screenmode
    }

    override fun notifyBaseContentVisible(visible: Boolean) {
        LogUtils2.info(tag, "notifyBaseContentVisible: visible", visible)
    }

    override fun notifyVisibleChanged(visible: Boolean): Boolean {
        LogUtils2.info(tag, "notifyVisibleChanged: show=", visible)
        // Returns false for every input.
        return false
    }

    override fun showTxtLine(album: Album?) {
        LogUtils2.info(tag, "showTxtLine: album=", album)
    }

    override fun sendShowPingback(isSendSystemCore: Boolean, isResumeActivity: Boolean) {
        LogUtils2.info(
            tag, "sendShowPingback: isRequest", isSendSystemCore,
            ", isResumeActivity", isResumeActivity
        )
        // The pingback is sent only when a pingback context exists, and nothing happens if the
        // content view was never found.
        if (detailContext != null && detailContext.pingbackContext != null) {
            contentView?.sendShowPingBack()
        }
    }

    override fun initAnthologyText() {
        LogUtils2.info(tag, "initAnthologyText")
    }

    override fun showTheatreInfo() {
        LogUtils2.info(tag, "showTheatreInfo")
    }

    override fun updateDesc() {
        LogUtils2.info(tag, "updateDesc")
    }

    /**
     * detailView is set here and also by handleDetailClick, which stores the clicked view.
     */
    override fun getDetailView(): View? = detailView

    override fun setDetailView(detailView: View?) {
        this.detailView = detailView
    }

    override fun updateNotOnLineTitle(showPresale: Boolean) {
        LogUtils2.info(tag, "updateNotOnLineTitle: showPresale", showPresale)
        // Passes the flag and its negation: true gives (true, false), false gives (false, true).
        viewModel.onCheckPresaleResponse(showPresale, !showPresale)
    }

    private fun onAllProgramChanged(program: DetailProgram) {
        LogUtils2.debug(tag, "onAllProgramChanged: program", program)
        contentView?.addMainViews(program)
    }

    private fun onTheaterAndRankChanged(program: DetailProgram) {
        LogUtils2.debug(tag, "onTheaterAndRankChanged: program", program)
        contentView?.insertTheaterAndRankViews(program)
    }

    private fun onSubscribeCountChanged(program: DetailProgram) {
        LogUtils2.debug(tag, "onSubscribeCountChanged: program", program)
        contentView?.insertSubscribeCountView(program)
    }

    private fun onPresaleAndTrailerChanged(program: DetailProgram) {
        LogUtils2.debug(tag, "onPresaleAndTrailerChanged: program", program)
        contentView?.insertPresaleOrTrailerView(program)
    }

    /**
     * The order matters. The clicked view is recorded first, then the share dialog helper opens
     * with code 14 and no extra argument, then the AlbumManager listener is told, and the
     * description pingback goes out only when both the activity and a pingback context exist.
     */
    private fun handleDetailClick(view: View) {
        detailView = view
        val dialogHelper = DetailActionManager.getInstance().getShareDialogHelper(activity)
        dialogHelper.show(14, null)
        viewListener?.onDetailClick(view)
        if (activity != null && detailContext?.pingbackContext != null) {
            DetailProgramPingBackSender.sendShowDetailDescription(activity, detailContext.pingbackContext)
        }
    }

    // Hands the long description's "more" button to the action handler (action type 2).
    private class DetailLongDescRunnable(
        private val view: DetailProgramContentView,
        private val manager: DetailProgramContentManager
    ) : Runnable {
        /**
         * If the long description view is absent or no action handler was given, nothing is handed
         * over.
         */
        override fun run() {
            val detailLongDesView = view.detailLongDesView ?: return
            val actionHandler = manager.albumManager ?: return
            actionHandler.handleAction(2, detailLongDesView.moreBtn)
        }
    }
}
