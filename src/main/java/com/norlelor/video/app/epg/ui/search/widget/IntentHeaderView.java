/*
 * A non-focusable tile header that takes its tile layout from the named style
 * "headerview_intent_t". It fills a bottom divider tile with a solid colour and shows, in a title
 * tile, the search term from an EPGData formatted by TermQueryFormatter. All three constructors
 * share the same init path.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.group.TileView;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.cardmapper.TermQueryFormatter;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class IntentHeaderView extends TileView {
    private EPGData data;
    private TextTile titleTile;
    private ImageTile dividerTile;

    public IntentHeaderView(Context context) {
        super(context);
        AppMethodBeat.i(62474);
        init(context);
        AppMethodBeat.o(62474);
    }

    public IntentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(62479);
        init(context);
        AppMethodBeat.o(62479);
    }

    public IntentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(62483);
        init(context);
        AppMethodBeat.o(62483);
    }

    private void init(Context context) {
        AppMethodBeat.i(62488);
        // The style is applied first; initTiles then looks up the divider and title tiles by their
        // IDs.
        setStyle("headerview_intent_t", null);
        initView();
        initTiles();
        AppMethodBeat.o(62488);
    }

    private void initView() {
        AppMethodBeat.i(62492);
        setFocusable(false);
        // Children may draw into the padding area instead of being clipped at it.
        setClipToPadding(false);
        AppMethodBeat.o(62492);
    }

    private void initTiles() {
        AppMethodBeat.i(62497);
        this.dividerTile = getImageTile("ID_DIVIDER_BOTTOM");
        this.dividerTile.setImage(new ColorDrawable(ResourceUtil.getColor(R.color.color_search_result_intent_divide_line)));
        this.titleTile = getTextTile("ID_TITLE");
        AppMethodBeat.o(62497);
    }

    public void updateData(EPGData data) {
        AppMethodBeat.i(62501);
        // A null argument is ignored, so the previous title and stored data stay in place.
        if (data == null) {
            AppMethodBeat.o(62501);
            return;
        }
        this.data = data;
        this.titleTile.setText(TermQueryFormatter.format(data.termQuery));
        AppMethodBeat.o(62501);
    }
}
