/*
 * Defines the tip view contract on top of BasePresenter: clearing the current tip, showing
 * bitstream and play-rate tips or the bitstream menu, and binding a BitStreamHelper as listener
 * and a presenter.
 */
package com.norlelor.video.app.player.business.tip;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.video.app.player.business.common.BasePresenter;
import com.norlelor.video.app.player.business.common.BitStreamHelper;

public interface TipView extends BasePresenter {
    void clearTip();

    void showBitstreamTip(int bitstreamType, ILevelBitStream playAuthorityHolder);

    void showBitstreamMenu(ILevelBitStream bitstreamType);

    void showPlayRateTip(IPlayRateInfo srcType, int i);

    void setTipListener(BitStreamHelper bitStreamHelper);

    void bindPresenter(BasePresenter tipPresenter);
}
