/*
 * Removes the current album from favourites through DetailOuter, choosing a branch from the login
 * state at execute time. curAlbum must be set first. The result goes to the IResponseModel passed
 * to execute, via responseSuccess or responseFail from the observer callbacks. Both branches call
 * cancelFavLogin with chnId before the identity argument; they differ only in whether that
 * identity is the auth cookie or the default user id.
 */
package com.norlelor.video.app.detail.model

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.tvapi.tv3.ApiResult
import com.norlelor.video.api.ApiException
import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.app.detail.kernel.model.IResponseModel
import com.norlelor.video.app.detail.kernel.model.base.BaseTaskModel
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.share.data.Observable
import com.norlelor.video.lib.share.data.Observer
import com.norlelor.video.lib.share.data.detail.DetailOuter
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

class RemoveFavModel : BaseTaskModel<ApiResult, RemoveFavModel>(LogUtils2.buildTag("RemoveFavModel", RemoveFavModel::class.java)) {
    /**
     * Album to remove; when null, both branches return early without any callback to the response
     * model.
     */
    var curAlbum: Album? = null
    private val detailOuter: DetailOuter

    init {
        AppMethodBeat.i(19981)
        detailOuter = DetailOuter()
        AppMethodBeat.o(19981)
    }

    /**
     * Login state is read on every call, so the branch can change between calls on one instance.
     */
    override fun execute(response: IResponseModel<ApiResult?>?) {
        AppMethodBeat.i(19959)
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().applicationContext)) {
            removeFavForLogin(response)
        } else {
            removeFavForLogout(response)
        }
        AppMethodBeat.o(19959)
    }

    private fun removeFavForLogin(response: IResponseModel<ApiResult?>?) {
        AppMethodBeat.i(19966)
        // Early exit skips the request and leaves response unanswered; AppMethodBeat.o is still
        // called to close the trace opened above.
        if (curAlbum == null) {
            AppMethodBeat.o(19966)
            return
        }
        // Runs before favType and favKey are read as arguments, so it must stay ahead of the
        // request call.
        AlbumUtils2.updateFavParams(curAlbum!!)
        val mQyid = GetInterfaceTools.getIGalaAccountManager().authCookie
        detailOuter.cancelFavLogin(object : Observer<ApiResult, ApiException> {
            override fun onSubscribe(observable: Observable<ApiResult, ApiException>?) {}
            override fun onComplete(data: ApiResult?) {
                AppMethodBeat.i(21699)
                LogUtils2.log(TAG, "removeFavForLogin gotoAddlFav add successful ")
                responseSuccess(response, data)
                AppMethodBeat.o(21699)
            }

            override fun onError(e: ApiException?) {
                AppMethodBeat.i(21718)
                LogUtils2.log(TAG, "removeFavForLogin gotoAddlFav add exception : ", e.toString() + " e.getCode() :" + e?.code + " http code :" + e?.httpCode)
                responseFail(response, e)
                AppMethodBeat.o(21718)
            }
        }, AlbumUtils2.favType, AlbumUtils2.favKey, curAlbum!!.chnId.toString(), mQyid, false)
        AppMethodBeat.o(19966)
    }

    private fun removeFavForLogout(response: IResponseModel<ApiResult?>?) {
        AppMethodBeat.i(19976)
        if (curAlbum == null) {
            AppMethodBeat.o(19976)
            return
        }
        // The default user id stands where the login branch passes the auth cookie; the other
        // arguments match.
        val mUserId = AppRuntimeEnv.get().defaultUserId
        AlbumUtils2.updateFavParams(curAlbum!!)
        detailOuter.cancelFavLogin(object : Observer<ApiResult, ApiException> {
            override fun onSubscribe(observable: Observable<ApiResult, ApiException>?) {}
            override fun onComplete(data: ApiResult?) {
                AppMethodBeat.i(59760)
                LogUtils2.log(TAG, "removeFavForLogout gotoAddlFav add successful ")
                responseSuccess(response, data)
                AppMethodBeat.o(59760)
            }

            override fun onError(e: ApiException?) {
                AppMethodBeat.i(59770)
                LogUtils2.log(TAG, "removeFavForLogout gotoAddlFav add exception : ", e.toString() + " e.getCode() :" + e?.code + " http code :" + e?.httpCode)
                // Failure passes the possibly null exception straight to responseFail; the log
                // line tolerates null through toString and the safe calls.
                responseFail(response, e)
                AppMethodBeat.o(59770)
            }
        }, AlbumUtils2.favType, AlbumUtils2.favKey, curAlbum!!.chnId.toString(), mUserId, false)
        AppMethodBeat.o(19976)
    }

}
