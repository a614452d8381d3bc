/*
 * Shows the logged-in user's followed authors as a page item: on start it either reports a
 * logged-out state or fetches the following list, and it applies results on the main thread.
 * Loaded authors are stored in the model's tag map under "pugc_authors". getAuthors reads them
 * from there, and they are pushed to whichever view is bound between bindView and unbindView.
 * bindView also replays a pending enter event once. An empty or changed list posts the tag-stored
 * replace event on the data bus, and each action method sends a pingback before navigating through
 * ARouter.
 */
package com.norlelor.video.lib.share.pugc.uikit;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.IApiCallback;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.data.FollowingListResult;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.home.event.PugcTabEvent;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.pugc.pingback.TabShowPingback;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.norlelor.video.pugc.util.UpUserModelConverter;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Acts as presenter for a FollowingContract.View2, which is held only between bindView and
 * unbindView.
 */
public class FollowedAuthorsItem extends Item implements FollowingContract.Presenter {

    private final String logTag = PugcLog.tagWithHash("PUGCFollowedAuthorsItem", this);
    /**
     * Runs the result and enter-event runnables on the main looper; onStop clears it, so queued
     * work is dropped once the item stops.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final PugcFollowApi2 followingApi = SnsDataRepository.Companion.create();
    private FollowingContract.View2 view;
    /**
     * Cache of the last list read from the tags; getAuthors keeps this previous value when the tag
     * holds no List.
     */
    private List<UpUserModel> authors;

    @Override
    public UIKitConstants.Type getType() {
        return super.getType();
    }

    private void requestFollowingList() {
        // Asynchronous fetch with the arguments 0 and 20. A result that converts goes to
        // onAuthorsLoaded, while a null conversion or an ApiException only logs, leaving the
        // stored authors and the view unchanged.
        followingApi.requestFollowingList(0L, 20, new IApiCallback<FollowingListResult>() {
            @Override
            public void onSuccess(FollowingListResult result) {
                onFollowingListParsed(result);
            }

            void onFollowingListParsed(FollowingListResult result) {
                List<UpUserModel> authors = UpUserModelConverter.fromFollowingList(result);
                if (authors == null) {
                    handleRequestFail();
                } else {
                    onAuthorsLoaded(authors);
                }
            }

            @Override
            public void onException(ApiException e) {
                handleRequestFail();
            }
        });
    }

    private void handleRequestFail() {
        PugcLog.debug(this.logTag, "onRequestAuthorsFail: ");
    }

    private void onAuthorsLoaded(List<UpUserModel> authors) {
        PugcLog.debug(this.logTag, "onRequestAuthorsSuccess: ");
        // The comparison uses getAuthors before saveAuthors replaces the stored list, so the new
        // list is checked against the previous one; an unchanged non-empty list posts no event but
        // is still saved.
        handler.post(() -> {
            // post the replace event when the list is empty or has changed
            if (authors.isEmpty() || isAuthorListChanged(authors, getAuthors())) {
                postReplaceEvent(true);
            }
            saveAuthors(authors);
        });
    }

