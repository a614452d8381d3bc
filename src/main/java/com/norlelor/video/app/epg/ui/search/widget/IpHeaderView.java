/*
 * A non-focusable LinearLayout that inflates a header layout with a title and a subtitle and
 * exposes setters for them. The subtitle is shown whenever it is set and removed from layout with
 * hideSubTitle. All constructors funnel into the three-argument one, which calls init once.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout;
import com.gitvvideo.letv.R;

public class IpHeaderView extends GalaCompatLinearLayout {
    private TextView titleView;
    private TextView subTitleView;

    public IpHeaderView(Context context) {
        this(context, null);
    }

    public IpHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(63776);
        init();
        AppMethodBeat.o(63776);
    }

    private void init() {
        AppMethodBeat.i(63780);
        setFocusable(false);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.epg_search_ipheader_layout, this, true);
        this.titleView = (TextView) findViewById(R.id.ipheader_title);
        this.subTitleView = (TextView) findViewById(R.id.ipheader_sub_title);
        AppMethodBeat.o(63780);
    }

    public void setIpheaderTitle(String title) {
        AppMethodBeat.i(63784);
        this.titleView.setText(title);
        AppMethodBeat.o(63784);
    }

    /**
     * Setting a subtitle always makes it visible, even for null or empty text. Callers that want
     * no subtitle call hideSubTitle instead.
     */
    public void setIpheaderSubTitle(String subTitle) {
        AppMethodBeat.i(63788);
        this.subTitleView.setVisibility(View.VISIBLE);
        this.subTitleView.setText(subTitle);
        AppMethodBeat.o(63788);
    }

    public void hideSubTitle() {
        AppMethodBeat.i(63792);
        // GONE rather than INVISIBLE, so the subtitle also gives up its space in the layout.
        this.subTitleView.setVisibility(View.GONE);
        AppMethodBeat.o(63792);
    }

    public void setTitleTypeface(Typeface typeface) {
        AppMethodBeat.i(63795);
        this.titleView.setTypeface(typeface);
        AppMethodBeat.o(63795);
    }
}
