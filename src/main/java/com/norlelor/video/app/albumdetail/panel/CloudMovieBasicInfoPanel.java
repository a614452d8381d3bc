/*
 * Fills a cloud-movie detail panel with the album held in a DetailDataInfo. The constructor looks
 * up every child view once and prepares a reusable tag-image callback. refresh() then starts the
 * asynchronous cloud-tag and title-logo loads and sets the score, hot value, release date, short
 * description and long description in place. updateSubscribeInfo() chooses between quality-tag
 * icons and a subscriber count. It shares picSound, subscribeCount and detailInfo with refresh(),
 * so the two can be called in either order and the later call uses what the earlier one stored.
 */
package com.norlelor.video.app.albumdetail.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.panel.image.DetailImageProvider;
import com.norlelor.video.app.albumdetail.share.impl.SceneSupportChecker;
import com.norlelor.video.app.albumdetail.utils.AlbumTextUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.utils.ViewWrapper;
import com.norlelor.video.app.albumdetail.utils.AlbumImageUtils;
import com.norlelor.video.app.detail.kernel.panel.BaseDetailPanel;
import com.norlelor.video.app.detail.view.callback.DetailPanelCallback;
import com.norlelor.video.app.detail.widget.CloudMovieLongDescView;
import com.norlelor.video.app.detail.widget.CloudMovieShortDescView;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.detail.data.model.DetailDataInfo;
import com.norlelor.video.lib.share.detail.data.response.CloudMovieBasicInfo;
import com.norlelor.video.lib.share.detail.utils.AlbumUIHelper;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.uikit2.item.loader.TagImageLoader;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Panel for cloud-movie albums. Views are final and bound in the constructor, so each instance
 * serves exactly one inflated content view.
 */
public class CloudMovieBasicInfoPanel extends BaseDetailPanel<DetailPanelCallback> {

    // display order of the quality tags, lower comes first
    private static final Map<String, Integer> sceneTagIds;

    static {
        // Methods that open with AppMethodBeat.i close with the matching AppMethodBeat.o on every
        // return path, including early returns; new return paths should keep that pairing.
        AppMethodBeat.i(46072);
        sceneTagIds = new HashMap<>();
        sceneTagIds.put("zqyh", 1);
        sceneTagIds.put("fps", 2);
        sceneTagIds.put("4k", 3);
        sceneTagIds.put("dolby", 4);
        AppMethodBeat.o(46072);
    }

    private final View cloudMovieInfoView;
    private final ImageView cloudTagView;
    private final Space titleUpperSpace;
    private final FrameLayout titleContainer;
    private final ImageView titleLogoView;
    private final TextView titleTextView;
    private final TextView scoreView;
    private final TextView orderTagValueView;
    private final ViewGroup qualityTagContainer;
    private final ImageView zqyhTagView;
    private final ImageView fpsTagView;
    private final ImageView tag4kView;
    private final ImageView dolbyTagView;
    private final TextView releaseDateView;
    private final CloudMovieShortDescView shortDescView;
    private final CloudMovieLongDescView longDescView;
    private final TextView hotTagValueView;
    private final FrameLayout ctrlBtnContainer;
    private final BlocksView detailScrollView;
    private final ViewWrapper titleWrapper;
    private final ViewWrapper ctrlBtnWrapper;
    private final ViewWrapper longDescWrapper;
    private final ViewWrapper spaceWrapper;
    /**
     * Comma-separated quality tag ids taken from the last refresh; updateSubscribeInfo splits and
     * filters them.
     */
    private String picSound;
    /**
     * Last info passed to refresh; hasAlbumInfo reads it, so it must be set before anything that
     * depends on hasAlbumInfo runs.
     */
    private DetailDataInfo detailInfo;
    /**
     * Last count given to updateSubscribeInfo, replayed by refresh so a count that arrived first
     * is not lost.
     */
    private long subscribeCount;
    private boolean expanded = false;

    private final TagImageLoader imageLoader;
    /**
     * Built once and passed to every cloud-tag load, so it always writes into the same
     * cloudTagView.
     */
    private final TagImageLoader.TagImageCallback tagImageCallback;
    private DetailImageProvider imageProvider = new DetailImageProvider();

