/*
 * Loads album lists page by page for one tab and keeps the next page number between calls. load
 * builds a cold Observable: when subscribed, it requests the captured page number through
 * DefaultPageDataRequest on the io scheduler, checks the result, binds it to the feature, and
 * emits the page index with its albums. The loading flag is true from subscription until the
 * stream ends. recycle clears the flag, can reset the page number to 1, and fetches the job
 * setting from the feature again.
 */
package com.norlelor.video.app.epg.home.component.homepage

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.model.PageInfoModel
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.lib.share.pagefeature.PageFeature
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel
import com.norlelor.video.lib.share.uikit2.loader.PageDataListener
import com.norlelor.video.lib.share.uikit2.loader.data.DefaultPageDataRequest
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

class RawPageDataLoader(

    private val tabModel: TabModel,
    private val feature: PageFeature,

    ) {

    private var pageNumber : Int = 1
    /**
     * The job setting is read here once and again only in recycle.
     */
    private var pageDataSource : JobSetting = feature.getJobSetting(tabModel.resourceGroupId)
    private var loading = false

    private var lastLoadTime = 0L

    private var logTag : String = LogRecordUtils.buildLogTag(this, "RawPageDataLoader@${tabModel.tabBusinessType}")

    fun getFeature(): PageFeature {
        return feature
    }

    fun load() : Observable<Pair<Int, List<Album>>> {
        AppMethodBeat.i(65152)
        ImmersiveLogger.logDetail(logTag, "load: pageId", pageDataSource.pageId, "loading", loading, "pageNumber", pageNumber)

        // just() captures pageNumber when load() is called, not at subscription, so subscribing
        // twice to one returned Observable requests the same page twice.
        val observable: Observable<Pair<Int, List<Album>>> = Observable.just(pageNumber)
            /*
                doOnSubscribe 是“订阅那一刻”的副作用，不是“发射元素前”的副作用。
                所以同一个 Observable 被多次 subscribe，就会执行多次。
             */
            .doOnSubscribe { loading = true }
            .doFinally { loading = false }
            .switchMap { loadPageData(it) }
            // 在io线程中加载
            .subscribeOn(Schedulers.io())
            .flatMap { page ->
                if (page.base == null || pageNumber == 1 && page.cards.isEmpty()) {
                    // The pageNumber == 1 test reads the field at emission time; an empty card
                    // list fails only on the first page, while later empty pages pass through.
                    Observable.error(Throwable("page.base or cards is empty"))
                } else {
                    feature.bindPage(pageDataSource, page)

                    // The post-increment emits the number that was loaded, e.g. the first success
                    // emits index 1 and leaves pageNumber at 2; the error branch does not advance
                    // it, so the next load asks for the same page.
                    val index = pageNumber++
                    val albums = feature.extractAlbums(page)

                    Observable.just(Pair(index, albums))
                }
            }
        AppMethodBeat.o(65152)
        return observable
    }

    private fun loadPageData(page : Int): Observable<PageInfoModel> {
        AppMethodBeat.i(65155)
        val observable = Observable.create(object : ObservableOnSubscribe<PageInfoModel> {
            override fun subscribe(emitter: ObservableEmitter<PageInfoModel>) {
                AppMethodBeat.i(74606)
                lastLoadTime = System.currentTimeMillis()
                DefaultPageDataRequest()
                    .loadPage(page, pageDataSource, -1,  object  : PageDataListener {
                        override fun onSuccess(model: PageInfoModel) {
                            AppMethodBeat.i(80878)
                            emitter.onNext(model)
                            emitter.onComplete()
                            AppMethodBeat.o(80878)
                        }

                        override fun onFailed() {
                            AppMethodBeat.i(80880)
                            emitter.onNext(PageInfoModel())
                            emitter.onComplete()
                            AppMethodBeat.o(80880)
                        }
                    })
                AppMethodBeat.o(74606)
            }
        })
        AppMethodBeat.o(65155)
        return observable
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun recycle(isResetPageNumber : Boolean) {
        AppMethodBeat.i(65157)
        ImmersiveLogger.log(logTag, "recycle: isResetPageNumber=", isResetPageNumber)
        // This only clears the flag; a subscription still in flight keeps running, and its
        // doFinally sets false again.
        loading = false
        if (isResetPageNumber) {
            pageNumber = 1
        }
        pageDataSource = feature.getJobSetting(tabModel.resourceGroupId)
        AppMethodBeat.o(65157)
    }

    override fun toString(): String {
        AppMethodBeat.i(65160)
        val result = (logTag + "{loading="
                + loading + ", pageNumber=" + pageNumber + "}")
        AppMethodBeat.o(65160)
        return result
    }

}
