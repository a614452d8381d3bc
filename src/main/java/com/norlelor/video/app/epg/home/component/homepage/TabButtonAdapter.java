/*
 * Binds a list of sub-tab models to title buttons in a BlocksView and marks the button at
 * selectedIndex as activated. setSelectedIndex moves that mark by storing the new index and
 * rebinding every item.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.modulemanager.api.SubTabModel;
import com.gitvvideo.letv.R;

import java.util.List;

class TabButtonAdapter extends BlocksView.Adapter {
    /**
     * Not range-checked. A value outside the list simply leaves no button activated.
     */
    private int selectedIndex;
    /**
     * Held by reference, so getCount and bindHolder always see the caller's current list contents.
     */
    private final List<SubTabModel> tabs;

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder viewHolder, int i) {
        AppMethodBeat.i(4375);
        bindHolder((TabButtonViewHolder) viewHolder, i);
        AppMethodBeat.o(4375);
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(4362);
        TabButtonViewHolder createHolder = createHolder(parent, viewType);
        AppMethodBeat.o(4362);
        return createHolder;
    }

    public TabButtonAdapter(List<SubTabModel> tabs, int selected) {
        this.tabs = tabs;
        this.selectedIndex = selected;
    }

    /**
     * The activated state is set on every bind, true only for the selected position, so a rebind
     * clears the old selection as well as marking the new one.
     */
    public void bindHolder(TabButtonViewHolder holder, int position) {
        AppMethodBeat.i(4276);
        TabModel tabModel = this.tabs.get(position).tabModel;
        holder.titleView.setText(tabModel.getTitle());
        holder.itemView.setActivated(position == this.selectedIndex);
        AppMethodBeat.o(4276);
    }

    public TabButtonViewHolder createHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(4294);
        // The parent is used only for layout parameters; the view is not attached to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_pugc_tab_button_item, parent, false);
        view.setTag(R.id.is_parent_request_focus, true);
        TabButtonViewHolder tabButtonViewHolder = new TabButtonViewHolder(view);
        AppMethodBeat.o(4294);
        return tabButtonViewHolder;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(4309);
        int size = this.tabs.size();
        AppMethodBeat.o(4309);
        return size;
    }

    /**
     * Looks up the title view once per item view, so binding does not search the hierarchy again.
     */
    static class TabButtonViewHolder extends BlocksView.ViewHolder {
        public final TextView titleView;

        public TabButtonViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(62606);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            AppMethodBeat.o(62606);
        }
    }

    /**
     * notifyDataSetChanged rebinds all items, since both the old and the new button need their
     * activated state updated.
     */
    public void setSelectedIndex(int selectedIndex) {
        AppMethodBeat.i(4344);
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
        AppMethodBeat.o(4344);
    }
}