    public CloudMovieBasicInfoPanel(Context context, View contentView, DetailPanelCallback callback) {
        super(context, contentView, callback);
        AppMethodBeat.i(45605);
        cloudMovieInfoView = contentView.findViewById(R.id.cloud_movie_info);
        cloudTagView = contentView.findViewById(R.id.cloud_movie_tag_view);
        titleUpperSpace = contentView.findViewById(R.id.title_upper_space);
        titleContainer = contentView.findViewById(R.id.fl_title);
        titleLogoView = contentView.findViewById(R.id.title_logo_view);
        titleTextView = contentView.findViewById(R.id.title_txt_view);
        scoreView = contentView.findViewById(R.id.score_view);
        orderTagValueView = contentView.findViewById(R.id.order_tag_value_view);
        qualityTagContainer = contentView.findViewById(R.id.quality_tag_container);
        zqyhTagView = contentView.findViewById(R.id.tag_zqyh);
        fpsTagView = contentView.findViewById(R.id.tag_fps);
        tag4kView = contentView.findViewById(R.id.tag_4k);
        dolbyTagView = contentView.findViewById(R.id.tag_db);
        releaseDateView = contentView.findViewById(R.id.release_date_view);
        shortDescView = contentView.findViewById(R.id.shortDescView);
        longDescView = contentView.findViewById(R.id.longDescView);
        hotTagValueView = contentView.findViewById(R.id.hot_tag_value_view);
        ctrlBtnContainer = contentView.findViewById(R.id.ctrl_btn_container);
        detailScrollView = contentView.findViewById(R.id.detail_scroll_view);

        titleWrapper = new ViewWrapper(titleContainer);
        ctrlBtnWrapper = new ViewWrapper(ctrlBtnContainer);
        longDescWrapper = new ViewWrapper(longDescView);
        spaceWrapper = new ViewWrapper(titleUpperSpace);

        // The "more" button opens the full description through the panel callback and reports the
        // click.
        longDescView.getMoreBtn().setOnClickListener(v->{
            AppMethodBeat.i(45972);
            getCallback().showDescription(longDescView.getContent());
            getCallback().sendClickPingback("detail", "more_introduction");
            AppMethodBeat.o(45972);
        });
        // Pointing next-focus-left at the button itself keeps focus on it when left is pressed.
        longDescView.getMoreBtn().setNextFocusLeftId(longDescView.getMoreBtn().getId());
        // The long description starts at its collapsed height; this is set directly on the layout
        // params, followed by requestLayout so it takes effect.
        longDescView.getLayoutParams().height = longDescView.getCollepseHeight();
        longDescView.requestLayout();

        Typeface serifTypeface = FontManager.getInstance().getSerifTypeface();
        // Fake bold is set on the paint only when the font manager hands back Typeface.DEFAULT.
        if (Typeface.DEFAULT == serifTypeface) {
            titleTextView.getPaint().setFakeBoldText(true);
        }
        titleTextView.setTypeface(serifTypeface);

        imageLoader = new TagImageLoader();
        tagImageCallback = new TagImageLoader.TagImageCallback() {
            @Override
            public void onLoadImageSuccess(Bitmap bitmap) {
                AppMethodBeat.i(3933);
                // A null or recycled bitmap, like a failed load, falls back to the bundled cloud
                // tag drawable.
                if (bitmap == null || bitmap.isRecycled()) {
                    LogUtils2.error("CloudMovieBasicInfoPanel", "detailCloudTagImgCallback, "
                            + "onLoadImageSuccess, bitmap is null or recycled");
                    cloudTagView.setImageResource(R.drawable.detail_cloud_tag);
                    AppMethodBeat.o(3933);
                    return;
                }
                // Width over height, kept so that scaling to the container height preserves the
                // aspect ratio.
                float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
                // The target height comes from the tag view's parent layout params, not from the
                // tag view itself.
                int h = ((ViewGroup)cloudTagView.getParent()).getLayoutParams().height;
                LogUtils2.debug("CloudMovieBasicInfoPanel", "onLoadImageSuccess, bitmap = ", bitmap,
                        " , ratio = ", ratio,
                        " , bitmap.h = ", bitmap.getHeight(), " , detailCloudTagView.h = ", h);

                // shrink the tag image to the height of its container
                if (bitmap.getHeight() > h) {
                    // Example: a 300x120 bitmap in a container 60 high gives ratio 2.5, w =
                    // round(2.5 * 60) = 150, so the bitmap becomes 150x60.
                    final int w = Math.round(ratio * h);
                    bitmap = scaleBitmap(bitmap, w, h);
                    ViewGroup.LayoutParams lp = cloudTagView.getLayoutParams();
                    // The view width is set to the scaled bitmap width, 150 in the example, so the
                    // view matches the shrunken image.
                    lp.width = bitmap.getWidth();
                    cloudTagView.requestLayout();
                }
                cloudTagView.setImageBitmap(bitmap);
                AppMethodBeat.o(3933);
            }

            @Override
            public void onLoadGifSuccess(GifDrawable gifDrawable) {

            }

            @Override
            public void onLoadImageFail() {
                AppMethodBeat.i(3950);
                LogUtils2.error("CloudMovieBasicInfoPanel", "detailCloudTagImgCallback, onLoadImageFail");
                cloudTagView.setImageResource(R.drawable.detail_cloud_tag);
                AppMethodBeat.o(3950);
            }
        };
        AppMethodBeat.o(45605);
    }

