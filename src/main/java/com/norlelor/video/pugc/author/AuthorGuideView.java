/*
 * Shows a guide page that lists recommended authors in a horizontal list, with a title, a loading
 * bar and one action button, and sends clicks and state changes on to an AuthorContract presenter
 * callback. onPageIn inflates the layout once and attaches it, onPageOut detaches it, and the
 * presenter pushes data back through showRecommendAuthors, updateAuthor, updateFollowStates and
 * updateRelatedAuthors. Each of these edits the shared adapter and then calls updateViews, which
 * sets visibility, texts and focus rules from the author count, the followed count and the
 * loggedIn flag. Item clicks, the action button and list impressions are tracked through
 * TabShowPingback and BlockShowPingbackHelper under the block name "uploader_rec".
 */
package com.norlelor.video.pugc.author;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.home.child.FocusChangedAnimListener;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.norlelor.video.pugc.pingback.BlockShowPingbackHelper;
import com.norlelor.video.pugc.pingback.TabShowPingback;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same number,
 * and every early return calls o first, so new exits must do the same.
 */
public class AuthorGuideView implements View.OnClickListener, AuthorContract.AuthorView {
    private final BlockShowPingbackHelper tracker;
    private final String tabName;
    private TextView titleView;
    private BlocksView authorList;
    private ProgressBarGlobal progressBar;
    private Button actionButton;
    private View rootView;
    /**
     * Set only through setPreloadEnabled; it decides the button width, the button and title texts,
     * and what the action button does.
     */
    private boolean loggedIn;
    private final ViewGroup container;
    private final AuthorContract.AuthorPresenterCallback callback;
    private final RecommendAuthorsAdapter adapter;
    /**
     * Built from the fixed prefix plus this instance's hash, so log lines from several instances
     * can be told apart.
     */
    private final String logTag = PugcLog.tagWithHash("PUGCAuthorGuideView", this);

