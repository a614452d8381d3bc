package com.norlelor.video.app.player.business.tip.condition;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.app.player.business.tip.data.TipDataFactory.TipType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which start tip is sent. Within a group the first type (in list order) whose condition holds
 * wins once every earlier type is known; a later group waits until the earlier groups are decided.
 */
@RunWith(RobolectricTestRunner.class)
public class TipGroupConditionCheckerTest {

    @Test
    public void sendsFirstTrueTipOfEachGroupInGroupOrder() {
        final List<TipType> sent = new ArrayList<>();
        TipGroupConditionChecker checker = new TipGroupConditionChecker(sent::add);
        checker.addGroup(1, Arrays.asList(TipType.HISTORY_REPLAY, TipType.HISTORY_CONTINUE_PLAY, TipType.SKIP_AD));
        checker.addGroup(3, Arrays.asList(TipType.COMMON_PREVIEW, TipType.LOGIN_1080P));

        checker.onStateChanged(TipType.COMMON_PREVIEW, TipConditionState.STATE_TRUE);
        checker.onStateChanged(TipType.HISTORY_CONTINUE_PLAY, TipConditionState.STATE_TRUE);
        // group 1 still waits for HISTORY_REPLAY, and the purchase tip waits for group 1
        assertEquals(0, sent.size());

        checker.onStateChanged(TipType.HISTORY_REPLAY, TipConditionState.STATE_FALSE);
        assertEquals(Arrays.asList(TipType.HISTORY_CONTINUE_PLAY, TipType.COMMON_PREVIEW), sent);

        // a finished group is not decided again until reset
        checker.onStateChanged(TipType.SKIP_AD, TipConditionState.STATE_TRUE);
        assertEquals(2, sent.size());
        checker.reset();
        checker.onStateChanged(TipType.HISTORY_REPLAY, TipConditionState.STATE_TRUE);
        checker.onStateChanged(TipType.COMMON_PREVIEW, TipConditionState.STATE_FALSE);
        checker.onStateChanged(TipType.LOGIN_1080P, TipConditionState.STATE_FALSE);
        assertEquals(Arrays.asList(TipType.HISTORY_CONTINUE_PLAY, TipType.COMMON_PREVIEW, TipType.HISTORY_REPLAY), sent);
    }
}