    /**
     * Scales the bitmap to exactly width x height with a matrix of width/w and height/h, so
     * callers must pass sizes with the ratio they want.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
        AppMethodBeat.i(45619);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // The source bitmap is recycled here, so callers must switch to the returned bitmap and
        // stop using the one they passed in.
        bitmap.recycle();
        AppMethodBeat.o(45619);
        return newBmp;
    }

    /**
     * True when AlbumUtils2.isUpcoming reports the album as not upcoming. The album comes from the
     * stored detailInfo, so the result follows the most recent refresh.
     */
    private boolean hasAlbumInfo() {
        AppMethodBeat.i(45634);
        Album album = detailInfo == null || detailInfo.albumData == null ? null : detailInfo.albumData.getAlbum();
        boolean result = !AlbumUtils2.isUpcoming(album);
        AppMethodBeat.o(45634);
        return result;
    }

    /**
     * Each early return below leaves the views it has not reached showing what the previous
     * refresh put there.
     */
    public void refresh(DetailDataInfo info) {
        AppMethodBeat.i(45649);
        // Stored before any check, so hasAlbumInfo and updateSubscribeInfo see the new info even
        // when this method returns early.
        this.detailInfo = info;

        cloudMovieInfoView.setVisibility(View.VISIBLE);

        // An Activity is needed for the AlbumUIHelper text lookups further down, so a non-Activity
        // context stops the refresh.
        Activity activity = (getContext() instanceof Activity) ? (Activity) getContext() : null;
        if (activity == null) {
            LogUtils2.error("CloudMovieBasicInfoPanel", "refreshUI, null activity");
            AppMethodBeat.o(45649);
            return;
        }

        Album album = info.albumData == null ? null : info.albumData.getAlbum();
        if (album == null) {
            LogUtils2.error("CloudMovieBasicInfoPanel", "refreshUI, null album");
            AppMethodBeat.o(45649);
            return;
        }

        //cloud
        String tagImgUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getCloudMovieTagUrl();
        LogUtils2.info("CloudMovieBasicInfoPanel", "refreshUI, tagImgUrl == ", tagImgUrl);
        // An empty configured URL uses the bundled tag drawable; otherwise the image loads
        // asynchronously and tagImageCallback sets the view.
        if(TextUtils.isEmpty(tagImgUrl)) {
            cloudTagView.setImageResource(R.drawable.detail_cloud_tag);
        }else {
            imageLoader.loadImage(tagImgUrl, 0, 0, cloudTagView,
                    tagImageCallback);
        }

        // False when the album is upcoming; that hides the score and hot value and shows the
        // release date instead.
        final boolean showAlbumInfo = hasAlbumInfo();

        CloudMovieBasicInfo cloudMovieBasicInfo = info.cloudMovieBasicInfo;
        // Checked only after the cloud tag load has started, so the tag image still updates when
        // this data is missing.
        if (cloudMovieBasicInfo == null) {
            LogUtils2.error("CloudMovieBasicInfoPanel", "refreshUI, null cloudMovieBasicInfo");
            AppMethodBeat.o(45649);
            return;
        }

        if (TextUtils.isEmpty(cloudMovieBasicInfo.logo_tv) && TextUtils.isEmpty(cloudMovieBasicInfo.logo)) {
            showTitle(album);
        } else {
            // logo_tv is preferred over logo; the text title is used only when both are empty.
            final String logoUrl = TextUtils.isEmpty(cloudMovieBasicInfo.logo_tv) ? cloudMovieBasicInfo.logo
                    : cloudMovieBasicInfo.logo_tv;
            ImageRequest request = new ImageRequest(logoUrl);
            request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
            // On success the bitmap goes into the logo view; a null or recycled bitmap or a
            // failure falls back to the text title via showTitle.
            imageProvider.loadImage(request, new IImageCallback() {
                @Override
                public void onSuccess(ImageRequest request, Bitmap bitmap) {
                    AppMethodBeat.i(58136);
                    if (bitmap == null || bitmap.isRecycled()) {
                        showTitle(album);
                    }else {
                        titleLogoView.setImageBitmap(bitmap);
                    }
                    AppMethodBeat.o(58136);
                }

                @Override
                public void onFailure(ImageRequest request, Exception e) {
                    AppMethodBeat.i(58140);
                    LogUtils2.error("CloudMovieBasicInfoPanel", "refreshUI, logo img onFailure");
                    showTitle(album);
                    AppMethodBeat.o(58140);
                }
            });
        }

        String score = AlbumUIHelper.getScoreText(album, activity);
        if (TextUtils.isEmpty(score) || !showAlbumInfo) {
            scoreView.setVisibility(View.GONE);  // 没有评分，则不显示
        } else {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setText(score);
        }

        String hotValue = null;
        // albumData is non-null here, because a null albumData already returned at the null-album
        // check. Types 0, 1 and 2 get a hot value; any other type leaves it null, which hides the
        // view.
        switch (info.albumData.type) {
            case 0: {
                hotValue = AlbumUIHelper.getTvHotValue(info.albumData.getAlbum(), activity);
            }
            break;
            case 1:
            case 2:
                hotValue = AlbumUIHelper.getHotValue(info.albumData, activity);
                break;
        }
        if (!showAlbumInfo || TextUtils.isEmpty(hotValue)) {
            hotTagValueView.setVisibility(View.GONE);
        } else {
            hotTagValueView.setVisibility(View.VISIBLE);
            hotTagValueView.setText(hotValue);
        }

        // picSound must be set before updateSubscribeInfo runs, because that method builds the
        // quality tags from it.
        picSound = info.cloudMovieBasicInfo.pic_sound;
        // Replays the last known subscriber count so the tag or count row matches the new album.
        updateSubscribeInfo(subscribeCount);

        // The release date is shown only for upcoming albums, the same case in which score and hot
        // value are hidden.
        if (!showAlbumInfo) {
            releaseDateView.setText(AlbumTextUtils.getReleaseDate(album));
            releaseDateView.setVisibility(View.VISIBLE);
        } else {
            releaseDateView.setVisibility(View.GONE);
        }

        // EPG tags are parsed only when ePGData exists; they supply "Place" and "TypeDy" when the
        // cloud data leaves place or type empty.
        Map<String, List<String>> epgInfo = album.ePGData != null ? AlbumUtils2.parseTagMap(album.ePGData.tag) : null;
        String place = cloudMovieBasicInfo.place;
        if (TextUtils.isEmpty(place) && epgInfo != null) {
            place = AlbumUtils2.getTagValue("Place", epgInfo);
        }
        String type = cloudMovieBasicInfo.type;
        if (TextUtils.isEmpty(type) && epgInfo != null) {
            type = AlbumUtils2.getTagValue("TypeDy", epgInfo);
        }

        // Place and type become at most three short tags, and the highlight comes from the cloud
        // data, or otherwise from the trimmed album focus.
        List<String> qualTags = buildTagList(place, type);
        String highlight = pickHighlight(cloudMovieBasicInfo.highlight1, cloudMovieBasicInfo.highlight2);
        if (TextUtils.isEmpty(highlight) && !TextUtils.isEmpty(album.focus)) {
            highlight = album.focus.trim();
        }

        shortDescView.setContent(qualTags, highlight);

        // Cloud cast takes precedence. Only when it is empty are the album's directors followed by
        // main actors used, for example director "A,B" and actor "C" give [A, B, C]. Entries are
        // not trimmed.
        List<String> castList = new ArrayList<>();
        String castStrArr = cloudMovieBasicInfo.cast;
        if (TextUtils.isEmpty(castStrArr) && album.cast != null) {
            if (!TextUtils.isEmpty(album.cast.director)) {
                Collections.addAll(castList, album.cast.director.split(","));
            }
            if (!TextUtils.isEmpty(album.cast.mainActor)) {
                Collections.addAll(castList, album.cast.mainActor.split(","));
            }
        } else if (!TextUtils.isEmpty(castStrArr)) {
            Collections.addAll(castList, castStrArr.split(","));
        }
        longDescView.setData(castList, AlbumImageUtils.getLongDesc(album));

        AppMethodBeat.o(45649);
    }

