/*
 * Shows the inactive-user pop-up as a full-screen DialogFragment that holds only the given bitmap.
 * show() puts the bitmap, callback and values straight into the new fragment's fields before
 * showing it. onCreateDialog builds the view from those fields and sends every key to handleKey.
 * Each dismissal, whatever closes the dialog, reports POP_KEY finished to PriorityPopManager
 * through onDismiss.
 */
package com.norlelor.video.app.promotion.target;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.home.promotion.TargetPromotionModel;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;

/**
 * The inactive-user pop-up: the activity's picture over the screen. OK goes to the activity (the
 * callback), Back closes it, other keys go to the callback. Closing tells the pop queue that
 * "inactive_user_dialog" is done.
 */
public class TargetPromotionDialog extends DialogFragment {
    private static final String TAG = "TargetPromotionDialog";
    static final String FRAGMENT_TAG = "target_promotion_dialog";
    static final String POP_KEY = "inactive_user_dialog";

    /** What the dialog reports to its owner. */
    public interface Callback {
        void onCentreKeyDown();

        void onKeyEvent(KeyEvent keyEvent);
    }

    private Bitmap bitmap;
    private Callback callback;
    private TargetPromotionModel.PositionValues values;

    /** Shows the dialog; false when the fragment manager can no longer take it. */
    public static boolean show(FragmentManager fragmentManager, Bitmap bitmap, Callback callback,
                               TargetPromotionModel.PositionValues values) {
        // Nothing is created in these cases; the caller just gets false.
        if (fragmentManager == null || bitmap == null || fragmentManager.isDestroyed()) {
            return false;
        }
        TargetPromotionDialog dialog = new TargetPromotionDialog();
        dialog.bitmap = bitmap;
        dialog.callback = callback;
        dialog.values = values;
        try {
            dialog.show(fragmentManager, FRAGMENT_TAG);
            // Runs the commit at once, so true means the dialog was added. An
            // IllegalStateException from show or from this call, as when the manager's state is
            // already saved, gives false instead.
            fragmentManager.executePendingTransactions();
            return true;
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "show failed: ", e);
            return false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(getActivity());
        ImageView imageView = new ImageView(getActivity());
        // Keeps the picture's aspect ratio inside the full-screen window.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        if (values != null) {
            imageView.setContentDescription(values.activityName);
        }
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window shows only the picture over the screen, and MATCH_PARENT makes
            // the window cover the whole display.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return handleKey(event);
            }
        });
        return dialog;
    }

    /**
     * Decides which keys the dialog consumes: true consumes the key, false leaves it to the
     * dialog's own handling. For example, a DPAD_LEFT down goes to the callback and returns true,
     * while its up returns true and is not forwarded.
     */
    boolean handleKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back is left to the dialog's default handling, which closes it; so Back never reaches
        // the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Up and repeat-free non-down actions are swallowed, so each key press reaches the
        // callback once, on its down.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (callback != null) {
                callback.onCentreKeyDown();
            }
            // Allowing state loss means the dismiss does not throw even if the activity's state
            // was already saved.
            dismissAllowingStateLoss();
            return true;
        }
        if (callback != null) {
            callback.onKeyEvent(event);
        }
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for OK, Back or any other dismissal, so the pop key is always released.
        PriorityPopManager.getInstance().finish(POP_KEY);
    }
}
