/*
 * Fills one detail-list item's right-hand panel from the presenter's album: title, an exclusive
 * tag, a score tag, an account/fans line and a "watch" button. Callers create the holder once per
 * item view, which inflates the panel stub, then call bind for each album and reset when
 * recycling. bind sets every synchronous field, then starts a delayed rank request through
 * RankTitleFetcher. That request's result arrives later on the main thread and reveals or hides
 * the rank text. updateTopMargin re-runs after each tag change so the property row and description
 * spacing follow whichever tags are visible.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.tvapi.rxjava2.CallbackThread
import com.norlelor.tvapi.utils.ITVApiDataProvider
import com.norlelor.uikit.utils.Constants
import com.norlelor.video.core.uicomponent.witget.textview.IQTagText
import com.norlelor.video.lib.share.helper.BaseUrlHelper
import com.norlelor.video.lib.share.detail.data.response.DetailTopInfo
import com.norlelor.video.lib.share.pugc.play.PugcEpgKindResolver
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.widget.ImageTextItemView
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class DetailRightPanelHolder(private val itemView: View, private val context: Context) : View.OnClickListener, View.OnFocusChangeListener {

    private val logTag = PugcLog.tagWithHash("PUGCDetailListItemViewRightPanel2", this)
    /**
     * Inflating the stub here means the holder must be constructed only once per itemView, because
     * a ViewStub that has already been inflated has left its parent and cannot be inflated again.
     */
    private val rightPanel = itemView.findViewById<ViewStub>(R.id.a_pugc_detail_list_item_right_panel2)
            .inflate() as LinearLayout
    private val titleText: TextView = itemView.findViewById(R.id.a_pugc_detail_list_item_title)

    /**
     * The non-null assertions make construction fail immediately if the inflated panel layout
     * lacks any of these three views.
     */
    private val exclusiveTag = rightPanel.findViewById<IQTagText>(R.id.feature_info_exclusive)!!
    private val scoreTag = rightPanel.findViewById<IQTagText>(R.id.feature_info_score)!!
    private val rankText = rightPanel.findViewById<TextView>(R.id.feature_info_rank)!!

    private val desText: TextView = itemView.findViewById(R.id.a_pugc_detail_list_item_des)
    private val propertyLayout: LinearLayout = itemView.findViewById(R.id.feature_info_album_property)
    private val watchVideosView: ImageTextItemView = itemView.findViewById(R.id.a_pugc_detail_list_item_watch_videos)

    private var presenter: DetailItemContract.ItemPresenter? = null
    private val disposables = CompositeDisposable()
    /**
     * Kept only for the click log, so a stale value never changes behaviour.
     */
    private var position = 0

    init {
        PugcLog.info(logTag, "init")
        watchVideosView.setOnClickListener(this)
        watchVideosView.onFocusChangeListener = this
    }

    fun bind(presenter: DetailItemContract.ItemPresenter, position: Int) {
        PugcLog.info(logTag, "onBind")

        this.presenter = presenter
        this.position = position

        watchVideosView.setText("看正片")

        titleText.text = PugcEpgKindResolver.getTitle(presenter.album)

        // Both sources yield the same string, so the tag shows when either the positive or the
        // related album is marked exclusive, and is hidden when neither is or both are null.
        setTextOrHide(exclusiveTag, if (presenter.album.spEpgPositive?.isExclusivePlay ?: false) {
            context.resources.getString(R.string.album_exclusive_str)
        } else if (presenter.album.spEpgRelAlbum?.isExclusivePlay ?: false) {
            context.resources.getString(R.string.album_exclusive_str)
        } else {
            null
        }
        )
        exclusiveTag.setStyleName("style_dubo_tag")

        // The positive album's score wins over the related album's, and a missing score becomes an
        // empty string so the checks below need no null handling.
        val score = presenter.album.spEpgPositive?.score?.trim() ?: (presenter.album.spEpgRelAlbum?.score?.trim()
                ?: "")

        // "0.0" counts as no score, so "8.5" shows as "8.5" plus the score suffix while "0.0" or
        // blank hides the tag.
        setTextOrHide(scoreTag, if (score.isNotBlank() && score != "0.0") {
            // 评分
            score + context.resources.getString(R.string.album_score_str)
        } else {
            ""
        })

        scoreTag.setStyleName("style_tag")

        val accountName = PugcEpgKindResolver.getAccountName(presenter.album)
        val fansCount = PugcEpgKindResolver.getFansCount(presenter.album)

        // With no account name the fans count is shown plain, and if that is also blank the line
        // is simply empty.
        desText.text = if (accountName.isNotBlank()) {
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.detail_text_color_focused))
            val sizeSpan = RelativeSizeSpan(1.2f)

            if (fansCount.isBlank()) {
                SpannableString(accountName).apply {
                    setSpan(colorSpan, 0, accountName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                SpannableString("$accountName | $fansCount").apply {
                    setSpan(colorSpan, 0, accountName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // For "Abc | 12" the colour covers indices 0–2 ("Abc") and the size span
                    // covers only index 4, which enlarges the "|" separator alone.
                    setSpan(sizeSpan, accountName.length + 1, accountName.length + 2,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        } else {
            SpannableString(fansCount)
        }
        watchVideosView.setSubText(PugcEpgKindResolver.getWatchSubText(presenter.album))

        watchVideosView.setImage(PugcEpgKindResolver.getWatchImage(presenter.album))
        // Stores the presenter's blocks view on the button under a tag key, so other code can find
        // the container whose focus position should be restored.
        watchVideosView.setTag(R.id.restore_focused_position_of_blocksview, presenter.getBlocksView())

        // Hides the rank before any request starts, so a recycled item never shows the previous
        // album's rank while the new one loads.
        setTextOrHide(rankText, "")
        updateTopMargin()

        // 榜单
        val (qpId: String, chnId: Int) = presenter.album?.let { albumInfo ->
            val rel = albumInfo.spEpgRelAlbum
            // Unlike the score lookup, the related album is preferred here over the positive one,
            // and with neither present no request is made.
            val pos = albumInfo.spEpgPositive
            if (rel != null) {
                Pair(rel.qpId, rel.chnId)
            } else if (pos != null) {
                Pair(pos.qpId, pos.chnId)
            } else {
                Pair("", 0)
            }
        } ?: Pair("", 0)
        // Cancels any rank request still pending from an earlier bind, so a late response cannot
        // write into a view that now shows another album.
        disposables.clear()
        if (qpId.isNotEmpty() && chnId > 0) {
            // The one-second delay runs before the main-thread hop, so the rank appears at least a
            // second after binding, and clearing the disposables during that wait drops the
            // result.
            val disposable = fetchRankTitle(qpId, chnId.toString())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        PugcLog.info(logTag, "mTxtRank", it)
                        setTextOrHide(rankText, it)
                        updateTopMargin()

                        // The rank row can change size after layout has already run, so the
                        // container is redrawn and re-measured explicitly.
                        propertyLayout.invalidate()
                        propertyLayout.requestLayout()
                    }
            disposables.add(disposable)
        }
    }

    private fun fetchRankTitle(qipuId: String, chnId: String): Observable<String> {
        return Observable.create(RankTitleFetcher(qipuId, chnId))
    }

    /**
     * Call this when the item is recycled; it clears the button image and cancels the pending rank
     * request.
     */
    fun reset() {
        watchVideosView.setImage("")
        disposables.clear()
    }

    /**
     * The property row collapses only when all three tags are GONE; the description then uses the
     * 21dp top margin instead of 17dp to close the gap.
     */
    private fun updateTopMargin() {
        if (exclusiveTag.visibility == View.GONE && scoreTag.visibility == View.GONE
                && rankText.visibility == View.GONE) {
            propertyLayout.visibility = View.GONE
            (desText.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ResourceUtil.getDimen(R.dimen.dimen_21dp)
        } else {
            propertyLayout.visibility = View.VISIBLE
            (desText.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ResourceUtil.getDimen(R.dimen.dimen_17dp)
        }
    }

    /**
     * Null, empty and whitespace-only content all hide the view, so callers pass "" or null to
     * mean absent.
     */
    private fun setTextOrHide(view: TextView, content: String?) {
        if (content.isNullOrBlank()) {
            view.text = ""
            view.visibility = View.GONE
        } else {
            view.text = content
            view.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the watch button registers this listener, so this is the only branch that can
            // run.
            R.id.a_pugc_detail_list_item_watch_videos -> {
                PugcLog.info(logTag, "watch videos click position", position)
                presenter?.onClickWatchVideos()
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The focus-shake tag is true only while the watch button itself holds focus; losing focus
        // writes false.
        itemView.setTag(Constants.TAG_FOCUS_SHAKE, hasFocus && v == watchVideosView)

        when (v) {
            watchVideosView -> {
                watchVideosView.onFocusChange(hasFocus)
                // Scales the button up to 1.05 on focus and back to normal on blur, using the
                // duration argument of 200.
                AnimationUtil.zoomAnimation(watchVideosView, hasFocus, 1.05f, 200)
            }
        }
    }

    /**
     * Forces a fresh draw and layout pass on the panel parts when the item becomes visible,
     * because their sizes may have changed while it was hidden.
     */
    fun onShow() {
        PugcLog.info(logTag, "onShow")

        propertyLayout.invalidate()
        propertyLayout.requestLayout()
        watchVideosView.invalidate()
        watchVideosView.requestLayout()
        rightPanel.invalidate()
        rightPanel.requestLayout()
    }

    fun onHide() {
        PugcLog.info(logTag, "onHide")
    }

    fun loadAuthorImage() {
        PugcLog.info(logTag, "loadAuthorImage: position", position)
    }

    /**
     * Returns whether the watch button actually took focus, letting the caller fall back to
     * another target.
     */
    fun requestWatchVideosFocus(): Boolean {
        return watchVideosView.requestFocus()
    }

    // Requests the album's top-rank entry and emits "<shortTitle> No.<rank>" when it ranks within the top 20
    private class RankTitleFetcher(private val qipuId: String, private val chnId: String) : ObservableOnSubscribe<String> {
        /**
         * The HTTP call is asynchronous and calls back on the main thread, so emission happens
         * from its callbacks, never from subscribe itself.
         */
        override fun subscribe(emitter: ObservableEmitter<String>) {
            HttpFactory.get(BaseUrlHelper.baseUrl() + "api/bi/rank/top")
                    .requestName("feature_top")
                    .header("Authorization", ITVApiDataProvider.getInstance().authorization)
                    .param("qipuId", qipuId)
                    .param("needEPG", "0")
                    .param("chnId", chnId)
                    .async(true)
                    .callbackThread(CallbackThread.MAIN)
                    .execute(object : HttpCallBack<DetailTopInfo?>() {
                        override fun onResponse(info: DetailTopInfo?) {
                            handleTopInfo(info)
                        }

                        override fun onFailure(apiException: ApiException) {
                            // A failed request emits an empty string, which the binder treats as
                            // hide the rank.
                            emitter.onNext("")
                            emitter.onComplete()
                        }

                        private fun handleTopInfo(info: DetailTopInfo?) {
                            // Only the first entry of the response data is used; a null response,
                            // null data or an empty list leaves bean null.
                            val bean = info?.data?.firstOrNull()
                            if (bean != null && bean.rank <= 20) {
                                // For shortTitle "Movies" and rank 3 this emits "Movies No.3"; a
                                // rank of 21 or more emits nothing.
                                emitter.onNext(bean.shortTitle + " No." + bean.rank)
                                emitter.onComplete()
                            }
                        }
                    })
        }
    }
}
