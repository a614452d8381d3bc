package com.norlelor.video.app.detail.model;

import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.detail.kernel.model.IResponseModel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5: an album added to the favourites reads as a favourite, and no longer once it is removed
 * (the subscription server stand-in keeps the state).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FavModelTest {
    @Test
    public void addThenRemoveFavourite() throws Exception {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Album album = new Album();
        album.qpId = "2004";
        album.tvQid = "200401";
        album.chnId = 1;

        AddFavModel add = new AddFavModel();
        add.setCurAlbum(album);
        assertNotNull(await(add::execute));
        assertEquals(Boolean.TRUE, status(album));

        RemoveFavModel remove = new RemoveFavModel();
        remove.setCurAlbum(album);
        assertNotNull(await(remove::execute));
        assertEquals(Boolean.FALSE, status(album));
    }

    private static Boolean status(Album album) throws Exception {
        GetFavStatusModel model = new GetFavStatusModel();
        model.setAlbum(album);
        return await(model::execute);
    }

    interface Call<T> {
        void execute(IResponseModel<T> listener);
    }

    private static <T> T await(Call<T> call) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.execute(new IResponseModel<T>() {
            @Override
            public void onResponse(T data) {
                result.set(data == null ? "null" : data);
            }

            @Override
            public void onFailure(ApiException exception) {
                result.set(exception);
            }
        });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Object r = result.get();
        if (r instanceof ApiException) {
            throw (ApiException) r;
        }
        @SuppressWarnings("unchecked")
        T t = (T) r;
        return t;
    }
}
