/*
 * A checked exception carrying a message. Its getMessage, printStackTrace and toString overrides
 * only delegate to Exception, with AppMethodBeat calls around them.
 */
package com.norvabex.player.mctoplayer;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class CreatePumaPlayerException extends Exception {
	/**
	 * Fixed serialization version for this class.
	 */
	private static final long serialVersionUID = 1L;

	public CreatePumaPlayerException(String message) {
		super(message);
	}

	public String getMessage() {
		AppMethodBeat.i(34083);
		String message = super.getMessage();
		AppMethodBeat.o(34083);
		return message;
	}

	public void printStackTrace() {
		AppMethodBeat.i(34089);
		super.printStackTrace();
		AppMethodBeat.o(34089);
	}
	
	public String toString() {
		AppMethodBeat.i(34097);
		String string = super.toString();
		AppMethodBeat.o(34097);
		return string;
	}
}
