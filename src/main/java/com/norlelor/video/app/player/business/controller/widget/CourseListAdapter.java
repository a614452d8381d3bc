/*
 * Feeds a BlocksView with a one-row card of course episodes and loads their cover images. A list
 * of IVideo becomes a CardModel. Each item in it gets a fixed widget type, size, pay mark and
 * title, and only the item at the playing index is flagged as playing. Binding converts each item
 * to a data source and sizes its view from the card's image height. Image loading tags each view
 * with its URL and shows a placeholder first. Results come back through a weakly held callback and
 * are posted to the main thread, and stale or canceled results are dropped. cancelAllTasks and
 * reloadTasks pause and resume loading for the visible views.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.app.player.base.data.CornerData;
import com.norlelor.video.app.player.business.common.CardConstants;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.base.WeakRefHolder;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemDataSource;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.MultiSubjectItem;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.TagKeyUtil;
import com.norlelor.video.player.corner.EpisodeCornerIconHelper;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BlocksView.Adapter
{
    /**
     * View tag keys, generated once per class. TAG_DATA_KEY holds the CornerData read by
     * updateImage, TAG_URL_KEY holds the URL a view was last asked to show, and TAG_DEFAULT_KEY
     * records whether the view is showing the placeholder.
     */
    private static final int TAG_DATA_KEY = TagKeyUtil.generateTagKey();
    private static final int TAG_URL_KEY = TagKeyUtil.generateTagKey();
    private static final int TAG_DEFAULT_KEY = TagKeyUtil.generateTagKey();
    /**
     * Set by cancelAllTasks and cleared by reloadTasks; while true, loadBitmap2 starts no new
     * loads and both callbacks discard their results.
     */
    private boolean tasksCanceled;
    private IImageProvider imageProvider = ImageProviderApi.getImageProvider();
    /**
     * Every view change from an image result or placeholder is posted here, so it runs on the main
     * thread whatever thread the provider calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when loadBitmap2 sees a view's URL change; while true, loadBitmap2 starts a request even
     * for a view that is not showing the placeholder.
     */
    private boolean imageUrlChanged;
    private Context context;
    CardModel cardModel;
    /**
     * Position in the episode list whose item is flagged as playing; it must be assigned before
     * convertToCardModel, which reads it.
     */
    private int playingIndex;
    /**
     * Applied to each item at the end of bindItemView, so a change shows only on views bound
     * afterwards.
     */
    private boolean compactMode;

    public CourseListAdapter(Context context)
    {
        AppMethodBeat.i(75415);
        this.imageUrlChanged = false;
        this.context = context;
        AppMethodBeat.o(75415);
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        AppMethodBeat.i(75468);
        bindItemView((ItemViewHolder) holder, position);
        AppMethodBeat.o(75468);
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(75465);
        ItemViewHolder holder = createItemViewHolder(parent, viewType);
        AppMethodBeat.o(75465);
        return holder;
    }

    /**
     * Sets the playing index first, since building the items reads it, then replaces the whole
     * card and signals the view with notifyDataSetAdd. datas must not be null, because its size is
     * logged before anything else.
     */
    public void updateDataSet(List<IVideo> datas, int index) {
        AppMethodBeat.i(75418);
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{">> updateDataSet, datas.size=", Integer.valueOf(datas.size())});
        this.playingIndex = index;
        this.cardModel = convertToCardModel(datas);
        notifyDataSetAdd();
        AppMethodBeat.o(75418);
    }

    /**
     * Same rebuild as updateDataSet, but it signals notifyDataSetChanged, so the caller picks
     * which notification the BlocksView receives.
     */
    public void changeDataSet(List<IVideo> datas, int index) {
        AppMethodBeat.i(75421);
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{">> changeDataSet, datas.size=", Integer.valueOf(datas.size())});
        this.playingIndex = index;
        this.cardModel = convertToCardModel(datas);
        notifyDataSetChanged();
        AppMethodBeat.o(75421);
    }

    /**
     * Runs on the main thread from setAlbumDisplayData; applies the CornerData stored under
     * TAG_DATA_KEY, or leaves the corner untouched when none is stored.
     */
    private void updateImage(AlbumView view) {
        AppMethodBeat.i(75423);
        CornerData data = (CornerData)view.getTag(TAG_DATA_KEY);
        if (data == null) {
            LogUtils.d("Player/UI/CourseListAdapter", "updateImage, data is null.");
            AppMethodBeat.o(75423);
            return;
        }

        view.setCorner(data);
        AppMethodBeat.o(75423);
    }

    private void loadBitmap2(View convertView, String imageUrl)
    {
        AppMethodBeat.i(75426);
        if (convertView == null) {
            LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"loadBitmap( return convertView == null !! imageUrl = ", imageUrl});
            AppMethodBeat.o(75426);
            return;
        }

        // An empty or null URL leaves the placeholder showing and starts no request.
        if (StringUtils.isEmpty(imageUrl)) {
            LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"loadBitmap( return imageUrl has null = ", imageUrl});

            showDefaultBitmap(convertView);
            AppMethodBeat.o(75426);
            return;
        }

        // A view rebound to a different URL first shows the placeholder, so the old cover is not
        // left on screen while the new one loads.
        if (!imageUrl.equals(convertView.getTag(TAG_URL_KEY))) {
            showDefaultBitmap(convertView);
            this.imageUrlChanged = true;
        }

        // The URL tag is written before the request starts. setAlbumDisplayData later compares the
        // finished URL against it to drop results for a view that was rebound in the meantime.
        convertView.setTag(TAG_URL_KEY, imageUrl);
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"loadBitmap( mCanceledTask ", Boolean.valueOf(this.tasksCanceled), ", middle ", Boolean.valueOf(!isShowingDefault(convertView)), ",end ", Boolean.valueOf(this.imageUrlChanged)});

        // A request starts only when loading is not canceled and either the view shows the
        // placeholder or a URL change was seen. isShowingDefault also answers true for a view that
        // has never been tagged, because showDefaultBitmap sets that tag only when its posted
        // runnable runs.
        if ((!this.tasksCanceled) && ((isShowingDefault(convertView)) || (this.imageUrlChanged)))
        {
            LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"loadBitmap( imageUrl = ", imageUrl});
            // The view is held weakly in the request, so a pending load does not keep it
            // reachable; the callback gets it back through the request cookie.
            ImageRequest request = new ImageRequest(imageUrl, new WeakRefHolder(convertView));
            request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
            Activity parentActivity = GalaContextCompatHelper.toActivity(this.context);

            this.imageProvider.loadImage(prepareRequest(request), parentActivity, new ImageLoadCallback(this));
        } else {
            LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"loadBitmap( return ", imageUrl});
            AppMethodBeat.o(75426);
            return;
        }
        AppMethodBeat.o(75426);
    }

    public void setCompactMode(boolean enable) {
        this.compactMode = enable;
    }

    /**
     * Accepts null, so callers can pass a missing bitmap without checking it first.
     */
    protected static final void recycleBitmap(Bitmap bitmap) {
        AppMethodBeat.i(75429);
        if (bitmap != null)
            ImageUtils.releaseBitmapReference(bitmap);
        AppMethodBeat.o(75429);
    }

    /**
     * Posted to the main thread, so the placeholder and the default tag appear later, not when
     * this returns. Views that are not AlbumView are only logged.
     */
    public void showDefaultBitmap(final View convertView) {
        AppMethodBeat.i(75431);
        this.mainHandler.post(new Runnable()
        {
            public void run() {
                AppMethodBeat.i(52223);
                if ((convertView != null) && ((convertView instanceof AlbumView)))
                {
                    AlbumView view = (AlbumView)convertView;
                    // Marked as default so isShowingDefault reports the placeholder; the corner is
                    // released so no stale badge stays over it.
                    view.setTag(CourseListAdapter.TAG_DEFAULT_KEY, Boolean.valueOf(true));
                    view.releaseCorner();
                    LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"showDefaultBitmap---setImageDrawable albumView=", view});
                    view.setImageDrawable(ResourceUtil.getDrawable(R.drawable.share_default_image_no_skin));
                } else {
                    LogUtils.d("Player/UI/CourseListAdapter", "showDefaultBitmap---convertView is null");
                }
                AppMethodBeat.o(52223);
            }
        });
        AppMethodBeat.o(75431);
    }

    /**
     * True when the view is null, untagged, or tagged as showing the placeholder. A tagged view
     * must be an AlbumView because of the cast.
     */
    private boolean isShowingDefault(View convertView) {
        AppMethodBeat.i(75433);
        if ((convertView != null) && (convertView.getTag(TAG_DEFAULT_KEY) != null)) {
            boolean bool = ((Boolean)((AlbumView)convertView).getTag(TAG_DEFAULT_KEY)).booleanValue();
            AppMethodBeat.o(75433);
            return bool;
        }
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"isShowingDefault--wrong-convertView =", convertView});
        AppMethodBeat.o(75433);
        return true;
    }

    private void dispatchAlbumBitmap(String imageUrl, Bitmap netBitmap, Object cookie) {
        AppMethodBeat.i(75436);
        setAlbumDisplayData(imageUrl, netBitmap, cookie);
        AppMethodBeat.o(75436);
    }

    /**
     * Failure takes the same path as success but with a null bitmap, so the view only gets its
     * corner updated and keeps the placeholder; the exception is not used.
     */
    private void handleImageFailure(String url, Object cookie, Exception e) {
        AppMethodBeat.i(75439);
        setAlbumDisplayData(url, null, cookie);
        AppMethodBeat.o(75439);
    }

    /**
     * Shared end of both callbacks. cookie is the view taken from the request's WeakRefHolder and
     * must be an AlbumView.
     */
    private void setAlbumDisplayData(String url, Bitmap netBitmap, Object cookie) {
        AppMethodBeat.i(75441);
        final AlbumView albumView = (AlbumView)cookie;
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"setAlbumDisplayData url ", url, ", netBitmap ", netBitmap, ", ", "cookie ", cookie});
        if (albumView == null) {
            recycleBitmap(netBitmap);
            AppMethodBeat.o(75441);
            return;
        }
        String lastTime = (String)albumView.getTag(TAG_URL_KEY);

        // If the view has since been tagged with another URL, this result belongs to an earlier
        // binding, so its bitmap is released instead of shown. Example: a view asked for A and
        // then rebound to B drops the bitmap for A when it arrives.
        if ((url != null) && (!url.equals(lastTime))) {
            LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"--return---current.url=", url, "---right.url=", lastTime});
            recycleBitmap(netBitmap);
            AppMethodBeat.o(75441);
            return;
        }

        // The view is touched only on the main thread, and the default tag is cleared only when a
        // bitmap was actually set.
        this.mainHandler.post(new Runnable()
        {

            public void run() {
                AppMethodBeat.i(63431);
                CourseListAdapter.this.updateImage(albumView);

                if (netBitmap != null)
                {
                    albumView.setImageBitmap(netBitmap);

                    albumView.setTag(CourseListAdapter.TAG_DEFAULT_KEY, Boolean.valueOf(false));
                }
                AppMethodBeat.o(63431);
            }
        });
        AppMethodBeat.o(75441);
    }

    /**
     * Returns silently for an out-of-range position, a null item, or an item that cannot be
     * converted to a data source. cardModel must already be set, since it is read without a null
     * check.
     */
    public void bindItemView(ItemViewHolder holder, int position)
    {
        AppMethodBeat.i(75444);
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{">> onBindViewHolder, positioin=", Integer.valueOf(position)});

        if (!ListUtils.isLegal(this.cardModel.getItemModelList(), position)) {
            AppMethodBeat.o(75444);
            return;
        }

        ItemModel itemModel = (ItemModel)this.cardModel.getItemModelList().get(position);

        if (itemModel == null) {
            AppMethodBeat.o(75444);
            return;
        }

        ItemDataSource dataSource = CreateInterfaceTools.createModelHelper().convertToDataSource(itemModel);
        if (dataSource == null) {
            AppMethodBeat.o(75444);
            return;
        }

        holder.item.updateData(dataSource);

        holder.itemView.setFocusable(true);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int width = holder.item.getItemWidth();
        int standardHeight = holder.item.getItemHeight();
        // imageHeight depends only on the card's widget type (33 for cards built here), so every
        // item is shown at the same height.
        int imageHeight = GetInterfaceTools.getMultiSubjectViewFactory().getItemImageHeight(this.cardModel.getWidgetType(),0);
        int extraHeight = GetInterfaceTools.getMultiSubjectViewFactory().getItemExtraHeight(this.cardModel.getWidgetType(), itemModel.getWidgetType());

        int ninePatchLeftRight = GetInterfaceTools.getMultiSubjectViewFactory().getItemNinePatchLeftRight(this.cardModel.getWidgetType());

        // An item reporting zero height falls back to a 250 by 250 box and is logged as an error.
        // Otherwise the width is scaled by imageHeight / standardHeight: width 232, standardHeight
        // 133 and imageHeight 266 give width 464, with integer division rounding down.
        if (standardHeight == 0) {
            standardHeight = 250;
            width = standardHeight;
            LogUtils.e("Player/UI/CourseListAdapter", new Object[]{"onBindViewHolder itemHeight = 0, dataSource.title = ", dataSource.getTitle()});
        } else if ((standardHeight > 0) && (imageHeight > 0) && (standardHeight != imageHeight)) {
            // scale the width to keep the item's aspect ratio at the card's image height
            width = width * imageHeight / standardHeight;
        }

        // Sizes are converted to pixels only here. The outer box adds the extra height and the
        // nine-patch margin on both sides: extraHeight 40, imageHeight 266, margin 10 and width
        // 464 give getPx(306) by getPx(484).
        layoutParams.height = ResourceUtil.getPx(extraHeight + imageHeight);
        layoutParams.width = ResourceUtil.getPx(ninePatchLeftRight * 2 + width);

        // The item itself gets the unconverted width and imageHeight, not the padded layout size.
        holder.item.setWidth(width);

        holder.item.setHeight(imageHeight);

        if (this.compactMode)
            holder.item.applyCompactMode();
        AppMethodBeat.o(75444);
    }

    private CardModel convertToCardModel(List<IVideo> episodeList)
    {
        AppMethodBeat.i(75447);
        LogUtils.d("Player/UI/CourseListAdapter", ">> convertDataAndPostToCard");
        CardModel card = buildCardModel(episodeList);
        AppMethodBeat.o(75447);
        return card;
    }

    /**
     * viewType is the widget type from getItemViewType, which the factory uses to pick the item
     * implementation; the item's view is created in the ItemViewHolder constructor.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(75449);
        LogUtils.d("Player/UI/CourseListAdapter", new Object[]{"onCreateViewHolder viewType=", Integer.valueOf(viewType)});
        MultiSubjectItem item = GetInterfaceTools.getMultiSubjectViewFactory().createItem(viewType);

        ItemViewHolder holder = new ItemViewHolder(item);
        AppMethodBeat.o(75449);
        return holder;
    }

    public int getCount()
    {
        AppMethodBeat.i(75452);
        // Zero before the first updateDataSet or changeDataSet.
        int count = this.cardModel == null ? 0 : this.cardModel.getSize();

        AppMethodBeat.o(75452);
        return count;
    }

    /**
     * Sets the flag before stopping the provider's tasks, so callbacks arriving after the stop
     * already see it and discard their bitmaps.
     */
    public void cancelAllTasks() {
        AppMethodBeat.i(75454);
        this.tasksCanceled = true;
        LogUtils.d("Player/UI/CourseListAdapter", "onCancelAllTasks");
        this.imageProvider.stopAllTasks("CourseListAdapter#onCancelAllTasks");
        AppMethodBeat.o(75454);
    }

    /**
     * Clears the flag first, because loadBitmap2 starts nothing while it is set. Then each visible
     * view is reloaded from the URL stored in its tag, and a view without a URL tag gets the
     * placeholder.
     */
    public void reloadTasks(List<View> visibleList) {
        AppMethodBeat.i(75455);
        this.tasksCanceled = false;
        LogUtils.d("Player/UI/CourseListAdapter", "onReloadTasks");
        reloadBitmaps(visibleList);
        AppMethodBeat.o(75455);
    }

    private void reloadBitmaps(List<View> visibleList) {
        AppMethodBeat.i(75457);
        LogUtils.e("Player/UI/CourseListAdapter", new Object[]{"reloadBitmap ", visibleList});
        for (View view : visibleList)
            loadBitmap2(view, (String)view.getTag(TAG_URL_KEY));
        AppMethodBeat.o(75457);
    }

    /**
     * An out-of-range index yields type 0; in range it is the item's widget type, which is 276 for
     * every item built here. Like bindItemView, this assumes cardModel is set.
     */
    public int getItemViewType(int index)
    {
        AppMethodBeat.i(75459);
        if (!ListUtils.isLegal(this.cardModel.getItemModelList(), index)) {
            AppMethodBeat.o(75459);
            return 0;
        }

        int viewType = ((ItemModel)this.cardModel.getItemModelList().get(index)).getWidgetType();
        AppMethodBeat.o(75459);
        return viewType;
    }

    /**
     * Builds a single-line card with the fixed course-list id and title and widget type 33;
     * bindItemView passes that type to the view factory to look up sizes.
     */
    private CardModel buildCardModel(List<IVideo> episodeList)
    {
        AppMethodBeat.i(75461);
        LogUtils.d("Player/UI/CourseListAdapter", ">> convertEpisodeListToCardModel");
        CardModel model = new CardModel();
        model.setId(CardConstants.COURSE_LIST_CARD_ID);
        model.setCardLine(1);
        model.setWidgetType(33);
        model.setTitle(CardConstants.COURSE_LIST_CARD_TITLE);
        model.setItemModelList(convertEpisodesToItems(episodeList));

        LogUtils.d("Player/UI/CourseListAdapter", "<< convertEpisodeListToCardModel");
        AppMethodBeat.o(75461);
        return model;
    }

    /**
     * A null or empty list gives an empty mutable list. Each episode's album becomes an item of
     * widget type 276 with fixed dimensions, a pay mark and VIP badge size, a description string,
     * and the album's tvName as title. Only i == playingIndex is flagged as playing: with index 2
     * in five episodes the third item plays, and an index outside 0..size-1 flags none.
     */
    private List<ItemModel> convertEpisodesToItems(List<IVideo> episodeList) {
        AppMethodBeat.i(75463);
        List itemModels;
        if (ListUtils.isEmpty(episodeList))
        {
            itemModels = new ArrayList();
        } else {
            itemModels = new ArrayList(episodeList.size());
            for (int i = 0; i < episodeList.size(); i++) {
                IVideo video = (IVideo)episodeList.get(i);
                ItemModel itemModel = CreateInterfaceTools.createModelHelper().convertAlbumToItemModel(video.getAlbum());

                if (i == this.playingIndex)
                    itemModel.setIsPlaying(true);
                else {
                    itemModel.setIsPlaying(false);
                }
                itemModel.setWidgetType(276);
                itemModel.setWidth(ResourceUtil.getDimen(R.dimen.dimen_232dp));
                itemModel.setHigh(ResourceUtil.getDimen(R.dimen.dimen_133dp));
                itemModel.mVipUrl = EpisodeCornerIconHelper.getPayMarkUrl(video.getAlbum());
                itemModel.setDesL1RBString(AlbumUtils2.getDesL1RBString(video.getAlbum()));
                itemModel.mVipWidth = ResourceUtil.getDimen(R.dimen.dimen_35dp);
                itemModel.mVipHeight = ResourceUtil.getDimen(R.dimen.dimen_20dp);

                itemModel.setTitle(video.getAlbum().tvName);
                itemModels.add(itemModel);
            }
        }

        AppMethodBeat.o(75463);
        return itemModels;
    }

    // Hook for adjusting the request before loading; returns it unchanged.
    private ImageRequest prepareRequest(ImageRequest request) {
        return request;
    }

    /**
     * Holds the adapter weakly, so a pending request does not keep it reachable. Results are
     * dropped when the adapter is collected or canceled, or when the request's holder or view is
     * gone.
     */
    private static class ImageLoadCallback implements IImageCallbackV2
    {
        private WeakReference<CourseListAdapter> adapterRef;

        public ImageLoadCallback(CourseListAdapter adapter)
        {
            super();
            AppMethodBeat.i(70487);
            adapterRef = new WeakReference(adapter);
            AppMethodBeat.o(70487);
        }

        public void onSuccess(ImageRequest request, Bitmap netBitmap)
        {
            AppMethodBeat.i(70490);
            LogUtils.d("Player/UI/CourseListAdapter", "loadBitmap >> onSuccess");
            // A null bitmap on success is ignored without touching the view, whereas onFailure
            // still updates the corner.
            if (netBitmap == null) {
                LogUtils.d("Player/UI/CourseListAdapter", "loadBitmap >> onSuccess-------  netBitmap = null !! ");
                AppMethodBeat.o(70490);
                return;
            }

            CourseListAdapter adapter = (CourseListAdapter)adapterRef.get();
            WeakRefHolder holder = (WeakRefHolder)request.getCookie();

            if ((adapter == null) || (adapter.tasksCanceled) || (holder == null)) {
                CourseListAdapter.recycleBitmap(netBitmap);
                AppMethodBeat.o(70490);
                return;
            }
            Object cookie = holder.get();

            if (cookie == null) {
                recycleBitmap(netBitmap);
                AppMethodBeat.o(70490);
                return;
            }

            adapter.dispatchAlbumBitmap(request.getUrl(), netBitmap, cookie);
            AppMethodBeat.o(70490);
        }

        /**
         * There is no bitmap to release on failure, so the early returns need no cleanup.
         */
        public void onFailure(ImageRequest request, Exception e)
        {
            AppMethodBeat.i(70493);
            LogUtils.d("Player/UI/CourseListAdapter", "loadBitmap >> onFailure ------- !! ");

            CourseListAdapter adapter = (CourseListAdapter)adapterRef.get();
            WeakRefHolder holder = (WeakRefHolder)request.getCookie();

            if ((adapter == null) || (adapter.tasksCanceled) || (holder == null)) {
                AppMethodBeat.o(70493);
                return;
            }

            Object cookie = holder.get();

            if (cookie == null) {
                AppMethodBeat.o(70493);
                return;
            }
            adapter.handleImageFailure(request.getUrl(), cookie, e);
            AppMethodBeat.o(70493);
        }
    }

    /**
     * Inner class so its view can be built with the adapter's context; item keeps the data and
     * size calls that bindItemView uses.
     */
    public class ItemViewHolder extends BlocksView.ViewHolder
    {
        public MultiSubjectItem item;

        public ItemViewHolder(MultiSubjectItem item)
        {
            super(item.createView(CourseListAdapter.this.context));
            AppMethodBeat.i(65147);
            this.item = item;
            AppMethodBeat.o(65147);
        }
    }
}
