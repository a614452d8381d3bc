/*
 * Builds its view tree in code the first time showPolicy runs, then shows it. The two buttons lead
 * to onAgree or onDisagree. Both record the outcome, dismiss the dialog and then call the optional
 * listeners. The mContentReady flag ties building, showing and isReady together.
 */
package com.norlelor.video.lib.share.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The privacy consent of the first start: the policy text with "Agree" and "Disagree". Agreeing
 * stores the consent (PrivacyPolicyState) and runs the agree listener; disagreeing closes the
 * screen that asked. The back key does not close it.
 */
public class PrivacyDialog extends Dialog {
    private static final String TAG = "PrivacyDialog";
    private final Context mContext;
    private final String mMessage;
    private Function0<Unit> mOnUserAgreeListener;
    private Function0<Unit> mOnClearListener;
    /**
     * Set only at the end of buildContent, so the views are built once no matter how often
     * showPolicy is called; isReady also depends on it.
     */
    private boolean mContentReady;

    public PrivacyDialog(Context context, String message) {
        super(context);
        mContext = context;
        mMessage = message;
        // Turning off cancelling is what keeps the back key and outside touches from closing the
        // dialog, so only the two buttons end it.
        setCancelable(false);
    }

    public void setOnUserAgreeListener(Function0<Unit> listener) {
        mOnUserAgreeListener = listener;
    }

    public void setOnClearListener(Function0<Unit> listener) {
        mOnClearListener = listener;
    }

    private void buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // The same 48-unit padding, converted by ResourceUtil.getPx, goes on all four sides of the
        // root layout.
        int padding = ResourceUtil.getPx(48);
        root.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(mContext);
        text.setText(mMessage);
        root.addView(text);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        Button agree = new Button(mContext);
        agree.setText(ResourceUtil.getStr(R.string.share_privacy_agree));
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgree();
            }
        });
        Button disagree = new Button(mContext);
        disagree.setText(ResourceUtil.getStr(R.string.share_privacy_disagree));
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisagree();
            }
        });
        buttons.addView(agree);
        buttons.addView(disagree);
        root.addView(buttons);
        setContentView(root);
        // Focus is asked for after setContentView so that Agree holds the first focus when the
        // dialog opens.
        agree.requestFocus();
        mContentReady = true;
    }

    /**
     * The first call builds the content. Later calls, for example after hidePolicy, show the same
     * views again without building them anew.
     */
    public void showPolicy() {
        if (!mContentReady) {
            buildContent();
        }
        show();
    }

    public boolean isReady() {
        // Returns false before the first showPolicy, and also after hidePolicy or a dismiss,
        // because isShowing is then false.
        return mContentReady && isShowing();
    }

    public void hidePolicy() {
        // hide keeps the dialog and its built content, unlike the dismiss in onAgree and
        // onDisagree, so showPolicy can bring it back.
        hide();
    }

    void onAgree() {
        LogUtils.i(TAG, "user agrees");
        // The consent is stored before dismissing and before the agree listener runs, so the
        // listener already sees the policy marked as passed.
        PrivacyPolicyState.INSTANCE.markPolicyPassed();
        dismiss();
        if (mOnUserAgreeListener != null) {
            mOnUserAgreeListener.invoke();
        }
    }

    void onDisagree() {
        LogUtils.i(TAG, "user disagrees");
        // The order is dismiss, then the clear listener, then finishing the screen, and the screen
        // is finished only when the dialog was built with an Activity context.
        dismiss();
        if (mOnClearListener != null) {
            mOnClearListener.invoke();
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * The screen stopped while asking: what it had posted for later is dropped; the question stays.
     */
    @Override
    public void onStop() {
        // Dialog.dismiss ends by calling onStop. The clear listener therefore also runs after
        // agreeing, and on disagreeing it runs here and again in onDisagree.
        super.onStop();
        if (mOnClearListener != null) {
            mOnClearListener.invoke();
        }
    }
}
