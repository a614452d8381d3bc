/*
 * Groups string and int settings in public mutable fields; the constructor runs Reset, so a new
 * object starts with empty strings and zero ints, and Reset clears a reused one the same way.
 */
package com.norvabex.player.livecontroller;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class MctoLiveControllerParams {
	public MctoLiveControllerParams() {
		AppMethodBeat.i(33895);
		Reset();
		AppMethodBeat.o(33895);
	}

	public void Reset() {
		platform_code = "";
		global_domain = "";
		app_version = "";
		mctoid = "";
		os = "";
		extend_info= "";
		platform=0;
		p1_id =0;
		p2_id = 0;
	}
	
	public String platform_code;
	public String global_domain;
	public String app_version;
	public String mctoid;
	public String os;
	public String extend_info;
	public int platform;
	public int p1_id;
	public int p2_id;
}
