/*
 * Holds one inflated optimization-item row for the adapter; it keeps only the item view and does
 * no binding itself.
 */
package com.norlelor.video.app.tob.debug;

import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

class PDViewHolder extends RecyclerView.ViewHolder {
    public PDViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(34358);
        LogUtils.d("PDOptimItemRecycleAdapter#PDViewHolder","PDViewHolder");
        AppMethodBeat.o(34358);
    }
}
