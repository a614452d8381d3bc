/*
 * Puts an info adapter that supplies playback context strings and a control adapter that sends
 * pingbacks and reports assertion failures behind one object implementing both interfaces. Each
 * method forwards to the matching delegate; when that delegate is null, info getters return an
 * empty string and control calls do nothing, so callers need no null checks of their own.
 * isAdapterAvailable lets a caller check that both delegates are present before relying on real
 * values.
 */
package com.norlelor.video.player.pingback.babel;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * @Title 兼容层，将信息接口与控制接口（校验和发送）包装在一起
 * @desc 兼容层
 */

public class BabelPingbackAdapterWrapper implements IBabelPingbackInfoAdapter, BabelPingbackControlAdapter {
    /**
     * Either delegate may be null; the constructor stores whatever is passed, and nothing in this
     * class replaces them later.
     */
    private BabelPingbackControlAdapter controlAdapter;
    private IBabelPingbackInfoAdapter infoAdapter;

    /**
     * Built during field initialization from the identity hash, giving each wrapper a distinct log
     * tag, e.g. BabelPingbackAdapterWrapper@1b6d3586.
     */
    private final String tag = "BabelPingbackAdapterWrapper@" + Integer.toHexString(hashCode());

    /**
     * Package-private, so wrappers are created only within this package.
     */
    BabelPingbackAdapterWrapper(BabelPingbackControlAdapter controlAdapter, IBabelPingbackInfoAdapter infoAdapter) {
        AppMethodBeat.i(509);
        this.controlAdapter = controlAdapter;
        this.infoAdapter = infoAdapter;
        AppMethodBeat.o(509);
    }

    /**
     * Exposes the raw control delegate, which may be null, unlike the null-tolerant methods below.
     */
    public BabelPingbackControlAdapter getControlAdapter() {
        return this.controlAdapter;
    }

    @Override
    public String getRpage() {
        // This is the pattern for every info getter: the empty-string fallback applies only when
        // infoAdapter is null, and a null returned by the delegate itself is passed through
        // unchanged.
        AppMethodBeat.i(563);
        if (this.infoAdapter != null) {
            String rpage = this.infoAdapter.getRpage();
            AppMethodBeat.o(563);
            return rpage;
        }
        AppMethodBeat.o(563);
        return "";
    }

    @Override
    public String getRpageSecssion() {
        AppMethodBeat.i(570);
        if (this.infoAdapter != null) {
            String rpageSecssion = this.infoAdapter.getRpageSecssion();
            AppMethodBeat.o(570);
            return rpageSecssion;
        }
        AppMethodBeat.o(570);
        return "";
    }

    @Override
    public String getPlayerEventId() {
        AppMethodBeat.i(580);
        if (this.infoAdapter != null) {
            String playerEventId = this.infoAdapter.getPlayerEventId();
            AppMethodBeat.o(580);
            return playerEventId;
        }
        AppMethodBeat.o(580);
        return "";
    }


    @Override
    public String getCurrnetTvId() {
        AppMethodBeat.i(589);
        if (this.infoAdapter != null) {
            String currnetTvId = this.infoAdapter.getCurrnetTvId();
            AppMethodBeat.o(589);
            return currnetTvId;
        }
        AppMethodBeat.o(589);
        return "";
    }

    @Override
    public String getCurrentAlbumId() {
        AppMethodBeat.i(601);
        if (this.infoAdapter != null) {
            String currentAlbumId = this.infoAdapter.getCurrentAlbumId();
            AppMethodBeat.o(601);
            return currentAlbumId;
        }
        AppMethodBeat.o(601);
        return "";
    }

    @Override
    public String getCurrentChannelId() {
        AppMethodBeat.i(611);
        if (this.infoAdapter != null) {
            String currentChannelId = this.infoAdapter.getCurrentChannelId();
            AppMethodBeat.o(611);
            return currentChannelId;
        }
        AppMethodBeat.o(611);
        return "";
    }

    @Override
    public String getCurrentSecondChannelId() {
        AppMethodBeat.i(622);
        if (this.infoAdapter != null) {
            String currentSecondChannelId = this.infoAdapter.getCurrentSecondChannelId();
            AppMethodBeat.o(622);
            return currentSecondChannelId;
        }
        AppMethodBeat.o(622);
        return "";
    }

