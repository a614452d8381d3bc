/*
 * Listens for the CLOSE_SYSTEM_DIALOGS broadcast and calls a HomeKeyListener when the broadcast's
 * reason extra is "homekey". The receiver is registered on the given Context in the constructor
 * and stays registered until unregister is called. unregister removes it from that same Context,
 * and calling it twice makes unregisterReceiver throw.
 */
package com.norlelor.video.lib.share.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class SystemDialogMonitor {
	private Context context;
	private HomeKeyListener listener;
	private SystemDialogReceiver receiver;

	private class SystemDialogReceiver extends BroadcastReceiver {
		private SystemDialogReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			AppMethodBeat.i(57108);
			if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				String reason = intent.getStringExtra("reason");
				if (reason != null) {
					// Only "homekey" reaches the listener. A "recentapps" reason, any other
					// reason, or a missing reason is ignored.
					if (reason.equals("homekey")) {
						SystemDialogMonitor.this.listener.onHomeKey();
					} else if (reason.equals("recentapps")) {
					}
				}
			}
			AppMethodBeat.o(57108);
		}
	}

	public interface HomeKeyListener {
		void onHomeKey();
	}

	public SystemDialogMonitor(HomeKeyListener listener, Context context) {
		AppMethodBeat.i(56948);
		this.receiver = new SystemDialogReceiver();
		this.context = context;
		this.listener = listener;
		context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		AppMethodBeat.o(56948);
	}

	public void unregister() {
		AppMethodBeat.i(56954);
		this.context.unregisterReceiver(this.receiver);
		AppMethodBeat.o(56954);
	}
}