    /**
     * True when the sizes differ or when any uid in the second list is absent from the first; null
     * counts as empty. With equal sizes, first [1,2] and second [2,3] gives true, while [1,2]
     * against [2,1] gives false because order is ignored.
     */
    private static boolean isAuthorListChanged(List<UpUserModel> oldAuthorList, List<UpUserModel> newAuthorList) {
        final int oldSize = oldAuthorList != null ? oldAuthorList.size() : 0;
        final int newSize = newAuthorList != null ? newAuthorList.size() : 0;
        if (oldSize != newSize) {
            return true;
        }
        TreeSet<Long> idSet = new TreeSet<>();
        if (oldAuthorList != null) {
            for (UpUserModel u : oldAuthorList) {
                idSet.add(u.uid);
            }
        }

        if (newAuthorList != null) {
            for (UpUserModel a : newAuthorList) {
                if (!idSet.contains(a.uid)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void postReplaceEvent(boolean hasFollowedAuthors) {
        // Does nothing unless the tags hold a PugcTabEvent under "pugc_replace_event"; that stored
        // object is itself updated with the flag and then posted, so later posts reuse it.
        Object tag = getModel().getMyTags()
                               .getTag("pugc_replace_event");
        if (tag instanceof PugcTabEvent) {
            PugcTabEvent event = (PugcTabEvent) tag;
            event.setLogin(hasFollowedAuthors);
            ExtendDataBus.getInstance()
                         .postValue(event);
        }
    }

    private void saveAuthors(List<UpUserModel> authors) {
        // Stored in the model's tags rather than the field so getAuthors, which reads the tag,
        // sees the new list; the view is then refreshed from it.
        getModel().getMyTags().setTag("pugc_authors", authors);
        refreshView();
    }

    private void refreshView() {
        // Read once into a local so the null check and the call use the same view.
        FollowingContract.View2 view = this.view;
        if (view != null) {
            PugcLog.debug(logTag, "updateViewData");
            view.setUpUserList(getAuthors());
        }
    }

    @Override
    protected void onStart() {
        PugcLog.info(this.logTag, "onStart");
        // Logged-out users get a replace event with false and no network request.
        if (!GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            postReplaceEvent(false);
            return;
        }
        requestFollowingList();
    }

    @Override
    protected void onStop() {
        PugcLog.info(this.logTag, "onStop");
        // Passing null removes every pending runnable, so a list that arrives after stop is never
        // saved, and a queued enter event is neither posted nor cleared.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void bindView(FollowingContract.View2 view) {
        PugcLog.debug(this.logTag, "onBind getModel", Integer.valueOf(System.identityHashCode(getModel())));
        this.view = view;
        refreshView();

        // An enter event stored before binding is posted only after the view has its data, and
        // only on a later main-loop turn.
        if (hasEnterEvent()) {
            postEnterPageEvent();
        }
    }

    private boolean hasEnterEvent() {
        Object replaceEvent = getModel().getMyTags()
                        .getTag("pugc_enter_event");
        return replaceEvent instanceof PugcTabEvent;
    }

    private void postEnterPageEvent() {
        // Deferred so isStart is checked when the runnable runs. The tag is cleared whether or not
        // the event was posted, so a second queued run finds nothing to post.
        handler.post(() -> {
            final boolean isStart = isStart();
            PugcLog.info(this.logTag, "postEnterPageEvent, isStart", isStart);
            if (isStart) {
                Object enterEvent = getModel().getMyTags()
                                              .getTag("pugc_enter_event");
                if (enterEvent instanceof PugcTabEvent) {
                    ExtendDataBus.getInstance().postValue(enterEvent);
                }
            }
            getModel().getMyTags().setTag("pugc_enter_event", null);
        });
    }

    private List<UpUserModel> getAuthors() {
        Object authors = getModel().getMyTags().getTag("pugc_authors");
        if (authors instanceof List) {
            this.authors = (List<UpUserModel>) authors;
        }
        // Falls back to an empty list when nothing has been stored, so callers never get null.
        if (this.authors == null) {
            this.authors = Collections.emptyList();
        }
        return this.authors;
    }

    @Override
    public void unbindView() {
        this.view = null;
    }

    // region action
    @Override
    public void openFollowRecord() {
        sendPingback("myfollow", null);
        // Navigate
        ARouter.getInstance()
                .build("/album/record")
                .withInt("channelId", -1)
                .withString("pageType", "FootFollowFragment")
                .navigation(getContext());
    }

    @Override
    public void openMoreFollowing() {
        sendPingback("more", null);
        ARouter.getInstance()
               .build("/pugc/following_more")
               .navigation(getContext());
    }

    @Override
    public void openAuthorDetail(UpUserModel author) {
        sendPingback("iqiyihao", author);
        // Navigate
        ARouter.getInstance()
               .build("/pugc/detail")
               .withSerializable("pugc_detail_up_user", author)
               .navigation(getContext());
    }

    private void sendPingback(String aHref, UpUserModel upUser) {
        // Every action reports the same "uploader_fl" block with its own link label; only
        // openAuthorDetail passes an author.
        TabShowPingback.sendTabShowPingback(getPingbackTabTitle(),
                "uploader_fl",
                aHref,
                upUser,
                false,
                null,
                false
        );
    }
    // endregion

    public String getPingbackTabTitle() {
        final ItemInfoModel model = getModel();
        String tabTitle = null;
        // The model may be null here; in that case, or when the tag value is empty, the fixed
        // default title is used.
        if (model != null) {
            tabTitle = model.getMyTags().getStringTag("pugc_pingback_tab_title");
        }
        if (StringUtils.isEmpty(tabTitle)) {
            // default title
            tabTitle = "短视频";
        }
        return tabTitle;
    }

    public String getDisplayedIds() {
        // Empty string when no view is bound.
        return view != null ? view.getDisplayedUpUserIds() : "";
    }

    @Override
    public BlocksView getBlocksView() {
        // Walks from item to card to page; any missing link, as when the item is detached, yields
        // null.
        Card card = getParent();
        if (card == null) {
            return null;
        }

        Page page = card.getParent();
        if (page == null) {
            return null;
        }

        return page.getRoot();
    }
}
