/*
 * Builds and shows one full-screen dialog at a time for the activity. show picks the album: the
 * passed data when it is an Album, otherwise the view model's current album, otherwise the data
 * manager's album. showFullDescription then fills the panel's title, cast line, star list and
 * description from that album. The cast line and the star list are built separately from the same
 * Cast fields, so their roles and order can differ. isShowing and dismiss both work on mDialog,
 * which each new dialog replaces.
 */
package com.norlelor.video.app.albumdetail.share.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.video.app.albumdetail.halfwindow.description.ActorResult;
import com.norlelor.video.app.albumdetail.halfwindow.description.StarListAdapter;
import com.norlelor.video.app.albumdetail.halfwindow.description.view.StarHorizontalGridView;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's windows that its panels open by number: 14 is the full description of the
 * programme (its name, its cast as a line and as a list of stars, and its whole description),
 * opened from the description's "more" button; Back closes it.
 */
public class ShareDialogHelper {
    public static final int TYPE_FULL_DESCRIPTION = 14;
    private static final String TAG = "ShareDialogHelper";
    private final Activity mActivity;
    private Dialog mDialog;

    public ShareDialogHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void show(int type, Object data) {
        LogUtils2.info(TAG, "show type ", type, " data ", data);
        // A dialog needs the activity's window, so nothing is built for a missing or finishing
        // activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Any other type is ignored; only the log line above records the call.
        if (type == TYPE_FULL_DESCRIPTION) {
            showFullDescription(data instanceof Album ? (Album) data : currentAlbum());
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    private Album currentAlbum() {
        // The view model's album wins; the data manager's album is used only when the view model
        // has none, and null can still come back.
        Album album = DetailDataManager.getViewModel(mActivity).getCurrentAlbum();
        return album != null ? album : DetailDataManager.getInstance(mActivity).getAlbum();
    }

    private void showFullDescription(Album album) {
        if (album == null) {
            LogUtils2.warn(TAG, "showFullDescription without album");
            return;
        }
        // The earlier dialog is closed before mDialog is overwritten, because once replaced it
        // could no longer be reached through isShowing or dismiss.
        dismiss();
        mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(R.layout.detail_full_desc_panel);
        ((TextView) mDialog.findViewById(R.id.detail_full_desc_title)).setText(album.name);
        TextView castView = (TextView) mDialog.findViewById(R.id.detail_full_desc_cast);
        String cast = castText(album.cast);
        castView.setText(cast);
        // When no role has names, castText returns "", and the cast line is removed from the
        // layout instead of leaving an empty row.
        castView.setVisibility(StringUtils.isEmpty(cast) ? View.GONE : View.VISIBLE);
        List<ActorResult.ActorInfo> actors = actors(album.cast);
        StarHorizontalGridView starList = (StarHorizontalGridView) mDialog.findViewById(R.id.detail_full_desc_star_list);
        // When no name survives parsing, the star list is hidden, but it still gets an adapter
        // with the empty list.
        starList.setVisibility(actors.isEmpty() ? View.GONE : View.VISIBLE);
        StarListAdapter adapter = new StarListAdapter();
        starList.setAdapter(adapter);
        adapter.setActors(actors);
        ((TextView) mDialog.findViewById(R.id.detail_full_desc_content))
                .setText(StringUtils.isEmpty(album.desc) ? album.focus : album.desc);
        mDialog.show();
    }

    /** The people of the cast, each with the role the star list names (actors have none). */
    private static List<ActorResult.ActorInfo> actors(Cast cast) {
        List<ActorResult.ActorInfo> actors = new ArrayList<>();
        if (cast == null) {
            return actors;
        }
        // Main actors and actors are both added with the role "actor", so both groups appear in
        // the star list. The cast line, by contrast, shows actors only when there are no main
        // actors.
        addActors(actors, cast.director, "director");
        addActors(actors, cast.mainActor, "actor");
        addActors(actors, cast.actor, "actor");
        addActors(actors, cast.host, "host");
        addActors(actors, cast.guest, "guest");
        return actors;
    }

    private static void addActors(List<ActorResult.ActorInfo> actors, String names, String role) {
        if (StringUtils.isEmpty(names)) {
            return;
        }
        // Names are comma-separated and trimmed, and empty pieces are dropped. For example, " A,
        // ,B " gives the two entries "A" and "B".
        for (String name : names.split(",")) {
            String trimmed = name.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            ActorResult.ActorInfo actor = new ActorResult.ActorInfo();
            actor.name = trimmed;
            actor.role = role;
            actors.add(actor);
        }
    }

    /** "Director: A / Starring: B, C / Host: D", for the roles the album has. */
    private String castText(Cast cast) {
        if (cast == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        appendRole(text, R.string.detail_album_info_charactor_director, cast.director);
        // The starring entry uses mainActor and falls back to actor only when mainActor is empty.
        appendRole(text, R.string.detail_full_desc_starring, StringUtils.isEmpty(cast.mainActor) ? cast.actor : cast.mainActor);
        appendRole(text, R.string.detail_album_info_charactor_host, cast.host);
        appendRole(text, R.string.detail_album_info_charactor_guest, cast.guest);
        return text.toString();
    }

    private void appendRole(StringBuilder text, int roleRes, String names) {
        if (StringUtils.isEmpty(names)) {
            return;
        }
        // The separator goes only between roles. For example, director "X" and mainActor "A,B"
        // give "<director label>: X / <starring label>: A, B".
        if (text.length() > 0) {
            text.append(" / ");
        }
        // Each comma in the names gets a space after it, so "A,B" shows as "A, B".
        text.append(mActivity.getString(roleRes)).append(": ").append(names.replace(",", ", "));
    }
}