    /**
     * The position comes back as the delegate's string and is not parsed or checked here.
     */
    @Override
    public String getCurrentPlayPosition() {
        AppMethodBeat.i(635);
        if (this.infoAdapter != null) {
            String currentPlayPosition = this.infoAdapter.getCurrentPlayPosition();
            AppMethodBeat.o(635);
            return currentPlayPosition;
        }
        AppMethodBeat.o(635);
        return "";
    }

    @Override
    public String getPlayerPrtct() {
        AppMethodBeat.i(646);
        if (this.infoAdapter != null) {
            String playerPrtct = this.infoAdapter.getPlayerPrtct();
            AppMethodBeat.o(646);
            return playerPrtct;
        }
        AppMethodBeat.o(646);
        return "";
    }

    @Override
    public String getPlypaget() {
        AppMethodBeat.i(659);
        if (this.infoAdapter != null) {
            String plypaget = this.infoAdapter.getPlypaget();
            AppMethodBeat.o(659);
            return plypaget;
        }
        AppMethodBeat.o(659);
        return "";
    }


    @Override
    public String getLiveState() {
        AppMethodBeat.i(669);
        if (this.infoAdapter != null) {
            String liveState = this.infoAdapter.getLiveState();
            AppMethodBeat.o(669);
            return liveState;
        }
        AppMethodBeat.o(669);
        return "";
    }

    /**
     * The key is handed to the delegate as is; with no info adapter, every key yields an empty
     * string.
     */
    @Override
    public String getPlayerParam(String key) {
        AppMethodBeat.i(683);
        if (this.infoAdapter != null) {
            String playerParam = this.infoAdapter.getPlayerParam(key);
            AppMethodBeat.o(683);
            return playerParam;
        }
        AppMethodBeat.o(683);
        return "";
    }

    /**
     * The global EPG getters call their own delegate methods, separate from getRpage and
     * getRpageSecssion, with the same fallback.
     */
    @Override
    public String getGlobalEpgRpage() {
        AppMethodBeat.i(692);
        if (this.infoAdapter != null) {
            String globalEpgRpage = this.infoAdapter.getGlobalEpgRpage();
            AppMethodBeat.o(692);
            return globalEpgRpage;
        }
        AppMethodBeat.o(692);
        return "";
    }

    @Override
    public String getGlobalEpgRpageSecssion() {
        AppMethodBeat.i(702);
        if (this.infoAdapter != null) {
            String globalEpgRpageSecssion = this.infoAdapter.getGlobalEpgRpageSecssion();
            AppMethodBeat.o(702);
            return globalEpgRpageSecssion;
        }
        AppMethodBeat.o(702);
        return "";
    }

    @Override
    public String getPlyscene() {
        AppMethodBeat.i(714);
        if (this.infoAdapter != null) {
            String plyscene = this.infoAdapter.getPlyscene();
            AppMethodBeat.o(714);
            return plyscene;
        }
        AppMethodBeat.o(714);
        return "";
    }

    /**
     * With no control adapter the pingback is not sent and nothing is logged, so check
     * isAdapterAvailable first when delivery matters.
     */
    @Override
    public void send(BabelPingback babelPingback) {
        AppMethodBeat.i(725);
        if (this.controlAdapter != null) {
            this.controlAdapter.send(babelPingback);
        }
        AppMethodBeat.o(725);
    }

    /**
     * The error object is forwarded to the delegate, not thrown; without a delegate the failure is
     * dropped.
     */
    @Override
    public void assertError(AssertionError error) {
        AppMethodBeat.i(737);
        if (this.controlAdapter != null) {
            this.controlAdapter.assertError(error);
        }
        AppMethodBeat.o(737);
    }

    /**
     * This variant pairs a message with the pingback it concerns and has the same null handling.
     */
    @Override
    public void assertError(BabelPingback pingback, String msg) {
        AppMethodBeat.i(748);
        if (this.controlAdapter != null) {
            this.controlAdapter.assertError(pingback, msg);
        }
        AppMethodBeat.o(748);
    }

    /**
     * True only when both delegates are set; a false result logs both references at debug level,
     * so the missing one shows in the log.
     */
    boolean isAdapterAvailable() {
        AppMethodBeat.i(757);
        if (this.controlAdapter != null && this.infoAdapter != null) {
            AppMethodBeat.o(757);
            return true;
        }
        LogUtils.d(this.tag, "checkAdapterAvailable: false mControlAdapter = ", this.controlAdapter, " mInfoAdapter = ", this.infoAdapter);
        AppMethodBeat.o(757);
        return false;
    }
}
