/*
 * Subclass with no members of its own, so it runs exactly the inherited VIP data request and
 * parsing.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

public class VipFloatingLayerDataRequestSubTask extends VipFloatingLayerDataRequestTask {
}
