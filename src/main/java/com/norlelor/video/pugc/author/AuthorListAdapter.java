/*
 * Binds a list of UpUserModel authors to BlocksView cards that each have an author info area and a
 * follow button. The adapter creates the card holders, tags both clickable views with the bound
 * model, and routes their clicks by view id to two listeners set from outside. Follow state lives
 * in the models themselves, so updateFollowed rewrites it from a set of uids and then refreshes
 * the whole list. Each AuthorViewHolder tracks whether either of its two focusable children has
 * focus and zooms the whole card only when that changes.
 */
package com.norlelor.video.pugc.author;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.pugc.widget.BadgeImage;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FocusDispatcher;
import com.gitvvideo.letv.R;

import java.util.List;
import java.util.Set;

public class AuthorListAdapter extends BlocksView.Adapter implements View.OnClickListener {
    /**
     * Holds the list reference passed to setAuthors, not a copy; subclasses change this same list
     * with set and add.
     */
    protected List<UpUserModel> authors;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener authorInfoClickListener;


    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(34468);
        AuthorViewHolder result = createItemHolder(parent, viewType);
        AppMethodBeat.o(34468);
        return result;
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(34474);
        bindItem((AuthorViewHolder) viewHolder, position);
        AppMethodBeat.o(34474);
    }

    public void setAuthors(List<UpUserModel> authors) {
        AppMethodBeat.i(34400);
        // A null list is allowed; getCount then reports 0 and countFollowed reports 0.
        this.authors = authors;
        notifyDataSetChanged();
        AppMethodBeat.o(34400);
    }

    public int countFollowed() {
        AppMethodBeat.i(34407);
        int count = 0;
        if (authors != null) {
            for (UpUserModel author : authors) {
                if (author.isFollowed()) {
                    count++;
                }
            }
        }
        AppMethodBeat.o(34407);
        return count;
    }

    public void bindItem(AuthorViewHolder viewHolder, int position) {
        AppMethodBeat.i(34415);
        // Both clickable views carry the model as their tag so the click listeners can read which
        // author was clicked.
        UpUserModel author = authors.get(position);
        viewHolder.authorInfoView.setTag(author);
        viewHolder.buttonView.setTag(author);
        // The avatar is reset to its default before loading, so a recycled card does not keep
        // showing the previous author's image while the new one loads.
        viewHolder.avatar.setDefault();
        viewHolder.avatar.loadRoundAvatar(author.picUrl);
        viewHolder.avatar.loadBadge(author.authMark);
        viewHolder.nameView.setText(author.nickName);
        if (StringUtils.isEmpty(author.intro)) {
            viewHolder.descriptionView.setText(R.string.a_pugc_author_default_intro);
        } else {
            viewHolder.descriptionView.setText(author.intro);
        }
        viewHolder.buttonTextView.setSelected(author.isFollowed());
        // The button's selected state and its label both follow isFollowed, so a followed author
        // shows the unfollow text.
        viewHolder.buttonTextView.setText(author.isFollowed() ? R.string.s_share_btn_text_unfollow : R.string.s_share_btn_text_follow);
        AppMethodBeat.o(34415);
    }

    public AuthorViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(34422);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_pugc_item_author_advanced, parent, false);
        AuthorViewHolder holder = new AuthorViewHolder(view);
        // The adapter itself receives clicks from both views of every card; onClick then forwards
        // them by view id.
        holder.buttonView.setOnClickListener(this);
        holder.authorInfoView.setOnClickListener(this);
        AppMethodBeat.o(34422);
        return holder;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(34429);
        int count = authors != null ? authors.size() : 0;
        AppMethodBeat.o(34429);
        return count;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
    }

    public void setAuthorInfoClickListener(View.OnClickListener listener) {
        authorInfoClickListener = listener;
    }

    /**
     * Clicks on the R.id.button view go to buttonClickListener and clicks on R.id.author_info go
     * to authorInfoClickListener; other ids, or a listener that was never set, are ignored.
     */
    @Override
    public void onClick(View view) {
        AppMethodBeat.i(34450);
        int id = view.getId();
        if (id == R.id.button) {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(view);
            }
        } else if (id == R.id.author_info) {
            if (authorInfoClickListener != null) {
                authorInfoClickListener.onClick(view);
            }
        }
        AppMethodBeat.o(34450);
    }

    /**
     * Each author is marked followed exactly when its uid is in the set, so a null set marks every
     * author as not followed; a null author list changes nothing and sends no refresh.
     */
    public void updateFollowed(Set<Long> followingAuthorUids) {
        AppMethodBeat.i(34458);
        if (authors != null) {
            for (UpUserModel author : authors) {
                author.setFollowed(followingAuthorUids != null && followingAuthorUids.contains(author.uid));
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(34458);
    }

    /**
     * Listens to focus for both the author info view and the button so the card can zoom and the
     * name can scroll while either child is focused.
     */
    public static class AuthorViewHolder extends BlocksView.ViewHolder implements View.OnFocusChangeListener {
        public final BadgeImage avatar;
        public final TextView nameView;
        public final TextView descriptionView;
        public final View authorInfoView;
        public final View buttonView;
        public final TextView buttonTextView;

        private boolean hasFocusChild;

        /**
         * Expects the item root to be an AuthorCardView, since it is cast to that type to make the
         * follow button the child that gets focus first.
         */
        public AuthorViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(30780);
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            descriptionView = itemView.findViewById(R.id.description);

            authorInfoView = itemView.findViewById(R.id.author_info);
            // Both children share one listener that passes focus through FocusDispatcher together
            // with this holder, counting focus only while the window also has focus.
            final View.OnFocusChangeListener changeListener = (view, hasFocus) -> {
                AppMethodBeat.i(30806);
                FocusDispatcher.dispatch(view, hasFocus && view.hasWindowFocus(), AuthorViewHolder.this);
                AppMethodBeat.o(30806);
            };
            authorInfoView.setOnFocusChangeListener(changeListener);

            buttonView = itemView.findViewById(R.id.button);
            buttonView.setOnFocusChangeListener(changeListener);

            buttonTextView = itemView.findViewById(R.id.button_text);

            ((AuthorCardView) itemView).setDefaultRequestFocusChildViewId(R.id.button);
            AppMethodBeat.o(30780);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            AppMethodBeat.i(30790);
            view.setActivated(hasFocus);

            // The card zooms only when focus enters or leaves the card as a whole; moving between
            // the two children keeps the current scale.
            boolean newHasFocusChild = authorInfoView.isFocused() || buttonView.isFocused();
            if (hasFocusChild != newHasFocusChild) {
                hasFocusChild = newHasFocusChild;
                applyFocusZoom(itemView, hasFocusChild);
            }

            // The name scrolls as a marquee only while the author info view is focused, and
            // setSelected is what lets the marquee run; otherwise the name is cut off with an
            // ellipsis.
            if (view == authorInfoView) {
                if (hasFocus) {
                    nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                }
                nameView.setSelected(hasFocus);
            }
            AppMethodBeat.o(30790);
        }

        /**
         * Zooms the card between 1.0 and 1.15 and stores the start and end scale in the view's
         * tags so later calls can see what state it is in.
         */
        private void applyFocusZoom(View view, boolean hasFocus) {
            AppMethodBeat.i(30798);
            float targetScale = 1.0f;
            Float begin = 1.0f;
            Float end = 1.15f;
            if (hasFocus) {
                // On first focus the end-scale tag is still null, so targetScale stays 1.0 and the
                // check below lets the zoom start; while that zoom runs the tag reads 1.15, so a
                // second focus event returns early.
                if (view.getTag(R.id.focus_end_scale) != null) {
                    targetScale = (Float) view.getTag(R.id.focus_end_scale);
                }
                // already zoomed in or zooming in: nothing to do
                if ((1.15f == view.getScaleX() && targetScale != 1)
                        || (targetScale == 1.15f && AnimationUtil.isZoomStarted(view))) {
                    AppMethodBeat.o(30798);
                    return;
                }
                // Focus gain records 1.0 to 1.15; focus loss records the reverse.
                view.setTag(R.id.focus_start_scale, begin);
                view.setTag(R.id.focus_end_scale, end);
            } else {
                view.setTag(R.id.focus_start_scale, end);
                view.setTag(R.id.focus_end_scale, begin);
            }

            AnimationUtil.zoomAnimation(view, hasFocus,
                    1.15f, AnimationUtil.getZoomAnimationDuration(hasFocus), false, null);
            CardFocusHelper.triggerFocus(view, hasFocus);
            AppMethodBeat.o(30798);
        }
    }
}
