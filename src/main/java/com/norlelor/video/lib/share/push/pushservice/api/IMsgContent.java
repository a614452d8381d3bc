package com.norlelor.video.lib.share.push.pushservice.api;

/**
 * A message-center message the push service delivers to the "Msg" module.
 */
public interface IMsgContent {
}
