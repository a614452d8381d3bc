/*
 * Displays a login name with a VIP badge drawn as the right compound drawable of a TextView. The
 * int overload of setRightIconDrawable clamps the grade to 0..7, forces it to 0 when the dynamic
 * config disables VIP icons, and picks one of four grade-indexed lookups by VIP type and renewal
 * flag. It then sizes the drawable by grade and attaches it with padding. The String overload
 * converts and delegates to it, while the Drawable overload skips the lookup and always uses
 * square bounds. The two size fields are read only when an icon is set, so change them before
 * calling a setter.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 带Vip身份和级别图标Drawable的ID文本控件
 */
public class LoginNameView extends TextView {

    /**
     * 图标尺寸（高度，无级别时也为宽度）
     */
    private int drawableBoundsSize = 48;

    /**
     * 带级别图标的宽度
     */
    private int drawableBoundsWideSize = 90;

    public LoginNameView(Context context) {
        this(context, null);
    }

    public LoginNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置 Icon 尺寸
     *
     * @param drawableBoundsSize 图标尺寸
     */
    public void setDrawableBoundsSize(int drawableBoundsSize) {
        // Only stores the value; an icon already attached keeps its old bounds until a
        // setRightIconDrawable overload runs again.
        this.drawableBoundsSize = drawableBoundsSize;
    }

    /**
     * 设置带级别图标的宽度
     *
     * @param drawableBoundsWideSize 带级别图标宽度
     */
    public void setDrawableBoundsWideSize(int drawableBoundsWideSize) {
        // Used only for graded icons (grade 1 to 7); their height still comes from
        // drawableBoundsSize, so the badge is wide but not taller.
        this.drawableBoundsWideSize = drawableBoundsWideSize;
    }

    /**
     * 设置右边的图标Drawable
     *
     * @param vipType       VIP身份 1：黄金VIP， 2：钻石VIP
     * @param isRenew       是否过期
     * @param grade         VIP级别 Level(0-7)
     */
    public void setRightIconDrawable(@VipType int vipType, boolean isRenew, String grade) {
        // The grade string is converted by StringUtils.parse with 1 as its second argument, and
        // the result then goes through the int overload's clamping, so any out-of-range number
        // ends up between 0 and 7.
        setRightIconDrawable(vipType, isRenew, StringUtils.parse(grade, 1));
    }

    /**
     * 设置右边的图标Drawable
     *
     * @param iconDrawable VIP身份 图标对应的 Drawable
     */
    public void setRightIconDrawable(Drawable iconDrawable) {
        // A null drawable is only logged; unlike the int overload, the current right icon and
        // padding are left as they were.
        if (iconDrawable == null) {
            LogUtils.d("LoginNameView", "setRightIconDrawable, iconDrawable is NULL");
            return;
        }

        // Bounds are always square here whatever the badge shows, and the padding of 6 is passed
        // through ResourceUtil.getPx just like the sizes.
        iconDrawable.setBounds(0, 0, ResourceUtil.getPx(drawableBoundsSize), ResourceUtil.getPx(drawableBoundsSize));
        setCompoundDrawables(null, null, iconDrawable, null);
        setCompoundDrawablePadding(ResourceUtil.getPx(6));
    }

    /**
     * 设置右边的图标Drawable
     *
     * @param vipType       VIP身份 1：黄金VIP， 2：钻石VIP
     * @param isRenew       是否过期
     * @param grade         VIP级别 Level(0-7)
     */
    public void setRightIconDrawable(@VipType int vipType, boolean isRenew, int grade) {
        // Clamping first means every grade-indexed lookup below hits one of its eight cases; for
        // example 9 becomes 7 and -3 becomes 0.
        grade = Math.min(grade, 7);
        grade = Math.max(0, grade);

        // When VIP icons are switched off globally the badge is still shown, but as the no-level
        // variant with square bounds, because grade 0 selects both.
        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showVipIcon()) { //全局不展示Vip图标
            grade = 0;
        }

        Drawable drawable = null;
        // isRenew picks the overdue art set; any vipType other than GOLD or DIAMONDS leaves
        // drawable null.
        switch (vipType) {
            case VipType.GOLD:
                if (isRenew) {
                    drawable = getGoldOverdueDrawable(grade);
                } else {
                    drawable = getGoldDrawable(grade);
                }
                break;
            case VipType.DIAMONDS:
                if (isRenew) {
                    drawable = getDiamondsOverdueDrawable(grade);
                } else {
                    drawable = getDiamondsDrawable(grade);
                }
                break;
            default:
        }

