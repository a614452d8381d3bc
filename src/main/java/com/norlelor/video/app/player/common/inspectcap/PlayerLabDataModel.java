/*
 * Loads player lab attribute data off the main thread and reports it to a DataStateListener on the
 * main thread. initDialogAttribute fetches the JSON in a JM background task, parses it when it is
 * non-empty and otherwise reports failure. notifySuccess and notifyFailed post the listener call
 * to a main-looper handler. The listener is read when the posted task runs, so setListener swaps
 * or clears the receiver even for results already queued.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.List;

public class PlayerLabDataModel {
    private Context mContext;
    private DataStateListener mListener;
    /**
     * Bound to the main looper, so callbacks land on the main thread whichever thread built this
     * model.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface DataStateListener {
        void onFailed();

        void onFullLoad(List<Object> list);
    }

    public PlayerLabDataModel(Context context, DataStateListener listener) {
        AppMethodBeat.i(63149);
        this.mContext = context;
        this.mListener = listener;
        AppMethodBeat.o(63149);
    }

    public void setListener(DataStateListener listener) {
        this.mListener = listener;
    }

    public void refreshData() {
    }

    private void initDialogAttribute() {
        AppMethodBeat.i(63155);
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(75033);
                String labAttributeJson = PlayerLabDataModel.this.getLabAttributeJson();
                // An empty JSON string is reported as a failure instead of being parsed.
                if (!StringUtils.isEmpty(labAttributeJson)) {
                    PlayerLabDataModel.this.parseLabJson(labAttributeJson);
                } else {
                    PlayerLabDataModel.this.notifyFailed();
                }
                AppMethodBeat.o(75033);
            }
        });
        AppMethodBeat.o(63155);
    }

    private String getLabAttributeJson() {
        return "";
    }

    private void parseLabJson(String json) {
    }

    private void notifySuccess(final List<Object> list) {
        AppMethodBeat.i(63171);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(83671);
                if (PlayerLabDataModel.this.mListener != null) {
                    // The same list object is handed on to the listener.
                    PlayerLabDataModel.this.mListener.onFullLoad(list);
                }
                AppMethodBeat.o(83671);
            }
        });
        AppMethodBeat.o(63171);
    }

    private void notifyFailed() {
        AppMethodBeat.i(63177);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(81491);
                if (PlayerLabDataModel.this.mListener != null) {
                    PlayerLabDataModel.this.mListener.onFailed();
                }
                AppMethodBeat.o(81491);
            }
        });
        AppMethodBeat.o(63177);
    }
}
