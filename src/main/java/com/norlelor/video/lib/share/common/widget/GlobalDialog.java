/*
 * Collects a message and up to two button texts and click listeners through the setParams chain,
 * then builds the share_global_dialog layout from them in onCreate, when the dialog is first
 * created. A button whose text is null is hidden, so the three-argument setParams gives a
 * one-button dialog.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gitvvideo.letv.R;

/**
 * The app's plain confirm dialog: a message and one or two buttons (share_dialog_btn1,
 * share_dialog_btn2) whose clicks go to the listeners given to setParams.
 */
public class GlobalDialog extends GalaCompatAlertDialog {
    private String message;
    private String text1;
    private String text2;
    private View.OnClickListener listener1;
    private View.OnClickListener listener2;

    public GlobalDialog(Context context) {
        super(context);
    }

    /**
     * The second text and listener are null, so bind hides share_dialog_btn2.
     */
    public GlobalDialog setParams(String message, String btnText, View.OnClickListener listener) {
        return setParams(message, btnText, listener, null, null);
    }

    /**
     * As above; a dialog that is not cancelable closes only through its buttons, not with Back.
     */
    public GlobalDialog setParams(String message, String btnText1, View.OnClickListener listener1,
                                  String btnText2, View.OnClickListener listener2, boolean cancelable) {
        setCancelable(cancelable);
        return setParams(message, btnText1, listener1, btnText2, listener2);
    }

    /**
     * Only stores the values and returns this for chaining; they reach the views in onCreate, so
     * call it before the dialog is first shown.
     */
    public GlobalDialog setParams(String message, String btnText1, View.OnClickListener listener1,
                                  String btnText2, View.OnClickListener listener2) {
        this.message = message;
        this.text1 = btnText1;
        this.listener1 = listener1;
        this.text2 = btnText2;
        this.listener2 = listener2;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_global_dialog);
        ((TextView) findViewById(R.id.share_dialog_text)).setText(message);
        bind((Button) findViewById(R.id.share_dialog_btn1), text1, listener1);
        bind((Button) findViewById(R.id.share_dialog_btn2), text2, listener2);
    }

    /**
     * A null text hides the button with GONE so it takes no room in the row; a null listener is
     * set as it is, so a click runs no callback.
     */
    private void bind(Button button, String text, View.OnClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