        // A null drawable passes through setDrawableBounds unchanged, and the two calls below then
        // remove any previous right icon and drop the padding to 0, so an unknown type clears the
        // badge.
        setDrawableBounds(grade, drawable);
        setCompoundDrawables(null, null, drawable, null);
        setCompoundDrawablePadding(drawable != null ? ResourceUtil.getPx(6) : 0);
    }

    public void clearRightIconDrawable() {
        setCompoundDrawables(null, null, null, null);
        setCompoundDrawablePadding(0);
    }

    private void setDrawableBounds(int grade, Drawable drawable) {
        if (drawable != null) {
            // With the default sizes, grade 0 gives getPx(48) by getPx(48), while grades 1 to 7
            // give getPx(90) wide by getPx(48) high.
            if (grade == 0) {

                drawable.setBounds(0, 0, ResourceUtil.getPx(drawableBoundsSize), ResourceUtil.getPx(drawableBoundsSize));
            } else {
                drawable.setBounds(0, 0, ResourceUtil.getPx(drawableBoundsWideSize), ResourceUtil.getPx(drawableBoundsSize));
            }
        }
    }

    /**
     * Maps the clamped grade to its resource; iconRes would stay 0 only for a grade outside 0..7,
     * which the int overload never passes here.
     */
    private Drawable getGoldOverdueDrawable(int grade) {
        int iconRes = 0;
        switch (grade) {
            case VipGrade.LEVEL_0:
                iconRes = R.drawable.vip_info_gold_overdue_no_level;
                break;
            case VipGrade.LEVEL_1:
                iconRes = R.drawable.vip_info_gold_overdue_level_1;
                break;
            case VipGrade.LEVEL_2:
                iconRes = R.drawable.vip_info_gold_overdue_level_2;
                break;
            case VipGrade.LEVEL_3:
                iconRes = R.drawable.vip_info_gold_overdue_level_3;
                break;
            case VipGrade.LEVEL_4:
                iconRes = R.drawable.vip_info_gold_overdue_level_4;
                break;
            case VipGrade.LEVEL_5:
                iconRes = R.drawable.vip_info_gold_overdue_level_5;
                break;
            case VipGrade.LEVEL_6:
                iconRes = R.drawable.vip_info_gold_overdue_level_6;
                break;
            case VipGrade.LEVEL_7:
                iconRes = R.drawable.vip_info_gold_overdue_level_7;
                break;
        }

        return ResourceUtil.getDrawable(iconRes);
    }

    /**
     * Same mapping as the overdue gold lookup, using the active gold art set.
     */
    private Drawable getGoldDrawable(int grade) {
        int iconRes = 0;
        switch (grade) {
            case VipGrade.LEVEL_0:
                iconRes = R.drawable.vip_info_gold_no_level;
                break;
            case VipGrade.LEVEL_1:
                iconRes = R.drawable.vip_info_gold_level_1;
                break;
            case VipGrade.LEVEL_2:
                iconRes = R.drawable.vip_info_gold_level_2;
                break;
            case VipGrade.LEVEL_3:
                iconRes = R.drawable.vip_info_gold_level_3;
                break;
            case VipGrade.LEVEL_4:
                iconRes = R.drawable.vip_info_gold_level_4;
                break;
            case VipGrade.LEVEL_5:
                iconRes = R.drawable.vip_info_gold_level_5;
                break;
            case VipGrade.LEVEL_6:
                iconRes = R.drawable.vip_info_gold_level_6;
                break;
            case VipGrade.LEVEL_7:
                iconRes = R.drawable.vip_info_gold_level_7;
                break;
        }

        return ResourceUtil.getDrawable(iconRes);
    }

    /**
     * Same mapping shape, using the overdue diamond art set.
     */
    private Drawable getDiamondsOverdueDrawable(int grade) {
        int iconRes = 0;
        switch (grade) {
            case VipGrade.LEVEL_0:
                iconRes = R.drawable.vip_info_diamonds_overdue_no_level;
                break;
            case VipGrade.LEVEL_1:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_1;
                break;
            case VipGrade.LEVEL_2:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_2;
                break;
            case VipGrade.LEVEL_3:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_3;
                break;
            case VipGrade.LEVEL_4:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_4;
                break;
            case VipGrade.LEVEL_5:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_5;
                break;
            case VipGrade.LEVEL_6:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_6;
                break;
            case VipGrade.LEVEL_7:
                iconRes = R.drawable.vip_info_diamonds_overdue_level_7;
                break;
        }

        return ResourceUtil.getDrawable(iconRes);
    }

    /**
     * Same mapping shape, using the active diamond art set.
     */
    private Drawable getDiamondsDrawable(int grade) {
        int iconRes = 0;
        switch (grade) {
            case VipGrade.LEVEL_0:
                iconRes = R.drawable.vip_info_diamonds_no_level;
                break;
            case VipGrade.LEVEL_1:
                iconRes = R.drawable.vip_info_diamonds_level_1;
                break;
            case VipGrade.LEVEL_2:
                iconRes = R.drawable.vip_info_diamonds_level_2;
                break;
            case VipGrade.LEVEL_3:
                iconRes = R.drawable.vip_info_diamonds_level_3;
                break;
            case VipGrade.LEVEL_4:
                iconRes = R.drawable.vip_info_diamonds_level_4;
                break;
            case VipGrade.LEVEL_5:
                iconRes = R.drawable.vip_info_diamonds_level_5;
                break;
            case VipGrade.LEVEL_6:
                iconRes = R.drawable.vip_info_diamonds_level_6;
                break;
            case VipGrade.LEVEL_7:
                iconRes = R.drawable.vip_info_diamonds_level_7;
                break;
        }

        return ResourceUtil.getDrawable(iconRes);
    }

    /**
     * VIP身份 1：黄金VIP， 2：钻石VIP
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VipType {
        /**
         * Exists only at source level; these constants are the case labels that the int overload
         * of setRightIconDrawable switches on.
         */
        int GOLD = 1;
        int DIAMONDS = 2;
    }

    /**
     * VIP级别 Level(0-7)
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VipGrade {
        /**
         * Case labels for the four lookups; the int overload clamps grades to exactly this range,
         * so each value has a resource.
         */
        int LEVEL_0 = 0;
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
        int LEVEL_5 = 5;
        int LEVEL_6 = 6;
        int LEVEL_7 = 7;
    }
}