    /**
     * Releases only imageProvider, which loads the title logo.
     */
    public void release() {
        AppMethodBeat.i(45665);
        imageProvider.release();
        AppMethodBeat.o(45665);
    }

    /**
     * Stores the count for later refresh calls, then shows either the quality tag icons or the
     * formatted count, never both.
     */
    public void updateSubscribeInfo(long subscribeNum) {
        AppMethodBeat.i(45680);
        this.subscribeCount = subscribeNum;
        // The ids must match exactly; "dolby, 4k" yields " 4k", which matches no scene type and is
        // dropped.
        final String[] tagIds = TextUtils.isEmpty(picSound) ? null : picSound.split(",");
        List<String> requiredTagIds = filterSceneTags(tagIds);
        // Counts of zero or less give null, and counts under 100 give "" from formatPeopleCount;
        // both count as no subscribe text.
        String subscribeInfo = subscribeNum > 0 ? formatPeopleCount(subscribeNum) : null;
        // The count is shown only for an upcoming album that has subscribe text; otherwise the
        // quality tags are shown if any survive filtering.
        if (hasAlbumInfo() || TextUtils.isEmpty(subscribeInfo)) {
            if (!ListUtils.isEmpty(requiredTagIds)) {
                qualityTagContainer.setVisibility(View.VISIBLE);
                orderTagValueView.setVisibility(View.GONE);
                // All tag children are hidden first, so icons shown by an earlier call do not stay
                // visible when the tag set changes.
                for (int i = 0; i < qualityTagContainer.getChildCount(); ++i) {
                    qualityTagContainer.getChildAt(i).setVisibility(View.GONE);
                }
                for (String id : requiredTagIds) {
                    View tagView = getTagView(id);
                    if (tagView != null) {
                        tagView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                qualityTagContainer.setVisibility(View.GONE);
                orderTagValueView.setVisibility(View.GONE);
            }
        } else {
            // The upcoming case with a count hides the quality tags completely and shows only the
            // count text.
            qualityTagContainer.setVisibility(View.GONE);
            orderTagValueView.setVisibility(View.VISIBLE);
            orderTagValueView.setText(subscribeInfo);
        }
        AppMethodBeat.o(45680);
    }

    /**
     * Builds the subscriber text from the count, with one decimal once it reaches the larger
     * units, and returns "" below 100.
     */
    public static String formatPeopleCount(long peopleCount) {
        AppMethodBeat.i(45696);
        StringBuilder result = new StringBuilder();
        if (peopleCount < 100) {
            AppMethodBeat.o(45696);
            return "";
        }
        // Example: 5678 is under 10000 and is written as "5678", followed by the subscribe-people
        // string.
        if (peopleCount < 1000_0) {
            result.append(peopleCount);
        } else if (peopleCount < 1_0000_0000) {
            // Example: 123456 / 10000 = 12.3456, which rounds to 12.3 and is written with the
            // offlight_utils_wan unit.
            double peopleCountUnitWan = divideAndRound(peopleCount, 1_0000);
            // A -1 from divideAndRound returns the still-empty builder, so a failure yields "".
            if (peopleCountUnitWan < 0) {
                AppMethodBeat.o(45696);
                return result.toString();
            }
            if (peopleCountUnitWan < 1_0000) {
                result.append(peopleCountUnitWan).append(ResourceUtil.getStr(R.string.offlight_utils_wan));
            } else {
                // Rounding can reach 10000 in this range; 99999999 gives 9999.9999, which rounds
                // to 10000.0, and that is then shown as 1.0 with the offlight_utils_yi unit.
                double peopleCountUnitYi = divideAndRound(peopleCountUnitWan, 1_0000);
                if (peopleCountUnitYi < 0) {
                    AppMethodBeat.o(45696);
                    return result.toString();
                }
                result.append(peopleCountUnitYi).append(ResourceUtil.getStr(R.string.offlight_utils_yi));
            }
        } else {
            // Example: 250000000 / 100000000 = 2.5, written with the offlight_utils_yi unit.
            double peopleCountUnitYi = divideAndRound(peopleCount, 1_0000_0000);
            if (peopleCountUnitYi < 0) {
                AppMethodBeat.o(45696);
                return result.toString();
            }
            result.append(peopleCountUnitYi).append(ResourceUtil.getStr(R.string.offlight_utils_yi));
        }

        result.append(ResourceUtil.getStr(R.string.detail_cloud_subscribe_people));
        String outString = result.toString();
        AppMethodBeat.o(45696);
        return outString;
    }

    // divides and rounds half up to one decimal, -1 on failure
    private static double divideAndRound(double numerator, long denominator) {
        AppMethodBeat.i(45716);
        double result;
        try {
            // BigDecimal.valueOf goes through the double's decimal string, so 12.35 rounds half up
            // to 12.4. NaN or infinity, for example from a zero denominator, throws and is caught
            // below.
            result = BigDecimal.valueOf(numerator / denominator).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = -1;
        }
        AppMethodBeat.o(45716);
        return result;
    }

    /**
     * Returns at most three tags: the first place entry, then the first two type entries, skipping
     * blanks. For example place "A,B" and types "Drama, Crime ,War" give [A, Drama, Crime].
     */
    private List<String> buildTagList(String place, String types) {
        AppMethodBeat.i(45730);
        List<String> tagsList = new ArrayList<>(4);
        // Whitespace-only input trims to "" and splits to one empty entry, which the blank checks
        // below then reject.
        String[] place_tags = TextUtils.isEmpty(place) ? new String[0] : place.trim().split(",");
        String[] type_tags = TextUtils.isEmpty(types) ? new String[0] : types.trim().split(",");
        if (place_tags.length > 0 && !TextUtils.isEmpty(place_tags[0].trim())) {
            tagsList.add(place_tags[0]);
        }
        if (type_tags.length > 0) {
            String tag = type_tags[0].trim();
            if (!TextUtils.isEmpty(tag)) {
                tagsList.add(tag);
            }
            if (1 < type_tags.length) {
                tag = type_tags[1].trim();
                if (!TextUtils.isEmpty(tag)) {
                    tagsList.add(tag);
                }
            }
        }
        AppMethodBeat.o(45730);
        return tagsList;
    }

    /**
     * If both highlights are set, one is picked at random on each call, so repeated refreshes can
     * show different highlights. If only one is set it is returned; if neither is set p2 is
     * returned as is, and refresh then falls back to the album focus.
     */
    private String pickHighlight(String p1, String p2) {
        AppMethodBeat.i(45748);
        if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
            AppMethodBeat.o(45748);
            return Random.Default.nextBoolean() ? p1 : p2;
        }
        p1 = TextUtils.isEmpty(p1) ? p2 : p1;
        AppMethodBeat.o(45748);
        return p1;
    }

    /**
     * Hides the logo view and shows the text title.
     */
    private void showTitle(Album album) {
        AppMethodBeat.i(45764);
        titleLogoView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        String title = AlbumImageUtils.getTitle(album);
        titleTextView.setText(title);
        AppMethodBeat.o(45764);
    }

    /**
     * Keeps the ids whose scene type the device supports, orders them by sceneTagIds and keeps the
     * first two. Empty input returns an immutable empty list.
     */
    private List<String> filterSceneTags(String[] tagIds) {
        AppMethodBeat.i(45777);
        if (tagIds == null || tagIds.length == 0) {
            List<String> emptyList = Collections.emptyList();
            AppMethodBeat.o(45777);
            return emptyList;
        }
        List<String> tags = new ArrayList<>(4);
        // Ids are not merged, so "dolby,dolby" keeps both copies and fills both slots.
        for (String tagId : tagIds) {
            String sceneType = toSceneType(tagId);
            if (!TextUtils.isEmpty(sceneType)
                    && SceneSupportChecker.getInstance().isSupported(sceneType)) {
                tags.add(tagId);
            }
        }

        // the zqyh tag replaces the 4k tag
        if (tags.contains("zqyh")) {
            tags.remove("4k");
        }

        // Every remaining id is one of the four keys, because only those map to a non-empty scene
        // type, so get never returns null here. Example: supported "dolby,4k,fps" sorts to fps,
        // 4k, dolby and the two-tag limit keeps fps and 4k.
        Collections.sort(tags, (o1, o2) -> {
            AppMethodBeat.i(45955);
            int d1 = sceneTagIds.get(o1);
            int d2 = sceneTagIds.get(o2);
            int result = d1 - d2;
            AppMethodBeat.o(45955);
            return result;
        });

        // show at most two tags
        while(tags.size() > 2) {
            tags.remove(tags.size() - 1);
        }
        AppMethodBeat.o(45777);
        return tags;
    }

    /**
     * Maps a tag id to the scene type asked of SceneSupportChecker; unknown ids give "", which
     * filterSceneTags drops.
     */
    private String toSceneType(String tag) {
        AppMethodBeat.i(45791);
        switch (tag) {
            case "dolby": {
                AppMethodBeat.o(45791);
                return "scenetype_dolby";
            }
            case "zqyh": {
                AppMethodBeat.o(45791);
                return "scenetype_hdr_4k";
            }
            case "fps": {
                AppMethodBeat.o(45791);
                return "scenetype_high_fr";
            }
            case "4k": {
                AppMethodBeat.o(45791);
                return "scenetype_4k";
            }
        }
        AppMethodBeat.o(45791);
        return "";
    }

    /**
     * Returns the icon view for a tag id, or null for an unknown id, which updateSubscribeInfo
     * skips.
     */
    private View getTagView(String sceneTag) {
        AppMethodBeat.i(45804);
        switch (sceneTag) {
            case "dolby": {AppMethodBeat.o(45804); return dolbyTagView;}
            case "zqyh": {AppMethodBeat.o(45804); return zqyhTagView;}
            case "fps": {AppMethodBeat.o(45804); return fpsTagView;}
            case "4k": {AppMethodBeat.o(45804); return tag4kView;}
        }
        AppMethodBeat.o(45804);
        return null;
    }

    /**
     * A plain flag for callers; setting it does not change any view in this class.
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * These getters expose the long description view, the button container and the wrappers made
     * in the constructor, so code outside the panel can work on them directly.
     */
    public CloudMovieLongDescView getLongDescView() {
        return longDescView;
    }

    public FrameLayout getCtrlBtnContainer() {
        return ctrlBtnContainer;
    }

    public ViewWrapper getTitleWrapper() {
        return titleWrapper;
    }

    public ViewWrapper getSpaceWrapper() {
        return spaceWrapper;
    }

    public ViewWrapper getCtrlBtnWrapper() {
        return ctrlBtnWrapper;
    }
}
