package com.norlelor.video.app.albumlist.message.api;

import com.norlelor.video.lib.share.modulemanager.api.IMsgApi;

/**
 * Base of the "Msg" module: the module object is the IMsgApi its callers look up.
 */
public abstract class BaseMsgModule implements IMsgApi {
}
