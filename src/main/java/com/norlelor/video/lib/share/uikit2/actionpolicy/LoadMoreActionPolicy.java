/*
 * Watches scroll and layout events on a page and, when focus nears the end of the loaded content,
 * sends a JobRequest2 to a LoadMoreListener. Every trigger goes through loadMore. While the page
 * says it should load more, loadMore requests either more items for the card returned by
 * getHasMoreCard (event type 20) or the next page of cards (event type 17). The only state that
 * changes across calls is mPreviousCardSize, which blocks repeated next-page requests for PUGC
 * video cards until the card list size changes. fromLoader adapts a LoaderEnvironment into a
 * listener that loads each request.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;

public class LoadMoreActionPolicy extends UserActionPolicy {
    /**
     * This field may be null, in which case dispatchLoad drops every request.
     */
    private final LoadMoreListener listener;

    private final Page page;
    private final int engineId;
    /**
     * Card list size at the time the last next-page request was sent; -1 means no request since
     * the reset on page index 1.
     */
    private int mPreviousCardSize = -1;

    public LoadMoreActionPolicy(UIKitEngine uikit, LoadMoreActionPolicy.LoadMoreListener listener) {
        AppMethodBeat.i(14758);
        // A null engine leaves page null and engineId at -1, and loadMore then only logs a
        // warning.
        this.page = uikit != null ? uikit.getPage() : null;
        this.engineId = uikit != null ? uikit.getId() : -1;
        this.listener = listener;
        AppMethodBeat.o(14758);
    }

    @Override
    public void onScroll(ViewGroup root, int scrollState) {
        AppMethodBeat.i(14772);
        BlocksView realRoot = cast(root);
        // While the view reports scroll type 17, no load checks run during the scroll;
        // onScrollStop still runs one.
        if (realRoot.getScrollType() != 17) {
            loadMore(root);
        }
        AppMethodBeat.o(14772);
    }

    @Override
    public void onScrollStop(ViewGroup root) {
        AppMethodBeat.i(14788);
        loadMore(root);
        AppMethodBeat.o(14788);
    }

    @Override
    public void onLayoutFinished(ViewGroup root) {
        AppMethodBeat.i(14801);
        BlocksView realRoot = cast(root);
        // If the layout reports that it cannot scroll, scroll callbacks may never arrive, so a
        // load check runs after each layout instead.
        if (!realRoot.getLayoutManager().isCanScroll(true)) {
            //if not scroll, should load more.
            LogUtils.d("LoadMoreActionPolicy", "onLayoutFinished: start load more");
            loadMore(root);
        }
        AppMethodBeat.o(14801);
    }

    private void loadMore(ViewGroup root) {
        AppMethodBeat.i(14820);
        if (page == null) {
            LogUtils.w("LoadMoreActionPolicy", "loadMore warn: mPage is null");
            // Every return path calls AppMethodBeat.o with the same id as the opening i call.
            AppMethodBeat.o(14820);
            return;
        }
        // Locking on the page keeps the checks and the request building from different callbacks
        // from running at the same time.
        synchronized (page) {
            BlocksView realRoot = cast(root);
            // If the focus position has no item, or the item has no parent card, nothing is
            // loaded.
            Item focusItem = page.getItem(realRoot.getFocusPosition());
            Card focusCard = (focusItem != null ? focusItem.getParent() : null);
            if (page.shouldLoadMore() && focusCard != null) {
                // A card that still has items to fetch is handled first; the next page is
                // considered only when there is no such card.
                Card nextCard = page.getHasMoreCard();
                LogUtils.d("LoadMoreActionPolicy", "hasNextCard: ", nextCard);
                if (nextCard != null) {
                    loadNextCardIfNeeded(page, nextCard);
                } else {
                    loadNextPageIfNeeded(page, focusCard);
                }
            }
        }
        AppMethodBeat.o(14820);
    }

    private void loadNextCardIfNeeded(Page page, Card card) {
        AppMethodBeat.i(14831);
        // The threshold is six times the card's first column count, with at least one column: 3
        // columns give 18, and an empty column list gives 6.
        int threshold = Math.max(1, !card.getBody().getColumns().isEmpty() ? card.getBody().getColumns().get(0) : 0) * 6;
        int mCurrentPos = cast(page.getRoot()).getFocusPosition();

        // Example: with 100 items, focus at 85 and a threshold of 18, 15 items remain, which is at
        // most 18, so more items are requested.
        if (page.getItemCount() - mCurrentPos <= threshold) {
            LogUtils.d("LoadMoreActionPolicy", "loadNextCardIfNeeded: cardId=", card.getId(),
                    " position=", mCurrentPos, " threshold=", threshold, " count=", page.getItemCount());
            int cardNo = card.getCardNo();
            // The request is built from the card's last model and the page info that matches it.
            CardInfoModel cardInfoModel = card.getModel(card.getModelSize() - 1);
            JobRequest2 mEventInfo = new JobRequest2();
            mEventInfo.eventType = 20;
            mEventInfo.engineId = engineId;
            mEventInfo.cardId = card.getId();
            mEventInfo.cardNo = cardNo;
            // New items start right after the ones the card already holds.
            mEventInfo.startPosition = card.getItems().size();
            mEventInfo.cardInfoModel = cardInfoModel;
            mEventInfo.pageInfoModel = page.getPageInfoModel(cardInfoModel);
            LogUtils.i("LoadMoreActionPolicy", "UIKIT_ADD_ITEMS: cardId=", card.getId(), " cardNo=", cardNo, " startPos=", card.getItems().size(), " session=", CardUtils.getSession(cardInfoModel));
            dispatchLoad(mEventInfo);
        }
        AppMethodBeat.o(14831);
    }

    private void loadNextPageIfNeeded(Page page, Card mPageLastFocusCard) {
        AppMethodBeat.i(14845);
        // A next page is requested once the focused card is within 4 cards of the end of the list.
        final int limit = 4;
        // PUGC video cards get an extra check against sending the same next-page request twice.
        if (mPageLastFocusCard.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO) {
            PageInfoModel lastPageInfoModel = page.getLastPageInfoModel();
            if (lastPageInfoModel == null) {
                LogUtils.w("LoadMoreActionPolicy", "loadNextPageIfNeeded failed, lastPageInfoModel is null");
                AppMethodBeat.o(14845);
                return;
            }

            // On page index 1 the check is reset to -1, which no card list size can equal, so the
            // check below cannot block.
            if (getPageIndex(lastPageInfoModel) == 1) {
                mPreviousCardSize = -1;
            }

            LogUtils.d("LoadMoreActionPolicy", "loadNextPageIfNeeded lastPageInfoModel.getCards().size=", lastPageInfoModel.getCards().size(),
                    " mPreviousCardSize=", mPreviousCardSize,
                    " page.getCardList().size()=", page.getCardList().size(),
                    " hasLastCard(page): ", hasLastCard(page));

            // The request is skipped when the last page had cards and the card list size is
            // unchanged since the previous request.
            if (!lastPageInfoModel.getCards().isEmpty() && page.getCardList().size() == mPreviousCardSize) {
                AppMethodBeat.o(14845);
                return;
            }
        }
        // Example: with 20 cards, a focused card at index 17 leaves 3, which is at most 4, so a
        // request goes out; at index 15, 5 remain and nothing is sent.
        if (page.getCards().size() - page.getCardIndex(mPageLastFocusCard) <= limit) {
            if (hasLastCard(page)) {
                // The size is recorded before dispatch, so the PUGC check already sees this
                // request on the next call.
                mPreviousCardSize = page.getCardList().size();
                PageInfoModel infoModel = page.getLastPageInfoModel();
                JobRequest2 info = new JobRequest2();
                info.eventType = 17;
                info.engineId = engineId;
                info.pageInfoModel = infoModel;
                LogUtils.d("LoadMoreActionPolicy", "loadNextPageIfNeeded UikitDataLoader getCardList size: ", page.getCardList().size(), " mPreviousCardSize=", mPreviousCardSize, ", focusCard index: ", page.getCardIndex(mPageLastFocusCard), " pageIndex=", getPageIndex(infoModel));
                dispatchLoad(info);
            }
        }
        AppMethodBeat.o(14845);
    }

    private void dispatchLoad(JobRequest2 info) {
        AppMethodBeat.i(14859);
        if (listener != null) {
            listener.onLoadMore(info);
        }
        AppMethodBeat.o(14859);
    }

    /**
     * 页面是否有Card
     */
    private boolean hasLastCard(Page page) {
        AppMethodBeat.i(14875);
        Card card = getLastCard(page);
        AppMethodBeat.o(14875);
        return card != null;
    }

    /**
     * Returns the last card of the page, or null for a null or empty page.
     */
    private static Card getLastCard(Page page) {
        AppMethodBeat.i(14889);
        if (page != null) {
            int pos = page.getCards().size();
            if (pos > 0) {
                Card card = page.getCards().get(pos - 1);
                AppMethodBeat.o(14889);
                return card;
            }
        }
        AppMethodBeat.o(14889);
        return null;
    }

    private static int getPageIndex(PageInfoModel info) {
        AppMethodBeat.i(14898);
        // Stays -1 when the info or its base is missing, so the reset check for page 1 does not
        // match.
        int pageIndex = -1;
        if (info != null && info.getBase() != null) {
            pageIndex = info.getBase().getPage_index();
        }
        AppMethodBeat.o(14898);
        return pageIndex;
    }

    public interface LoadMoreListener {
        void onLoadMore(JobRequest2 info);
    }

    private static class LoaderLoadMoreListener implements LoadMoreListener {
        private final LoaderEnvironment loader;

        public LoaderLoadMoreListener(LoaderEnvironment loader) {
            this.loader = loader;
        }

        @Override
        public void onLoadMore(JobRequest2 info) {
            AppMethodBeat.i(33164);
            // With a null loader, this listener does nothing.
            if (loader != null) {
                loader.load(info, false);
            }
            AppMethodBeat.o(33164);
        }
    }

    /**
     * Wraps the loader so it can be passed to the constructor as the LoadMoreListener.
     */
    public static LoadMoreListener fromLoader(LoaderEnvironment loader) {
        AppMethodBeat.i(14906);
        LoaderLoadMoreListener loaderLoadMoreListener = new LoaderLoadMoreListener(loader);
        AppMethodBeat.o(14906);
        return loaderLoadMoreListener;
    }
}
