/*
 * Hides a subscribe-to item unless dynamic configuration enables the subscribe button, and leaves
 * every other item type to the base class's visibility rule.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.SubscribeContract;

public class SubscribeItem extends BaseitemEx implements SubscribeContract.SubscribePresenter {

    @Override
    public boolean invalid() {
        AppMethodBeat.i(45675);
        UIKitConstants.Type type = getType();
        switch(type) {
            case ITEM_TYPE_SUBSCRIBE_TO:
            {
                boolean isSubscribeButtonVisible = isSubscribeButtonVisible();
                AppMethodBeat.o(45675);
                // A true result from invalid means hidden, so the visibility answer is inverted.
                return !isSubscribeButtonVisible;
            }
            default:
                boolean invalid = super.invalid();
                AppMethodBeat.o(45675);
                return invalid;
        }
    }

    private boolean isSubscribeButtonVisible() {
        AppMethodBeat.i(45684);

        // The button counts as visible for the values "true" and "onlydetail"; any other string
        // hides the item.
        boolean b = (GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showSubscribeButton().equals("true")) || (GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showSubscribeButton().equals("onlydetail"));
        AppMethodBeat.o(45684);
        return b;
    }
}
