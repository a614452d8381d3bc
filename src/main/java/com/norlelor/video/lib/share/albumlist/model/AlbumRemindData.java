/*
 * Presents an AlbumRemind as an album-list item by passing its converted Album to the AlbumData
 * base and keeping the original remind alongside. Clicks go through the shared
 * AlbumDataClickManager path.
 */
package com.norlelor.video.lib.share.albumlist.model;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.data.albumprovider.logic.set.data.AlbumRemind;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;

public class AlbumRemindData extends AlbumData<AlbumRemind> {
    private AlbumRemind data;

    public AlbumRemindData(AlbumRemind data, QLayoutKind layoutKind, int pageIndex) {
        // A null remind gives the base a null album instead of failing on toAlbum.
        super(data == null ? null : data.toAlbum(), layoutKind, pageIndex);
        AppMethodBeat.i(1593);
        this.data = data;
        AppMethodBeat.o(1593);
    }

    @Override
    public void click(Context context, Object object) {
        AppMethodBeat.i(1601);
        // Passing itself as data lets the click manager launch from this item and read its page
        // index for pingbacks.
        AlbumDataClickManager.onAlbumClick(context, object, this.mAlbum, this);
        AppMethodBeat.o(1601);
    }

    @Override
    public String getText(int index) {
        AppMethodBeat.i(1611);
        String text = super.getText(index);
        AppMethodBeat.o(1611);
        return text;
    }
}
