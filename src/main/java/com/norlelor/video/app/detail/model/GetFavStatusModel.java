/*
 * Asks the detail repository whether an album is favourited and reports the Boolean through the
 * base task's responseSuccess and responseFail. The album must be set with setAlbum before execute
 * is called. A null album, a missing repository or a null result each end in failure with an
 * ApiException. A logged-in user is identified by the account's auth cookie, and anyone else by
 * the runtime's default user id.
 */
package com.norlelor.video.app.detail.model;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.kernel.model.IResponseModel;
import com.norlelor.video.app.detail.kernel.model.base.BaseTaskModel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class GetFavStatusModel extends BaseTaskModel<Boolean, GetFavStatusModel> {
    /**
     * Input for execute. It is read when execute runs and is not cleared afterwards, so one
     * instance can be executed again with the same album.
     */
    private Album album;

    public GetFavStatusModel() {
        super(LogUtils2.buildTag("GetFavStatusModel", GetFavStatusModel.class));
        AppMethodBeat.i(26957);
        AppMethodBeat.o(26957);
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return this.album;
    }

    @Override
    public void execute(final IResponseModel<Boolean> listener) {
        AppMethodBeat.i(26979);
        if (this.album == null) {
            LogUtils2.error(TAG, ">> request: null album info!");
            responseFail(listener, new ApiException("null album object"));
            AppMethodBeat.o(26979);
            return;
        }
        // This fills the shared favKey and favType fields, so they have to be read right
        // after the call.
        AlbumUtils2.updateFavParams(this.album);
        String favSubKey = AlbumUtils2.favKey;
        String favSubType = AlbumUtils2.favType;
        // The first argument to fetchFavStatus tells the repository which kind of identity
        // follows: true with the auth cookie, false with the default user id. The channel id is
        // passed as a decimal string in both branches.
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getActivity())) {
            String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
            DetailRepository repository = DetailRepositoryFactory.getRepository();
            if (repository == null) {
                LogUtils2.info(TAG, "repository is null");
                responseFail(listener, new ApiException("repository is null"));
                AppMethodBeat.o(26979);
                return;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            repository.fetchFavStatus(true, favSubType, favSubKey, authCookie, String.valueOf(this.album.chnId), result -> {
                AppMethodBeat.i(26997);
                // Only the logged-in branch measures and logs how long the fetch took, counted
                // from just before the request.
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                LogUtils2.debug(TAG, ">>GetFavStatusModel onSuccess user time :", Long.valueOf(elapsed));
                if (result == null) {
                    responseFail(listener, new ApiException("GetFavStatusModel get null result"));
                } else {
                    responseSuccess(listener, result);
                }
                AppMethodBeat.o(26997);
            });
        } else {
            String defaultUserId = AppRuntimeEnv.get().getDefaultUserId();
            DetailRepository repository = DetailRepositoryFactory.getRepository();
            if (repository == null) {
                LogUtils2.info(TAG, "repository is null");
                responseFail(listener, new ApiException("repository is null"));
                AppMethodBeat.o(26979);
                return;
            }
            repository.fetchFavStatus(false, favSubType, favSubKey, defaultUserId, String.valueOf(this.album.chnId), result -> {
                AppMethodBeat.i(26989);
                if (result == null) {
                    responseFail(listener, new ApiException("GetFavStatusModel get null result"));
                } else {
                    responseSuccess(listener, result);
                }
                AppMethodBeat.o(26989);
            });
        }
        AppMethodBeat.o(26979);
    }
}
