/*
 * Feeds a BlocksView with one DetailStarItemView per actor. setActors swaps in a new list and
 * notifies the view, which then calls getCount, creates holders through onCreateViewHolder and
 * fills them through onBindViewHolder. Binding sizes the item, shows the actor and installs a
 * click handler. The handler opens the star page with the actor's name, picture and id, then tells
 * the optional StarClickListener the position.
 */
package com.norlelor.video.app.albumdetail.halfwindow.description;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.halfwindow.description.view.DetailStarItemView;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.pingback.PingbackRouterBase;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏详情，详情描述演职页面列表Adapter
 */
public class StarListAdapter extends BlocksView.Adapter<StarListAdapter.StarViewHolder>
{
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setActors is called.
     */
    private List<ActorResult.ActorInfo> actors ;  //演职数据实体
    private StarClickListener clickListener;    //演职点击


    public void setClickListener(StarClickListener listener) {
        clickListener = listener;
    }


    public interface StarClickListener{
        void onStarClick(int position);
    }

    public StarListAdapter() {
        AppMethodBeat.i(50890);
        actors = new ArrayList<>();
        AppMethodBeat.o(50890);
    }

    /**
     * Stores the given list reference itself rather than a copy, then refreshes every item.
     */
    public void setActors(List<ActorResult.ActorInfo> actors){
        AppMethodBeat.i(50902);
        this.actors = actors;
        notifyDataSetChanged();
        AppMethodBeat.o(50902);
    }


    @Override
    public StarViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        AppMethodBeat.i(50937);
        StarViewHolder holder = createStarViewHolder(parent, viewType);
        AppMethodBeat.o(50937);
        return holder;
    }

    public StarViewHolder createStarViewHolder(final ViewGroup parent, int viewType) {
        AppMethodBeat.i(50909);
        // Remembered here because the click handlers installed in bindStarItem use it to start the
        // star page; it is set once the first holder is created.
        context = parent.getContext();
        DetailStarItemView itemView = new DetailStarItemView(parent.getContext(), DetailStarItemView.STYLE_NAME);
        StarViewHolder holder = new StarViewHolder(itemView);
        AppMethodBeat.o(50909);
        return holder;
    }


    @Override
    public void onBindViewHolder(StarViewHolder holder, int position) {
        AppMethodBeat.i(50946);
        bindStarItem(holder, position);
        AppMethodBeat.o(50946);
    }

    public void bindStarItem(StarViewHolder holder, final int position) {
        AppMethodBeat.i(50916);
        final ActorResult.ActorInfo actor = actors.get(position);

        // Both flags are reset on every bind because holders are reused; with 5 actors position 4
        // is last, 3 is near last and 0 to 2 are neither, and with one actor position 0 is last.
        if (position == actors.size() - 1) {
            holder.isLast = true;
            holder.isNearLast = false;
        }else if (position == actors.size() - 2) {
            holder.isLast = false;
            holder.isNearLast = true;
        } else {
            holder.isLast = false;
            holder.isNearLast = false;
        }


        // Forces each item to 180 by 282 scaled pixels, which matches the 180 square picture set
        // up in DetailStarItemView.
        applyItemSize(holder.itemView.getLayoutParams());
        holder.itemView.onBind(actor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(65392);
                // Parameters for the star page are the name, the pic and the actor id as a Long
                // under qipuId; the router records where the jump came from.
                JSONObject params = new JSONObject();
                PingbackRouterBase pingbackrouter =new PingbackRouterBase();
                pingbackrouter.setFrom("detail_introduction_star_star");
                params.put("name", actor.name);
                params.put("pic",  actor.pic);
                // 演员id
                params.put("qipuId", Long.valueOf(actor.id));
                PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startStarPage(context,pingbackrouter,params);

                // The listener is optional and is called only after the star page has been
                // started.
                if (clickListener != null) {
                    clickListener.onStarClick(position);
                }
                AppMethodBeat.o(65392);
            }
        });
        AppMethodBeat.o(50916);
    }

    @Override
    public int getCount(){
        AppMethodBeat.i(50931);
        int count = actors.size();
        AppMethodBeat.o(50931);
        return count;
    }

    private void applyItemSize(ViewGroup.LayoutParams lp) {
        AppMethodBeat.i(50923);
        // Layout params may be null, and then the item keeps its own size.
        if (lp != null) {
            lp.width = ResourceUtil.getPx(180);
            lp.height = ResourceUtil.getPx(282);
        }
        AppMethodBeat.o(50923);
    }


    public class  StarViewHolder extends  BlocksView.ViewHolder{
        public DetailStarItemView itemView;
        public boolean isLast = false;
        /**
         * Set in bindStarItem from the item's place in the list; true only for the second to last
         * item.
         */
        public boolean isNearLast = false;
        public StarViewHolder(DetailStarItemView itemView){
            super(itemView);
            this.itemView = itemView;
        }
    }
}
