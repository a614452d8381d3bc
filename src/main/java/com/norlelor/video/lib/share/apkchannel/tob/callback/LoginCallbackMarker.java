/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package com.norlelor.video.lib.share.apkchannel.tob.callback;

public interface LoginCallbackMarker {

}
