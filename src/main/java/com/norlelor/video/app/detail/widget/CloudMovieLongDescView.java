package com.norlelor.video.app.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;

import java.util.List;

/**
 * The cloud film's cast line and its description, cut to the collapsed height, with a "more"
 * button that opens the whole description.
 */
public class CloudMovieLongDescView extends LinearLayout {
    private TextView mCastView;
    private TextView mDescView;
    private Button mMoreBtn;
    private String mContent = "";

    public CloudMovieLongDescView(Context context) {
        super(context);
        init(context);
    }

    public CloudMovieLongDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.detail_cloud_long_desc, this);
        mCastView = (TextView) findViewById(R.id.detail_cloud_long_desc_cast);
        mDescView = (TextView) findViewById(R.id.detail_cloud_long_desc_content);
        mMoreBtn = (Button) findViewById(R.id.detail_cloud_long_desc_more);
    }

    /** The cast (directors, then actors) as one line, and the description. */
    public void setData(List<String> cast, String desc) {
        String castText = cast == null ? "" : TextUtils.join(" / ", cast);
        mCastView.setText(castText);
        mCastView.setVisibility(TextUtils.isEmpty(castText) ? View.GONE : View.VISIBLE);
        mContent = desc == null ? "" : desc;
        mDescView.setText(mContent);
    }

    public String getContent() {
        return mContent;
    }

    public Button getMoreBtn() {
        return mMoreBtn;
    }

    /** The height of the view when its description is cut (not expanded). */
    public int getCollepseHeight() {
        return getResources().getDimensionPixelSize(R.dimen.detail_cloud_long_desc_collapse_height);
    }
}
