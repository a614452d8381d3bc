/*
 * A RelativeLayout inflated from XML. It owns two SPPlayerOptionsFragment pages, one on the
 * SystemPlayerOptions store and one on the PumaDebugSettings store, and two ButtonTabView tabs
 * looked up after inflation. Clicking a tab calls select. select marks that tab, unmarks the
 * other, and replaces the content of player_options_container with the tab's page through the
 * hosting activity's fragment manager. The context must be a FragmentActivity, and the inflated
 * children must include both tab ids and the container.
 */
package com.norlelor.video.app.player.business.controller.widget.debugoptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norlelor.video.app.player.SPPlayerOptionsFragment;
import com.norlelor.video.app.player.utils.cache.SystemPlayerOptions;
import com.norlelor.video.app.player.utils.debug.PumaDebugSettings;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;

/**
 * Chooses which player's options the options screen shows: one tab for the system player and one
 * for the puma player, each showing the options page saved in that player's store
 * ("system_cache", "puma_cache"). The system player's page is shown first.
 */
public class PlayerSelectorLayout extends RelativeLayout {
    private static final String TAG = "PlayerSelectorLayout";

    private SPPlayerOptionsFragment systemFragment;
    private SPPlayerOptionsFragment pumaFragment;
    private ButtonTabView systemTab;
    private ButtonTabView pumaTab;

    public PlayerSelectorLayout(Context context) {
        super(context);
        init();
    }

    public PlayerSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both pages are created in every constructor, before inflation finishes, so they already
     * exist when onFinishInflate wires the tabs.
     */
    private void init() {
        systemFragment = SPPlayerOptionsFragment.newInstance(R.layout.layout_player_options_page, SystemPlayerOptions.getInstance());
        pumaFragment = SPPlayerOptionsFragment.newInstance(R.layout.layout_player_options_page, PumaDebugSettings.getInstance());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        systemTab = (ButtonTabView) findViewById(R.id.tab_system_player);
        pumaTab = (ButtonTabView) findViewById(R.id.tab_puma_player);
        systemTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(systemTab, systemFragment);
            }
        });
        pumaTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(pumaTab, pumaFragment);
            }
        });
        // Shows the system page first. Its tab is not selected yet, so select does not return
        // early.
        select(systemTab, systemFragment);
    }

    /** Marks the tab as the chosen one and shows its page in place of the other. */
    private void select(ButtonTabView tab, Fragment page) {
        // Clicking the tab that is already chosen does nothing, so its page is not replaced again.
        if (tab.isSelected()) {
            return;
        }
        LogUtils.d(TAG, "select ", getResources().getResourceEntryName(tab.getId()));
        // Both flags come from the same comparison, which keeps exactly one tab selected.
        systemTab.setSelected(tab == systemTab);
        pumaTab.setSelected(tab == pumaTab);
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.player_options_container, page).commit();
    }
}