    public AuthorGuideView(ViewGroup container, AuthorContract.AuthorPresenterCallback callback, String tabName) {
        AppMethodBeat.i(29681);
        this.container = container;
        this.callback = callback;
        adapter = new RecommendAuthorsAdapter();
        // The adapter tags each follow button with its UpUserModel in bindItem, so the tag check
        // below drops clicks on views that were never bound.
        adapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(37241);
                Object tag = v.getTag();
                if (tag instanceof UpUserModel) {
                    UpUserModel author = (UpUserModel) tag;
                    PugcLog.debug(logTag, "mFollowButtonClickListener", author);
                    // The tracking label comes from the follow state before toggleFollow runs, so
                    // unfollowing reports "cancel_fl" and following reports "follow".
                    if (author.isFollowed()) {
                        trackClick("cancel_fl", author, true);
                    } else {
                        trackClick("follow", author, true);
                    }
                    AuthorGuideView.this.callback.toggleFollow(author);
                }
                AppMethodBeat.o(37241);
            }
        });
        adapter.setAuthorInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(35825);
                Object tag = v.getTag();
                if (tag instanceof UpUserModel) {
                    UpUserModel author = (UpUserModel) tag;
                    trackClick("iqiyihao", author, false);
                    AuthorGuideView.this.callback.openAuthorDetail(author);
                }
                AppMethodBeat.o(35825);
            }
        });
        // For a tabName of "x" the helper gets "tab_x" and "pt_tab_x" plus the block name
        // "uploader_rec".
        tracker = new BlockShowPingbackHelper(container, "tab_" + tabName, "pt_tab_" + tabName, "uploader_rec");
        this.tabName = tabName;
        AppMethodBeat.o(29681);
    }

    @Override
    public void onPageIn() {
        AppMethodBeat.i(29696);
        // Inflation happens only on the first call, and the inflated views are kept across page
        // out and page in; the button width is read from loggedIn at this moment only.
        if (rootView == null) {
            rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.a_pugc_author_guide_view, container, false);
            authorList = rootView.findViewById(R.id.a_pugc_author_list);
            // Zero means no focus direction is blocked; updateViews later switches this to
            // FOCUS_RIGHT when the action button is hidden.
            authorList.setFocusLeaveForbidden(0);
            authorList.setHorizontalMargin(ResourceUtil.getPx(48));;
            authorList.setAdapter(adapter);
            authorList.setNextFocusRightId(R.id.a_pugc_action_button);
            authorList.setOnMoveToTheBorderListener(new BorderShakeListener());
            // The presenter is asked for pending data only once the list has laid out, so data
            // pushed before that is delivered after the views exist.
            authorList.setOnFirstLayoutListener((parent) -> {
                AppMethodBeat.i(29851);
                callback.dispatchPendingData();
                AppMethodBeat.o(29851);
            });
            // The layout item count has to match what the adapter reports, so it is set from the
            // adapter's current count.
            setupListLayout(authorList, adapter.getCount());

            titleView = rootView.findViewById(R.id.a_pugc_title);
            actionButton = rootView.findViewById(R.id.a_pugc_action_button);
            ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
            layoutParams.width = ResourceUtil.getPx(loggedIn ? 480 : 408);

            progressBar = rootView.findViewById(R.id.progress_bar);
            progressBar.init(0);
        }
        // The root is attached only when it has no parent, so repeated onPageIn calls never add it
        // twice; after onPageOut removed it, this block re-adds it and calls tracker.init again.
        if (rootView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(rootView, layoutParams);
            actionButton.setOnClickListener(this);
            actionButton.setOnKeyListener(new DpadShakeListener());
            actionButton.setNextFocusLeftId(R.id.a_pugc_author_list);
            actionButton.setOnFocusChangeListener(new FocusChangedAnimListener(1.1f));

            tracker.init();
        }
        updateViews();
        AppMethodBeat.o(29696);
    }

    /**
     * Replaces all layouts of the list with one ListLayout of itemCount items; callers run it
     * before changing the adapter so the layout already holds the new size.
     */
    private static void setupListLayout(BlocksView listView, int itemCount) {
        AppMethodBeat.i(29704);
        ListLayout listLayout = new ListLayout();
        listLayout.setItemCount(itemCount);
        listView.getLayoutManager().setLayouts(Collections.singletonList(listLayout));
        AppMethodBeat.o(29704);
    }

    @Override
    public void onPageOut() {
        AppMethodBeat.i(29713);
        // The tracker is destroyed on every page out and re-initialised on the next attach in
        // onPageIn.
        tracker.destroy();
        container.removeView(rootView);
        AppMethodBeat.o(29713);
    }

    @Override
    public void setPreloadEnabled(boolean enabled) {
        AppMethodBeat.i(29723);
        if (loggedIn != enabled) {
            loggedIn = enabled;
            updateViews();
        }
        AppMethodBeat.o(29723);
    }

    @Override
    public void showRecommendAuthors(List<UpUserModel> authors) {
        AppMethodBeat.i(29738);
        PugcLog.debug(logTag, "bindAuthorListData: size", authors != null ? authors.size() : 0);
        tracker.setUploaders(authors);
        setupListLayout(authorList, authors != null ? authors.size() : 0);
        adapter.setAuthors(authors);
        updateViews();
        AppMethodBeat.o(29738);
    }

    @Override
    public void updateAuthor(UpUserModel author) {
        AppMethodBeat.i(29750);
        PugcLog.debug(logTag, "updateAuthor", author);
        adapter.updateAuthor(author);
        updateViews();
        AppMethodBeat.o(29750);
    }

    @Override
    public void updateFollowStates(Set<Long> followingAuthorUids) {
        AppMethodBeat.i(29762);
        adapter.updateFollowed(followingAuthorUids);
        updateViews();
        AppMethodBeat.o(29762);
    }

    @Override
    public void updateRelatedAuthors(UpUserModel followingAuthor, List<UpUserModel> relatedAuthors) {
        AppMethodBeat.i(29775);
        int insertIndex = adapter.getInsertIndex(followingAuthor);
        if (insertIndex != -1) {
            UpUserModel insertableAuthor = adapter.pickInsertableAuthor(relatedAuthors);
            if (insertableAuthor != null) {
                // The layout is grown by one before the insert so it already covers the new
                // position when the adapter reports the addition.
                setupListLayout(authorList, adapter.getCount() + 1);
                adapter.insertAuthor(insertIndex, insertableAuthor);
                if (authorList.getFocusPosition() == insertIndex - 1) {
                    authorList.setFocusPosition(insertIndex);
                    authorList.requestFocus();
                }
            }
        }
        AppMethodBeat.o(29775);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(29784);
        // Focus goes back to the list and the list scrolls to its first item; nothing is detached
        // here.
        authorList.requestFocus();
        authorList.scrollToTop();
        AppMethodBeat.o(29784);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(29798);
        tracker.resendPingbackIfNeeded();
        AppMethodBeat.o(29798);
    }

    /**
     * Does nothing before onPageIn has inflated the views, so presenter calls that arrive earlier
     * only change the adapter and the flag.
     */
    private void updateViews() {
        AppMethodBeat.i(29811);
        if (rootView == null) {
            AppMethodBeat.o(29811);
            return;
        }
        // No authors means data is still loading: only the progress bar is visible.
        if (adapter.getCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            authorList.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            authorList.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            final int followedCount = adapter.countFollowed();
            // When logged in and following nobody the action button is hidden, and focus may not
            // leave the list to the right because there is no button to reach.
            if (loggedIn && followedCount == 0) {
                actionButton.setVisibility(View.GONE);
                authorList.setFocusLeaveForbidden(View.FOCUS_RIGHT);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                // Logged in, the text shows the followed count (3 followed authors gives the login
                // hint formatted with 3); logged out, it shows the login prompt.
                actionButton.setText(loggedIn ? ResourceUtil.getStr(R.string.a_pugc_author_hint_login, followedCount) : ResourceUtil.getStr(R.string.a_pugc_author_hint_not_login));
                authorList.setFocusLeaveForbidden(0);
            }
            titleView.setText(loggedIn && followedCount == 0 ? R.string.a_pugc_author_list_title_no_authors : R.string.a_pugc_author_list_title_follow_to_watch);
        }
        AppMethodBeat.o(29811);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(29823);
        if (loggedIn) {
            trackClick("check", null, false);
            callback.closePage();
        } else {
            trackClick("login", null, false);
            callback.requestLogin();
        }
        AppMethodBeat.o(29823);
    }

    /**
     * Sends one TabShowPingback for this tab and the "uploader_rec" block; author is null for the
     * action button clicks.
     */
    private void trackClick(String buttonName, UpUserModel author, boolean isFollow) {
        AppMethodBeat.i(29836);
        TabShowPingback.sendTabShowPingback(tabName, "uploader_rec", buttonName, author, isFollow, null, true);
        AppMethodBeat.o(29836);
    }

    /**
     * Adds uid-based lookup, replacement and single-item insertion to the shared author list; all
     * matching compares uid only.
     */
    private static class RecommendAuthorsAdapter extends AuthorListAdapter {
        private final String logTag;

        private RecommendAuthorsAdapter() {
            AppMethodBeat.i(34217);
            logTag = PugcLog.tagWithHash("PUGCAuthorGuideView.PUGCRecommendAuthorsAdapter", this);
            AppMethodBeat.o(34217);
        }

        @Override
        public void onBindViewHolder(BlocksView.ViewHolder viewHolder, int position) {
            AppMethodBeat.i(34278);
            bindItem((AuthorViewHolder) viewHolder, position);
            AppMethodBeat.o(34278);
        }

        void updateAuthor(UpUserModel author) {
            AppMethodBeat.i(34225);
            PugcLog.debug(logTag, "updateData", author);
            int foundIndex = indexOfAuthor(author);
            PugcLog.debug(logTag, "updateData: foundIndex", foundIndex);
            if (foundIndex >= 0) {
                // Replaces the model in place so the list keeps its order and size; only the
                // matched position is refreshed.
                authors.set(foundIndex, author);
                notifyDataSetChanged(foundIndex, foundIndex, 1);
            }
            AppMethodBeat.o(34225);
        }

        /**
         * Returns the slot just after the given author, or -1 when the author is null, the list is
         * null, or the uid is not found.
         */
        int getInsertIndex(UpUserModel followingAuthor) {
            AppMethodBeat.i(34232);
            int origin = indexOfAuthor(followingAuthor);
            PugcLog.debug(logTag, "canInsert: found index", origin);
            int result = origin >= 0 ? origin + 1 : -1;
            AppMethodBeat.o(34232);
            return result;
        }

        /**
         * Returns the first candidate whose uid is not already in the list; null when candidates
         * is null or every one is already present.
         */
        private UpUserModel pickInsertableAuthor(List<UpUserModel> candidates) {
            AppMethodBeat.i(34242);
            if (candidates == null) {
                AppMethodBeat.o(34242);
                return null;
            }
            for (UpUserModel author : candidates) {
                if (!containsAuthor(author)) {
                    AppMethodBeat.o(34242);
                    return author;
                }
            }
            AppMethodBeat.o(34242);
            return null;
        }

        /**
         * Iterates authors without a null check; it is reached only after getInsertIndex found an
         * index, which means the list exists.
         */
        private boolean containsAuthor(UpUserModel author) {
            AppMethodBeat.i(34252);
            for (UpUserModel origin : authors) {
                if (origin.uid == author.uid) {
                    AppMethodBeat.o(34252);
                    return true;
                }
            }
            AppMethodBeat.o(34252);
            return false;
        }

        void insertAuthor(int insertIndex, UpUserModel authorToInsert) {
            AppMethodBeat.i(34258);
            PugcLog.debug(logTag, "insertSimilarAuthors: insertIndex", insertIndex, " authorToInsert", authorToInsert);
            // The inserted author gets setSimilarEnabled(false) before it is added to the list
            // that the view renders.
            authorToInsert.setSimilarEnabled(false);
            authors.add(insertIndex, authorToInsert);
            notifyDataSetAdd(insertIndex);
            AppMethodBeat.o(34258);
        }

        @Override
        public void bindItem(AuthorViewHolder viewHolder, int position) {
            AppMethodBeat.i(34269);
            super.bindItem(viewHolder, position);
            AppMethodBeat.o(34269);
        }

        /**
         * Linear scan that returns the first index with an equal uid; a null author or list gives
         * -1.
         */
        private int indexOfAuthor(UpUserModel author) {
            AppMethodBeat.i(34273);
            if (author == null || authors == null) {
                AppMethodBeat.o(34273);
                return -1;
            }
            for (int i = 0; i < authors.size(); i++) {
                if (authors.get(i).uid == author.uid) {
                    AppMethodBeat.o(34273);
                    return i;
                }
            }
            AppMethodBeat.o(34273);
            return -1;
        }
    }

    /**
     * Consumes only key-down events for DPAD_DOWN and DPAD_RIGHT on the action button and shakes
     * it in that direction; other keys, such as left (mapped to the list), pass through to normal
     * focus handling.
     */
    private static class DpadShakeListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            AppMethodBeat.i(20249);
            boolean consumed = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    consumed = true;
                    AnimationUtil.shakeAnimation(v.getContext(), v, View.FOCUS_DOWN);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    consumed = true;
                    AnimationUtil.shakeAnimation(v.getContext(), v, View.FOCUS_RIGHT);
                }
            }
            AppMethodBeat.o(20249);
            return consumed;
        }
    }

    /**
     * Shakes the item at the list edge in the direction the user tried to move past it.
     */
    private static class BorderShakeListener implements BlocksView.OnMoveToTheBorderListener {
        @Override
        public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder viewHolder, View borderView, int direction) {
            AppMethodBeat.i(32941);
            AnimationUtil.shakeAnimation(parent.getContext(), borderView, direction);
            AppMethodBeat.o(32941);
        }
    }

}
