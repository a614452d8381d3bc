/*
 * Pairs one top-bar button with an optional card and acts as the listener for both. initItem
 * builds them through the subclass factories, routes focus, key and click events back to this
 * object and inserts the views into the layout's button container. Focus on the button opens the
 * card, while d-pad and BACK keys close it or hand focus to the neighbouring button. Events from
 * card children go to the card. Lifecycle, animation and listener calls are passed to the button
 * only, so initItem must run before any of them.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.ITopBarItem;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public abstract class TopBarItem implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, ITopBarItem {
    /**
     * Fixed height of every button, used both inside a card and directly in the button container.
     */
    public static final int BUTTON_HEIGHT = ResourceUtil.getPx(60);
    private final int position;
    protected Context context;
    protected TopBarLayout2 topBarLayout;
    protected BaseTopBarButtonItem mButton;
    protected TopBarCard mCard;
    protected ITopBar2 mTopBar;

    public void onBind() {}

    /**
     * Only stores its arguments. The button and card are created later in initItem, so fields a
     * subclass sets after super are ready when the factories read them.
     */
    public TopBarItem(Context context, TopBarLayout2 topBarLayout2, int position) {
        this.context = context;
        this.topBarLayout = topBarLayout2;
        this.position = position;
    }

    /**
     * When createCard is false, mCard stays null and the button goes straight into the button
     * container. With a card, the button is placed inside the card container, which is then added
     * to the button container.
     */
    private void setupItem(boolean isShrink, ITopBar2 topBar, boolean createCard) {
        this.mButton = createButtonItem(this.context, this.topBarLayout, this.position);
        this.mCard = createCard ? createCard(this.context, this.topBarLayout, this.position) : null;
        this.mTopBar = topBar;
        this.mButton.setTopBarMgr(topBar);
        this.mButton.initItemView(isShrink);
        this.mButton.getItemView().setTxtLeftPadding(ResourceUtil.getPx(6));
        // The block goes to the button here and to the card below, so both tag their pingbacks the
        // same way.
        this.mButton.setBlock(getBlock());
        this.mButton.getItemView().setOnFocusChangeListener(this);
        this.mButton.getItemView().setOnKeyListener(this);
        this.mButton.getItemView().setOnClickListener(this);
        if (this.mCard != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BUTTON_HEIGHT;//TopBar默认的button的高度
            // Keeps the button at the card container's bottom-left, the card's scale pivot.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.setMargins(0, 0, 0, this.mTopBar.getBtnBottomMargin());
            if (isShrink) {//当isShrink为true的时候
                // A shrunken button inside a card gets a fixed getPx(48) width instead of wrap
                // content.
                layoutParams.width = ResourceUtil.getPx(48);
            }
            //put手动给button添加布局
            this.mButton.getItemView().setLayoutParams(layoutParams);
        } else {
            // Without a card, the first button is indented by defaultStyle and later ones by
            // getPx(36). All get a top margin of getPx(36) and the top bar's bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, BUTTON_HEIGHT);
            if (this.position == 0) {
                layoutParams.setMargins(TopBarManager.defaultStyle, ResourceUtil.getPx(36), 0, this.mTopBar.getBtnBottomMargin());
            } else {
                layoutParams.setMargins(ResourceUtil.getPx(36), ResourceUtil.getPx(36), 0, this.mTopBar.getBtnBottomMargin());
            }
            this.topBarLayout.getBtnContainer().addView(this.mButton.getItemView(), layoutParams);
            if (isShrink) {//当isShrink为true的时候
                // Applies the fully closed state at once, so a button created shrunken starts in
                // its closed look.
                this.mButton.onCloseAnimUpdate(1.0f, 1.0f);
            }
        }
        if (this.mCard != null) {
            this.mCard.setTopBar(topBar);
            this.mCard.setItemView(this.mButton.getItemView());
            this.mCard.setButtonItem(this.mButton);
            this.mCard.setBlock(getBlock());
            this.mCard.setOnFocusChangeListener((View.OnFocusChangeListener) this);//item监听子类card的焦点发生改变
            this.mCard.setOnClickListener((View.OnClickListener) this);
            this.mCard.setOnKeyListener((View.OnKeyListener) this);
            // This cast holds because TopBarCard's constructor gave the container
            // LinearLayout.LayoutParams. The first card is indented by defaultStyle and later ones
            // by logoSize.
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) this.mCard.getCardContainer().getLayoutParams();
            if (this.position == 0) {
                containerParams.setMargins(TopBarManager.defaultStyle, ResourceUtil.getPx(36), 0, 0);
            } else {
                containerParams.setMargins(TopBarManager.logoSize, ResourceUtil.getPx(36), 0, 0);
            }
            this.mCard.getCardContainer().setLayoutParams(containerParams);//card原本的Layoutparams { WidthPixels : -2, HeightPixels : -2 }
            this.mCard.getCardContainer().addView(this.mButton.getItemView());//button添加mCard的cardContainer
            // The same params object is passed again here, so the margins set above are kept.
            this.topBarLayout.getBtnContainer().addView(this.mCard.getCardContainer(), containerParams);//btnContainer添加cardContainer
        }
        // Width is measured only when the item is not shrunken.
        if (!isShrink) {
            this.mButton.updateWidth();//测量button的宽度,当处于未收起的状态下
        }
    }

    @Override
    public void initItem(boolean isShrink, ITopBar2 topBar) {
        // The top bar decides whether this item gets a card.
        setupItem(isShrink, topBar, topBar.shouldItemCreateCard());
    }

    /**
     * Moves focus away before hiding, so it does not stay on a gone view. It tries the nearest
     * view to the left, then to the right, then the container's first child.
     */
    protected void hideItem() {
        boolean hasFocus = this.mButton.getItemView().hasFocus();
        LogUtils.d("BaseTopBarItem2", "hideItem for ", this.mButton.getText(), " , btnHasFocus == ", Boolean.valueOf(hasFocus));
        if (hasFocus) {
            FocusFinder instance = FocusFinder.getInstance();
            View view = instance.findNextFocus(this.topBarLayout, this.mButton.getItemView(), View.FOCUS_LEFT);
            if (view != null) {
                LogUtils.d("BaseTopBarItem2", "hideItem, set focus to left == ", view);
                view.requestFocus();
            } else {
                View childAt = instance.findNextFocus(this.topBarLayout, this.mButton.getItemView(), View.FOCUS_RIGHT);
                if (childAt == null) {
                    childAt = this.topBarLayout.getBtnContainer().getChildAt(0);
                }
                childAt.requestFocus();
                LogUtils.d("BaseTopBarItem2", "hideItem, set focus to defaultView == ", childAt);
            }
        }
        if (this.mCard != null) {
            // Closes without animation so the card is reset before it is hidden.
            if (this.mCard.isOpened())
                this.mCard.close(false);
            this.mCard.getCardContainer().setVisibility(View.GONE);
        }
        this.mButton.getItemView().setVisibility(View.GONE);
    }

    protected void showItem() {
        LogUtils.d("BaseTopBarItem2", "showItem for ,", this.mButton.getText());
        if (this.mCard != null) {
            this.mCard.getCardContainer().setVisibility(View.VISIBLE);
        }
        this.mButton.getItemView().setVisibility(View.VISIBLE);
    }

    /**
     * False when the item view is null, INVISIBLE or GONE.
     */
    protected boolean isItemShown() {
        boolean shown = this.mButton.getItemView() != null && this.mButton.getItemView().getVisibility() == View.VISIBLE;
        LogUtils.d("BaseTopBarItem2", "isItemShown for ,", this.mButton.getText(), " , ret = ", Boolean.valueOf(shown));
        return shown;
    }

    @Override
    public boolean isCardAnimating() {
        // Always false for items without a card.
        return this.mCard != null && this.mCard.isAnimating();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {//监听TopbarItemBtn的KEY事件 && 处理Card的KEY事件
        // When no view lies in the key's direction, the button shakes and the key is consumed.
        if (view == this.mButton.getItemView() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, DPAD_LEFT on the leftmost button finds no view to the left, so the
            // button shakes and the method returns true. With a view to the left, the key falls
            // through to the handling below.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && this.topBarLayout.focusSearch(view, View.FOCUS_LEFT) == null) {
                AnimationUtil.shakeAnimation(this.context, view, View.FOCUS_LEFT);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && this.topBarLayout.focusSearch(view, View.FOCUS_RIGHT) == null) {
                AnimationUtil.shakeAnimation(this.context, view, View.FOCUS_RIGHT);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && this.topBarLayout.focusSearch(view, View.FOCUS_UP) == null) {
                AnimationUtil.shakeAnimation(this.context, view, View.FOCUS_UP);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.topBarLayout.focusSearch(view, View.FOCUS_DOWN) == null) {
                AnimationUtil.shakeAnimation(this.context, view, View.FOCUS_DOWN);
                return true;
            }
        }

        LogUtils.i("BaseTopBarItem2", "onKey event: ", keyEvent, ", ", this.mButton.getText(), ", v == mButton.getItemView(): ", Boolean.valueOf(view == this.mButton.getItemView()));
        // On key-down, LEFT, RIGHT and BACK on the button close an open card. LEFT and RIGHT then
        // move focus through the top bar and are consumed; BACK only notifies the top bar and
        // returns false.
        if (view == this.mButton.getItemView()) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtils.i("BaseTopBarItem2", "keyevent-keyCode-btn");
                if (this.mTopBar.supportOpenCard() && this.mCard != null && this.mCard.isOpened() && this.mButton.getItemView().hasFocus()) {
                    LogUtils.i("BaseTopBarItem2", "keyevent-run-btn close");
                    // When a view lies below the button, BACK moves focus there and returns
                    // without closing the card. Only when nothing lies below does it close the
                    // card with the leaving animation.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        View nextFocus = this.topBarLayout.focusSearch(view, View.FOCUS_DOWN);
                        if (nextFocus != null) {
                            return nextFocus.requestFocus();
                        }
                        this.mCard.close(true);
                    } else {
                        // LEFT or RIGHT closes the card at once, before focus is passed to the
                        // neighbouring button.
                        this.mCard.close(false);
                    }
                }
                if (this.mButton.getItemView().hasFocus() && keyCode == KeyEvent.KEYCODE_BACK) {
                    this.mTopBar.onLeavingTopBarBtn();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // true asks for the button to the left of this position, false for the one to
                    // the right.
                    this.mTopBar.requestNextBtnFocus(true, this.position);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    this.mTopBar.requestNextBtnFocus(false, this.position);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils.i("BaseTopBarItem2", "keyevent-keyCode-card");
            if (this.mTopBar.supportOpenCard() && this.mCard != null && this.mCard.isOpened()) {
                LogUtils.i("BaseTopBarItem2", "keyevent-run-card close");
                this.mCard.close(true);
            }
            this.mTopBar.onLeavingTopBarBtn();
        } else if (this.mCard != null) {
            return this.mCard.onChildKey(view, keyCode, keyEvent);//Item监听了子类Card的Key事件
        }
        return false;
    }

    /**
     * Button focus opens a closed card when the top bar supports cards. In the experiment group
     * without card support, it instead expands all buttons unless they are already expanded. Focus
     * on card children goes to the card, and the subclass hook runs in every case.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtils.d("BaseTopBarItem2", "onFocusChange hasFocus:", Boolean.valueOf(hasFocus), ", ", this.mButton.getText(), ", v: ", view);
        if (view == this.mButton.getItemView()) {
            this.mButton.onFocusChange(view, hasFocus);
            if (this.mTopBar.supportOpenCard() && this.mCard != null && hasFocus && !this.mCard.isOpened()) {
                this.mCard.open();
            } else if (this.mTopBar.isExperimentGroup() && !this.mTopBar.supportOpenCard() && hasFocus && !this.mTopBar.isBtnExpand()) {
                this.mTopBar.expandAllBtn();
            }
        } else if (this.mCard != null) {
            this.mCard.onChildFocusChange(view, hasFocus);//item监听了子类Card的焦点改变
        }
        onChildFocusChange(view, hasFocus);//子类实现
    }


    @Override
    public void onClick(View view) {
        // Any view other than the button counts as a card child and goes to the subclass hook; the
        // card itself is not told.
        if (view == this.mButton.getItemView()) {//btn被点击
            this.mButton.onClick(view);
        } else {//子类card被点击
            onChildClick(view);
        }
    }

    @Override
    public View getItemView() {
        return this.mButton.getItemView();
    }

    @Override
    public boolean isCardOpen() {
        return this.mCard != null && this.mCard.isOpened();
    }

    @Override
    public void closeCard(boolean leavingTopBar) {
        // Does nothing for items without a card.
        if (this.mCard != null) {
            this.mCard.close(leavingTopBar);
        }
    }

    @Override
    public void onCreate() {
        // Each lifecycle call is logged and forwarded to the button only; the card receives none
        // of them here.
        LogUtils.d("BaseTopBarItem2", this + " onCreate");
        this.mButton.onCreate();
    }

    @Override
    public void onStart() {
        LogUtils.d("BaseTopBarItem2", this + " onStart");
        this.mButton.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.d("BaseTopBarItem2", this + " onResume");
        this.mButton.onResume();
    }

    @Override
    public void onStop() {
        LogUtils.d("BaseTopBarItem2", this + " onStop");
        this.mButton.onStop();
    }

    @Override
    public void onPause() {
        LogUtils.d("BaseTopBarItem2", this + " onPause");
        this.mButton.onPause();
    }

    @Override
    public void onDetach() {
        LogUtils.d("BaseTopBarItem2", this + " onDetach");
        this.mButton.onDetach();
    }

    @Override
    public void onOpenAnimUpdate(float globalScale, float fontScale) {
        this.mButton.onOpenAnimUpdate(globalScale, fontScale);
    }

    @Override
    public void onCloseAnimUpdate(float globalScale, float fontScale) {
        this.mButton.onCloseAnimUpdate(globalScale, fontScale);
    }

    @Override
    public void setPingbackParams(IBaseTopBarControl.PingbackParams pingbackParams) {
        this.mButton.setPingbackParams(pingbackParams);
    }

    @Override
    public void setOnItemClickListener(IBaseTopBarControl.OnItemClickListener onItemClickListener) {
        this.mButton.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnItemFocusChangeListener(IBaseTopBarControl.OnItemFocusChangeListener onItemFocusChangeListener) {
        this.mButton.setOnItemFocusChangeListener(onItemFocusChangeListener);
    }

    /**
     * Default no-op hook; subclasses override it to react to clicks on card children.
     */
    protected void onChildClick(View view) {}

    public BaseTopBarButtonItem getButton() {
        return this.mButton;
    }

    public TopBarCard getCard() {
        return this.mCard;
    }

    protected void onChildFocusChange(View view, boolean hasFocus) {}

    /**
     * Both factories are called from initItem, after construction has finished.
     */
    protected abstract TopBarCard createCard(Context context, TopBarLayout2 topBarLayout2, int position);

    protected abstract BaseTopBarButtonItem createButtonItem(Context context, TopBarLayout2 topBarLayout2, int position);

    /**
     * Empty unless a subclass names its block. setupItem copies the value to the button and the
     * card.
     */
    protected String getBlock() {
        return "";
    }


    @Override
    public void setFocusable2(boolean focusable) {
        // The null checks let this run before initItem has created the button.
        if (this.mCard != null && this.mCard.getCardContainer() != null) {
            this.mCard.getCardContainer().setFocusable(focusable);
        }
        if (this.mButton != null && this.mButton.getItemView() != null) {
            this.mButton.getItemView().setFocusable(focusable);
        }
    }

    @Override
    public String toString() {
        // Shows the button text, or null before initItem has run.
        return "BaseTopBarItem2{" +
                "mButton=" +
                (this.mButton == null ? null : this.mButton.getText()) +
                ", mCard=" +
                this.mCard +
                '}';
    }
}
