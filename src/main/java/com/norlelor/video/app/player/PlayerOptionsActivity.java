/*
 * Shows the player options layout and looks up its player selector view once the activity is
 * created. onCreate sets the layout first, then initialize calls bindSelector, which finds the
 * selector by id. That lookup needs the content view to be set already, or findViewById would
 * return null.
 */
package com.norlelor.video.app.player;

import android.os.Bundle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.widget.debugoptions.ButtonTabView;
import com.norlelor.video.app.player.business.controller.widget.debugoptions.PlayerSelectorLayout;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerOptionsActivity extends QMultiScreenActivity {
    private List<ButtonTabView> tabViews;
    /**
     * Set only by bindSelector, which runs from onCreate after setContentView.
     */
    private PlayerSelectorLayout selectorLayout;
    private ButtonTabView selectedTab;

    public PlayerOptionsActivity() {
        AppMethodBeat.i(67662);
        tabViews = new ArrayList<>();
        selectedTab = null;
        AppMethodBeat.o(67662);
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
        AppMethodBeat.i(67666);
        super.onCreate(bundle);
        setContentView(R.layout.layout_player_options);
        initialize();
        AppMethodBeat.o(67666);
    }

    private void initialize() {
        AppMethodBeat.i(67670);
        bindSelector();
        AppMethodBeat.o(67670);
    }

    private void bindSelector() {
        AppMethodBeat.i(67673);
        selectorLayout = (PlayerSelectorLayout) findViewById(R.id.players_selector);
        AppMethodBeat.o(67673);
    }
}
