/*
 * Adds the current album to favourites through DetailOuter, choosing a logged-in or logged-out
 * request from the account state at the moment execute runs. Set curAlbum before calling execute.
 * The outcome reaches the caller through responseSuccess or responseFail inside the observer
 * callbacks, using the same IResponseModel that was passed to execute. Each method brackets its
 * body with AppMethodBeat.i and o using a fixed id.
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

class AddFavModel : BaseTaskModel<ApiResult, AddFavModel>(LogUtils2.buildTag("AddFavModel", AddFavModel::class.java)) {
    /**
     * Album to favourite; it must be set before execute, since both branches return early when it
     * is null.
     */
    var curAlbum: Album? = null
    private val detailOuter: DetailOuter

    init {
        AppMethodBeat.i(4617)
        detailOuter = DetailOuter()
        AppMethodBeat.o(4617)
    }

    /**
     * The login check runs on every call, so the same instance follows the user logging in or out
     * between calls.
     */
    override fun execute(response: IResponseModel<ApiResult?>?) {
        AppMethodBeat.i(4588)
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().applicationContext)) {
            addFavForLogin(response)
        } else {
            addFavForLogout(response)
        }
        AppMethodBeat.o(4588)
    }

    private fun addFavForLogin(response: IResponseModel<ApiResult?>?) {
        AppMethodBeat.i(4597)
        // With no album the method returns without calling responseSuccess or responseFail, so
        // response gets no callback; o is still called so the trace pair stays balanced.
        if (curAlbum == null) {
            AppMethodBeat.o(4597)
            return
        }
        // The favType and favKey arguments below are read from AlbumUtils2 after this update, so
        // keep this call first.
        AlbumUtils2.updateFavParams(curAlbum!!)
        // Logged-in requests send the account auth cookie before chnId; the logout branch sends
        // chnId first and then the default user id.
        val mQyid = GetInterfaceTools.getIGalaAccountManager().authCookie
        detailOuter.addFavLogin(object : Observer<ApiResult, ApiException> {
            override fun onSubscribe(observable: Observable<ApiResult, ApiException>?) {}
            override fun onComplete(data: ApiResult?) {
                AppMethodBeat.i(23708)
                LogUtils2.log(TAG, "addFavForLogin gotoAddlFav add successful ")
                responseSuccess(response, data)
                AppMethodBeat.o(23708)
            }

            override fun onError(e: ApiException?) {
                AppMethodBeat.i(23726)
                // e is nullable: toString on null yields "null" and the safe calls give null for
                // both codes, so building this message does not throw when e is null.
                LogUtils2.log(TAG, "addFavForLogin gotoAddlFav add exception : ", e.toString() + " e.getCode() :" + e?.code + " http code :" + e?.httpCode)
                responseFail(response, e)
                AppMethodBeat.o(23726)
            }
        }, AlbumUtils2.favType, AlbumUtils2.favKey, mQyid, curAlbum!!.chnId.toString(), false)
        AppMethodBeat.o(4597)
    }

    private fun addFavForLogout(response: IResponseModel<ApiResult?>?) {
        AppMethodBeat.i(4608)
        if (curAlbum == null) {
            AppMethodBeat.o(4608)
            return
        }
        val mUserId = AppRuntimeEnv.get().defaultUserId
        AlbumUtils2.updateFavParams(curAlbum!!)
        detailOuter.addFavNormal(object : Observer<ApiResult, ApiException> {
            override fun onSubscribe(observable: Observable<ApiResult, ApiException>?) {}
            override fun onComplete(data: ApiResult?) {
                AppMethodBeat.i(54139)
                LogUtils2.log(TAG, "addFavForLogout gotoAddlFav add successful ")
                responseSuccess(response, data)
                AppMethodBeat.o(54139)
            }

            override fun onError(e: ApiException?) {
                AppMethodBeat.i(54149)
                LogUtils2.log(TAG, "addFavForLogout gotoAddlFav add exception : ", e.toString() + " e.getCode() :" + e?.code + " http code :" + e?.httpCode)
                responseFail(response, e)
                AppMethodBeat.o(54149)
            }
        }, AlbumUtils2.favType, AlbumUtils2.favKey, curAlbum!!.chnId.toString(), mUserId, false)
        AppMethodBeat.o(4608)
    }

}
