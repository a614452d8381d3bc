/*
 * Supplies one TabItemView per entry of a JSON array of tabs to a BlocksView grid. The grid calls
 * onCreateViewHolder, which wraps a new TabItemView through createHolder. It then calls
 * onBindViewHolder, which casts the holder and copies the entry's "name", "value" and "displayID"
 * onto that view. A null array counts as zero tabs.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import android.content.Context
import android.view.ViewGroup
import com.alibaba.fastjson.JSONArray
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.component.widget.BlocksView

/**
 * Adapter for tab items.
 */
internal class TabAdapter(
    private val context: Context,
    private val tabs: JSONArray?
) : BlocksView.Adapter<BlocksView.ViewHolder>() {

    override fun onBindViewHolder(holder: BlocksView.ViewHolder, position: Int) {
        AppMethodBeat.i(77431)
        // The cast holds because createHolder only ever builds TabViewHolder; a holder of another
        // type would throw ClassCastException.
        val tabHolder = holder as TabViewHolder
        bindItem(tabHolder, position)
        AppMethodBeat.o(77431)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(77439)
        val itemCount = tabs?.size ?: 0
        AppMethodBeat.o(77439)
        return itemCount
    }

    override fun onCreateViewHolder(group: ViewGroup, position: Int): BlocksView.ViewHolder {
        AppMethodBeat.i(77437)
        val holder = createHolder(group, position)
        AppMethodBeat.o(77437)
        return holder
    }

    fun bindItem(holder: TabViewHolder, position: Int) {
        AppMethodBeat.i(77428)
        // An entry that reads as null leaves the view with whatever values it already carried.
        val tabData = tabs?.getJSONObject(position)
        if (tabData != null) {
            val title = getItemView(holder)
            title.setText(tabData.getString("name"))
            val pageId = getItemView(holder)
            // A missing "value" becomes an empty string to match the non-null pageId in
            // TabController, while displayId stays nullable.
            pageId.pageId = tabData.getString("value").orEmpty()
            val displayId = getItemView(holder)
            displayId.displayId = tabData.getString("displayID")
        }
        AppMethodBeat.o(77428)
    }

    fun createHolder(group: ViewGroup, position: Int): TabViewHolder {
        AppMethodBeat.i(77434)
        // Both group and position are ignored, so every holder gets a fresh view built from the
        // adapter's context.
        val holder = TabViewHolder(TabItemView(context))
        AppMethodBeat.o(77434)
        return holder
    }

    fun getItemView(holder: TabViewHolder?): TabItemView {
        AppMethodBeat.i(77442)
        val item = holder?.itemView as TabItemView
        AppMethodBeat.o(77442)
        return item
    }

    internal class TabViewHolder(itemView: TabItemView) : BlocksView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(78122)
            AppMethodBeat.o(78122)
        }
    }
}
