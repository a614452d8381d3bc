/*
 * Checks how RedeemPointUIData turns a PointAdvanceStructureResBean answer into a page type and
 * button data. Each test fills a bean, wraps it, calls parseQueryResult and reads the chosen types
 * back.
 */
package com.norlelor.video.app.rewardpoint.model;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.app.rewardpoint.RedeemBtnJumpType;
import com.norlelor.video.app.rewardpoint.RedeemPageType;
import com.norlelor.video.app.rewardpoint.view.RedeemButtonType;
import com.norlelor.video.lib.share.detail.data.response.PointAdvanceStructureResBean;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The redeem page picks its state and buttons from the server's point answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemPointUIDataTest {

    /**
     * Runs before each test, so each one starts with the runtime environment bound to the
     * Robolectric application.
     */
    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void vipWithEnoughPointsAndNoSingleRedeemGetsRedeemAllPage() {
        PointAdvanceStructureResBean bean = new PointAdvanceStructureResBean();
        bean.status = "0";
        bean.tvPage = PointAdvanceStructureResBean.TV_PAGE_REDEEM;
        bean.vipReady = true;
        bean.enoughRedeemAll = true;
        bean.supportRedeemSingle = false;
        // 900 user points against a total of 600, which agrees with enoughRedeemAll being true.
        bean.userPoint = "900";
        bean.totalPoint = "600";
        RedeemPointUIData data = new RedeemPointUIData(bean);

        // Both tests pass the same arguments, so only the bean decides the outcome.
        data.parseQueryResult(false, "Film", "3", "");

        assertEquals(RedeemPageType.TYPE_REDEEM_ALL, data.getCurPageType());
        assertEquals(RedeemButtonType.TYPE_REDEEM_ALL, data.getAllBtnData().getType());
        assertEquals(RedeemBtnJumpType.TO_REDEEM_ALL, data.getAllBtnData().getJumpType());
        // The single button is hidden because supportRedeemSingle is false.
        assertEquals(RedeemButtonType.TYPE_HIDE, data.getSingleBtnData().getType());
    }

    @Test
    public void failedAnswerForRedeemedEpisodeGivesErrorPage() {
        PointAdvanceStructureResBean bean = new PointAdvanceStructureResBean();
        // Only the status is set; every other field keeps its default, yet the page type is still
        // the redeemed-episode error.
        bean.status = "1";
        RedeemPointUIData data = new RedeemPointUIData(bean);

        data.parseQueryResult(false, "Film", "3", "");

        assertEquals(RedeemPageType.TYPE_ERROR_CURRENT_SINGLE_REDEEMED, data.getCurPageType());
    }
}
