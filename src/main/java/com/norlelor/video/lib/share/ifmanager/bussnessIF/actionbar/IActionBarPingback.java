/*
 * Reports action-bar button clicks and VIP button clicks; btnType takes one of the ButtonsType
 * constants.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

public interface IActionBarPingback {

	/**
	 * Plain int constants declared inside an annotation type; no constant has the value 5.
	 */
	public @interface ButtonsType {
			int HOME = 0;
            int CHECKIN = 1;
            int SEARCH = 2;
            int RECORD = 3;
            int MY = 4;
            int LOW_FREQUENCY_USER = 6;
	}

	public abstract void onClickBtn(int btnType, String qpId, int rseat);

    public abstract void onClickVipBtn(String from, int type, String qpId);
};
