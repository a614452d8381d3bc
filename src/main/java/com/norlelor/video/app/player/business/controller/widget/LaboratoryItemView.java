/*
 * Builds a horizontal row in code: a title TextView that takes all the width left over, and a
 * right-hand TextView sized to its text. It also holds an ItemType that the caller sets and reads
 * back to tell an option row from an inspection row. Only the row itself is made focusable, not
 * its two text views.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the player lab: its title on the left and the selected option (or, for an inspection
 * row, the inspection's status) on the right. The row takes the focus.
 */
public class LaboratoryItemView extends LinearLayout {
    public enum ItemType {
        TYPE_OPTION,
        TYPE_INSPECT
    }

    private final TextView titleView;
    private final TextView optionView;
    /**
     * Defaults to an option row. Changing the type does not alter the views; callers read it back
     * through getItemType.
     */
    private ItemType itemType = ItemType.TYPE_OPTION;

    public LaboratoryItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        // 24dp converted to pixels for the current screen and used as left and right padding; for
        // example, at density 2.0 it is 48px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#FFF8F8F8"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // Width 0 with weight 1 lets the title fill whatever space the option text does not take.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        optionView = new TextView(context);
        optionView.setTextColor(Color.parseColor("#FFB0B0B0"));
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(optionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSelectedOption(String option) {
        optionView.setText(option);
    }

    /**
     * Returns the text currently shown, which is empty until setSelectedOption is called.
     */
    public CharSequence getSelectedOption() {
        return optionView.getText();
    }
}
