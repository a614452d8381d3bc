package com.norlelor.video.app.albumdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.AlbumLoader;
import com.norlelor.video.app.albumdetail.preload.manager.DetailLoaderManager;
import com.norlelor.video.app.albumdetail.share.impl.DetailPreLoaderImpl;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.detail.album.AlbumDetailPage;
import com.norlelor.video.app.detail.kernel.data.BaseDataManager;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.params.pingback.detail.PingBackShareParams;
import com.norlelor.video.lib.share.pingback.PingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;

/**
 * The album detail page's activity. It builds the AlbumDetailPage over its content view from its
 * intent extras ("albumInfo", "isInfoComplete", "from", "play_list_info", ...), which the page's
 * data model reads, and hands the page its life cycle, keys and results.
 */
public class AlbumDetailActivity extends QBaseActivity {
    private AlbumDetailPage mPage;
    private DetailLoaderManager mLoaderManager;
    private final PingbackContext mPingbackContext = new PingbackContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailUtils.initTime = System.currentTimeMillis();
        setContentView(R.layout.album_detail_activity);
        View contentView = findViewById(R.id.album_detail_root);
        Intent intent = getIntent();
        // The page's preloads start first, for the album of the intent; the page's jobs take their
        // results through the page's loader manager.
        Object album = intent.getSerializableExtra("albumInfo");
        DetailPreLoaderImpl.getInstance().startPreLoader(intent.getStringExtra("from"), album instanceof Album ? (Album) album : null);
        mLoaderManager = new DetailLoaderManager();
        PingBackShareParams params = new PingBackShareParams(intent.getStringExtra("from"),
                intent.getStringExtra("rpage"), intent.getStringExtra("block"));
        mPage = new AlbumDetailPage(this, contentView, params, new AlbumLoader(this));
        mPage.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPage.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage.onResume(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPage.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPage.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPage.onDestroy();
        mLoaderManager.destroy2();
        BaseDataManager.release(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mPage.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mPage != null && mPage.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void startInstallApplication() {
        mPage.startInstallApplication();
    }

    /** The page's preload manager, through which its jobs take the preloads' results. */
    public DetailLoaderManager getDetailLoaderManager() {
        return mLoaderManager;
    }

    public AlbumDetailPage getPage() {
        return mPage;
    }

    public AlbumDetailActivity getActivity() {
        return this;
    }

    /** The pingback context of the page's panels. */
    public IPingbackContext getPingbackContext() {
        return mPingbackContext;
    }
}
