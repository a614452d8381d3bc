/*
 * Feeds BitStreamData rows to a BlocksView, showing each as a BitStreamItemView with its name,
 * tags, selected state and an optional corner image. setBitStreams replaces the rows and notifies
 * the view. The framework then calls onCreateViewHolder and onBindViewHolder, which delegate to
 * the public createItemViewHolder and bindItemView. Corner images load asynchronously, and the
 * item view's tag holds the latest request, so callbacks from an earlier bind of a recycled view
 * are dropped.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.player.business.controller.overlay.CornerInfo;
import com.norlelor.video.app.player.business.controller.widget.views.BitStreamItemView;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component.LayoutProvider;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 码流适配器
 * 
 */
public class BitStreamAdapter extends BlocksView.Adapter {
    private final String tag = "Player/Ui/BitStreamAdapter@" + Integer.toHexString(hashCode());

    private Context context;

    private LayoutProvider layoutProvider;
    /**
     * Only setBitStreams replaces its contents, which always happens wholesale.
     */
    private CopyOnWriteArrayList<BitStreamData> bitStreams = new CopyOnWriteArrayList<>();

    public static class BitStreamViewHolder extends BlocksView.ViewHolder {

        public BitStreamViewHolder(View view) {
            super(view);
        }

    }

    public BitStreamAdapter(Context context, LayoutProvider layoutProvider) {
        this.context = context;
        this.layoutProvider = layoutProvider;
    }

    /**
     * The argument must be non-null. Its elements are copied into this list, so the caller
     * changing its own list later does not affect the rows.
     */
    public void setBitStreams(List<BitStreamData> bitStreams) {
        LogUtils.i(tag, "changeDataSet, datas.size=", bitStreams.size());

        this.bitStreams.clear();
        this.bitStreams.addAll(bitStreams);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int i) {
        bindItemView((BitStreamViewHolder) holder, i);
    }

    public void bindItemView(BitStreamViewHolder holder, int i) {
        BitStreamData bitStreamData = bitStreams.get(i);
        // A null row skips binding and leaves the recycled view showing what it had before.
        if (bitStreamData == null) {
            return;
        }
        LogUtils.d(tag, "onBindViewHolder i=", i,
                "; bitStreamData:", bitStreamData);

        BitStreamItemView bitStreamView = (BitStreamItemView) holder.itemView;
        // Views are reused, so visibility, text, tags and the selected state are reset on every
        // bind.
        bitStreamView.setVisibility(View.VISIBLE);
        bitStreamView.setText(bitStreamData.name);

        bitStreamView.setTags(bitStreamData.tags,
                ResourceUtil.getDimen(R.dimen.dimen_6dp),
                ResourceUtil.getDimen(R.dimen.dimen_16dp));

        bitStreamView.setSelected(bitStreamData.isSelected);

        // set CornerView
        CornerInfo cornerInfo = bitStreamData.cornerInfo;
        // Without a corner URL, clearing the tag makes any request still in flight from an earlier
        // bind fail the identity check, and the corner is removed.
        if (cornerInfo != null && !StringUtils.isEmpty(cornerInfo.cornerUrl)) {
            loadCornerBitmap(cornerInfo.cornerUrl, bitStreamView);
        } else {
            bitStreamView.setTag(null);
            bitStreamView.setCorner(null);
        }
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createItemViewHolder(parent, type);
    }

    public BitStreamViewHolder createItemViewHolder(ViewGroup parent, int type) {
        BitStreamItemView view = new BitStreamItemView(context);
        // The width wraps the text, and the height is fixed by the layout provider.
        view.setLayoutParams(new BlocksView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                layoutProvider.getItemHeight()));
        BitStreamViewHolder holder = new BitStreamViewHolder(view);
        return holder;
    }

    @Override
    public int getCount() {
        return bitStreams.size();
    }

    private void loadCornerBitmap(String cornerImgUrl, final BitStreamItemView itemView) {
        LogUtils.d(tag, "loadCornerBitmap cornerUrl:", cornerImgUrl);
        final ImageRequest request = new ImageRequest(cornerImgUrl);
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        // The tag is set before loading starts, so the callbacks can tell whether this view was
        // rebound meanwhile.
        itemView.setTag(request);
        ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                LogUtils.d(tag, "loadCornerBitmap onSuccess(), url:",
                        imageRequest.getUrl(), "; bitmap:", bitmap);

                // For example, if a view bound with URL A is rebound with URL B before A finishes,
                // A's bitmap is ignored here.
                if (itemView.getTag() != request) {
                    return;
                }
                itemView.setCorner(bitmap);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                LogUtils.e(tag, "loadCornerBitmap onFailure() exception:",
                        e == null ? null : e.getMessage());

                if (itemView.getTag() != request) {
                    return;
                }
                // A failure clears the corner only if this request is still the view's current
                // one.
                itemView.setCorner(null);
            }
        });
    }
}
