/*
 * Turns an item's JSON data into the rows of a focusable ranking list and routes row clicks to
 * their actions. setModel wraps the incoming model in an AppRankingListItemInfoModel, parses the
 * rows into it and refreshes the adapter. The adapter and the action policy both read rows through
 * getRankingData and getRankingCount, so that info model is the state they share. Clicks go
 * through RankingListActionPolicy, which finds the row at the clicked layout position and opens
 * its action with ActionRouter2. The adapter is built from getParent().getContext(), so the item
 * needs a parent before setModel or getAdapter is first called.
 */
package com.norlelor.video.app.tob.launcher.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;
import com.norlelor.video.lib.share.uikit2.item.ListItem;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;
import com.norlelor.video.lib.share.utils.JsonValueUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class AppRankingListItem extends ListItem implements AppRankingListContract.Presenter {
    /**
     * One policy per item; the view registers this same instance as its click, focus and
     * focus-position listener.
     */
    private final ActionPolicy actionPolicy;
    /**
     * Wraps the view model given to setModel and holds the parsed rows, which makes it the row
     * source for the adapter, the click handler and the framework (through super.setModel).
     */
    private final AppRankingListItemInfoModel infoModel;
    /**
     * Created lazily by getRankingAdapter and then reused for the item's lifetime.
     */
    private RankingListAdapter adapter;
    private AppRankingListContract.View2 view;
    private String title;
    private int titleTextSize;
    private int descTextSize;
    private boolean listFocused = false;


    public AppRankingListItem() {
        this.actionPolicy = new RankingListActionPolicy();
        this.infoModel = new AppRankingListItemInfoModel();
        titleTextSize = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20sp);
        descTextSize = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_22sp);

    }

    /**
     * Reads the list title and the ranking entries from the item data;
     * the title is put in front of the entries as the first row.
     */
    private void parseListData(ItemInfoModel infoModel) {
        // A parse failure is printed and the row list is cleared, so no rows from an earlier
        // model stay visible.
        try {
            JSONObject jsonObject = infoModel.getData();
            // When "listTitle" is missing, a fixed default title is used.
            title = JsonValueUtils.getString(jsonObject, "listTitle", "排行榜");
            String jsonString = JsonValueUtils.getString(jsonObject, "listData", "");
            LogUtils.d("AppRankingListItem", "listData=" + jsonString);
            // If parseArrayData returns null, the add on the title row throws, and the catch
            // leaves an empty row list.
            List<AppRankingListItemData> dataList = JsonUtils.parseArrayData(jsonString, AppRankingListItemData.class);
            // The title row has only appDesc set, with no ranking, icon or action, because the
            // title holder shows just that text.
            AppRankingListItemData first = new AppRankingListItemData();
            first.setAppDesc(title);
            dataList.add(0, first);

            // Each row, the title row included, gets a new Item whose model carries only that
            // row's action; the click handler passes this Item to ActionRouter2.
            for (AppRankingListItemData appRankingListItemData : dataList) {
                LogUtils.d("AppRankingListItem", appRankingListItemData);
                Item item = new Item();
                ItemInfoModel itemInfoModel = new ItemInfoModel();
                itemInfoModel.setAction(appRankingListItemData.getAction());
                item.setModel(itemInfoModel);
                appRankingListItemData.setItem(item);
            }
            // The rows are published only after every row has its Item, so a failure partway
            // through never leaves half-built rows in the model.
            this.infoModel.setDataList(dataList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            this.infoModel.setDataList(new ArrayList<AppRankingListItemData>());
        }
    }

    @Override
    public void setModel(ItemInfoModel infoModel) {
        // The parameter shadows the field: the wrapper is registered with the framework first,
        // then the rows are parsed from the incoming model's JSON, and notify runs last so the
        // adapter counts the new rows.
        this.infoModel.setViewInfoModel(infoModel);
        super.setModel(this.infoModel);
        parseListData(infoModel);
        // This is also where the adapter is first created if no view has asked for it yet.
        getRankingAdapter().notifyDataSetChanged();
    }

    @Override
    public ItemInfoModel getModel() {
        return super.getModel();
    }

    @Override
    public BlocksView.Adapter getAdapter() {
        return getRankingAdapter();
    }

    /**
     * getParent() is dereferenced on the first call, so calling this before the item has a parent
     * fails.
     */
    public RankingListAdapter getRankingAdapter() {
        if (adapter == null) {
            adapter = new RankingListAdapter(getParent().getContext());
        }
        return adapter;
    }

    @Override
    public ActionPolicy getActionPolicy() {
        return actionPolicy;
    }

    @Override
    public UIKitConstants.Type getType() {
        return UIKitConstants.Type.ITEM_TYPE_APP_RANKLING_LIST;
    }


    @Override
    public void setView(AppRankingListContract.View2 view) {
        this.view = view;

    }

    public void setListFocused(boolean b) {

    }

    /**
     * The position is a direct index into the parsed list, so 0 is the title row and 1 onward are
     * the entries in JSON order.
     */
    public AppRankingListItemData getRankingData(int position) {
        return infoModel.getDataElement(position);
    }

    /**
     * The count includes the title row; for example, five entries give a count of 6, for positions
     * 0 to 5.
     */
    public int getRankingCount() {
        return infoModel.getDataCount();
    }

    @Override
    public Item getItem() {
        // Returns this item, which lets the view reach the item through the Presenter interface.
        return this;
    }


    public class RankingListAdapter extends BlocksView.Adapter {
        private final LayoutInflater inflater;
        private Context context;

        /**
         * Private, so getRankingAdapter is the only way to create one; the context is the
         * parent's.
         */
        private RankingListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(BlocksView.ViewHolder vHolder, int position) {
            // The row is fetched by the same position that getItemViewType used to choose the
            // holder type, so each holder's type matches its row.
            AppRankingListItemData appRankingListItemData = getRankingData(position);
            // For the title holder, appDesc holds the list title set in parseListData.
            if (vHolder instanceof TitleViewHolder) {
                View itemView = vHolder.itemView;
                TextView tv = (TextView) itemView.findViewById(R.id.listTxt);
                tv.setText(appRankingListItemData.getAppDesc());
            } else if (vHolder instanceof ItemViewHolder) {
                ((ItemViewHolder) vHolder).bindData(appRankingListItemData);
            } else if (vHolder instanceof ButtonViewHolder) {
                // The button row and its text view are made focusable on every bind, and its label
                // comes from that row's appDesc.
                View itemView = vHolder.itemView;
                itemView.setFocusable(true);
                TextView tv = (TextView) itemView.findViewById(R.id.moreTxt);
                tv.setText(appRankingListItemData.getAppDesc());
                tv.setFocusable(true);
            }
        }

        // row 0 is the title, row 6 the button, all others are ranking entries
        @Override
        public int getItemViewType(int position) {
            // For example, with six entries plus the title, the count is 7, and the last entry at
            // position 6 is drawn as the button, showing its appDesc.
            if (position == 0) {
                return 0;
            } else if (position == 6) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BlocksView.ViewHolder viewHolder;
            View view = null;
            // The cases match the three types returned by getItemViewType; any other type yields a
            // null holder.
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.epg_app_ranking_list_title_view, parent, false);
                    viewHolder = new TitleViewHolder(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.epg_app_ranking_list_item_view, parent, false);
                    viewHolder = new ItemViewHolder(view);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.epg_app_ranking_list_btn_view, parent, false);
                    viewHolder = new ButtonViewHolder(view);
                    break;
                default:
                    viewHolder = null;
            }

            return viewHolder;
        }

        @Override
        public int getCount() {
            // The count is read live from the info model, so it follows each setModel.
            return getRankingCount();
        }
    }

    public class RankingListActionPolicy extends ActionPolicy {

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder itemHolder, boolean hasFocus) {
            // This passes the whole list's focus state, not the single row's hasFocus, so moving
            // between rows does not count as losing focus.
            setListFocused(parent.hasFocus());
        }

        @Override
        public void onFocusPositionChanged(ViewGroup parent, int position, boolean fromUser) {
            super.onFocusPositionChanged(parent, position, fromUser);
            if (LogUtils.mIsDebug) {
                LogUtils.d("AppRankingListItem", "onFocusPositionChanged  position=" + position);
            }
        }

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder itemHolder) {
            super.onItemClick(parent, itemHolder);
            if (LogUtils.mIsDebug) {
                LogUtils.d("AppRankingListItem", "onItemClick  position=" + itemHolder.getLayoutPosition());
            }
            try {
                // The layout position is used as the row index, the same mapping the adapter uses.
                // Any exception, such as a position with no row, is printed and the click is
                // dropped.
                AppRankingListItemData rankingData = getRankingData(itemHolder.getLayoutPosition());
                Action action = rankingData.getAction();
                // The three action kinds are tried in order, and an action matching none of them
                // does nothing. Each route passes the row's Item built in parseListData.
                if (ActionUtils.isTargetAction(action)) {
                    ActionRouter2.getInstance().openTarget(AppRankingListItem.this.getContext(), ActionUtils.getActionTarget(action), rankingData.getItem());
                } else if (ActionUtils.isItemAction(action)) {
                    ActionRouter2.getInstance().openItem(AppRankingListItem.this.getContext(), rankingData.getItem());
                } else if (ActionUtils.isExternalTargetAction(action)) {
                    ActionRouter2.getInstance().openExternalTarget(AppRankingListItem.this.getContext(), ActionUtils.getActionTarget(action), rankingData.getItem());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public class ItemViewHolder extends BlocksView.ViewHolder {
        private ImageView rankImageView;
        private ImageView appImageView;
        private TextView appNameText;
        private TextView appDescText;

        public ItemViewHolder(View view) {
            super(view);

            rankImageView = (ImageView) view.findViewById(R.id.rankImage);
            appImageView = (ImageView) view.findViewById(R.id.appImage);
            appNameText = (TextView) view.findViewById(R.id.appTxt);
            appDescText = (TextView) view.findViewById(R.id.descTxt);
            // The selector drawable is looked up by a name built from a fixed prefix plus the skin
            // suffix, so each skin supplies its own row background.
            setBackground(view, ResourceUtil.getDrawableFromResidStr(StringUtils.append("epg_selector_app_ranking_list_item_bg", getSkinEndsWith())));
        }

        public void setBackground(View view, Drawable drawable) {
            // View.setBackground exists from API 16; older devices use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }

        public void bindData(AppRankingListItemData appRankingListItemData) {
            // The ranking string is loaded as an image into rankImageView, not shown as text.
            ImageProviderApi.getImageProvider().loadImage(new ImageRequest(appRankingListItemData.getRanking()), rankImageView, null);
            ImageProviderApi.getImageProvider().loadImage(new ImageRequest(appRankingListItemData.getAppIcon()), appImageView, null);
            appNameText.setText(appRankingListItemData.getAppName());
            appDescText.setText(appRankingListItemData.getAppDesc());
        }
    }

    /**
     * This holder has no fields; onBindViewHolder looks up listTxt on every bind.
     */
    public class TitleViewHolder extends BlocksView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
        }
    }

    public class ButtonViewHolder extends BlocksView.ViewHolder {
        public ButtonViewHolder(View view) {
            super(view);
            // Uses the same skin-dependent selector as the entry rows, so the button highlights
            // like them when focused.
            setBackground(view, ResourceUtil.getDrawableFromResidStr(StringUtils.append("epg_selector_app_ranking_list_item_bg", getSkinEndsWith())));
        }

        public void setBackground(View view, Drawable drawable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
