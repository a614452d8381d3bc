package com.norlelor.sdk.player.zorder;

import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.Map;

/**
 * ZOrder manager for managing Z-order display levels.
 * <p>
 * ZOrderManager is used to save the relationship of orders and positions
 * for easily adjusting the added View according to their positions
 * in the order.
 */
public class ZOrderManager
{
    /**
     * ZOrder interface for defining display order levels.
     * <p>
     * Implementations provide a map of string-keyed order levels to
     * integer order values, enabling priority-based Z-order management.
     */
    public interface ZOrder {

        int TAG_ID = R.id.player_sdk_tag_zorder;
        /**
         * Get the order map for display levels.
         * <p>
         * The map keys identify different display layers,
         * and values specify their priority (higher = on top).
         *
         * @return The order map with layer identifiers and priority values
         */
        Map<String, Integer> getOrders();
    }

    private final String logTag = "player/ZOrderManager" + hashCode();
    private ZOrder zOrder;
    private ViewGroup container;


    /**
     * Constructor
     *
     * @param container The container ViewGroup for managing views
     */
    public ZOrderManager(ViewGroup container) {
        this.container = container;
    }

    /**
     * Update the zorder order.
     *
     * @param zOrder the orders to use
     */
    public void setOrders(ZOrder zOrder) {
        LogUtils.d(logTag, "setOrders orders = " + zOrder.getOrders());
        this.zOrder = zOrder;
    }

    /**
     * Get displaying position of the added view from the zorder.
     *
     * @param view the view to be added
     * @return the child index to insert at, or -1
     */
    public int getIndex(View view) {
        String zOrderName = (String) view.getTag(ZOrder.TAG_ID);
        Map<String, Integer> map = zOrder.getOrders();

        int targetZOrderValue= map.get(zOrderName);
        int childCount = container.getChildCount();
        int index = 0;
        int i;
        if(childCount == 0){
            index = 0;
        } else if(childCount == 1){
            if(map.containsKey(container.getChildAt(0).getTag(ZOrder.TAG_ID))){
                index = (targetZOrderValue > map.get(container.getChildAt(0).getTag(ZOrder.TAG_ID))) ? 1 : 0;
            } else {
                index = 0;
            }
        } else if(childCount > 1){
            //get index
            int frontValue = Integer.MAX_VALUE;
            int lastValue = Integer.MAX_VALUE;
            for (i = 0; i < childCount; i++) {
                if (map.containsKey(container.getChildAt(i).getTag(ZOrder.TAG_ID)) && frontValue == Integer.MAX_VALUE) {
                    frontValue = map.get(container.getChildAt(i).getTag(ZOrder.TAG_ID));
                }
                if (map.containsKey(container.getChildAt(childCount - 1 - i)) && lastValue == Integer.MAX_VALUE) {
                    lastValue = map.get(container.getChildAt(childCount - 1 - i).getTag(ZOrder.TAG_ID));
                }
            }

            if (targetZOrderValue < frontValue) {
                index = 0;
            } else if (targetZOrderValue > lastValue) {
                index = childCount;
            } else {
                //range between frontid and backid
                index = -1;
                for (i = 0; i < childCount; i++) {
                    if (map.containsKey(container.getChildAt(i).getTag(ZOrder.TAG_ID))) {
                        if (targetZOrderValue < map.get(container.getChildAt(i).getTag(ZOrder.TAG_ID))) {
                            index = i;
                            LogUtils.d(logTag, "i:" + i + "id:" + map.get(container.getChildAt(i).getTag(ZOrder.TAG_ID)));
                            break;
                        }
                    }
                }
            }
            LogUtils.d(logTag, "getPosition frontid = " + frontValue + ", backid=" + lastValue);
        } else {
            index = -1;
        }
        LogUtils.d(logTag, "getPosition position" + index + ", count=" + childCount + ", id=" + targetZOrderValue);
        return index;
    }

    /**
     * Checks that orders are set and that the view carries a tag listed in them.
     * Throws in test builds, returns false otherwise.
     */
    public boolean checkCfgValid(View view) {
        if(zOrder == null){
            if(AppRuntimeEnv.get().isApkTest()){
                throw new SecurityException("you need to set orders before addview");
            } else {
                return false;
            }
        }

        if(view.getTag(ZOrder.TAG_ID) == null){
            if(AppRuntimeEnv.get().isApkTest()){
                throw new SecurityException("you need to set tag before addview");
            } else {
                return false;
            }
        }

        String name = (String) view.getTag(ZOrder.TAG_ID);
        if(!zOrder.getOrders().containsKey(name)){
            if(AppRuntimeEnv.get().isApkTest()){
                throw new SecurityException("the tag do not in orders!!!");
            } else {
                return false;
            }
        }

        return true;
    }

}
