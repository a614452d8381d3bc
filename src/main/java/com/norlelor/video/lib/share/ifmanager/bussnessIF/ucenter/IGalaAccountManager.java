/*
 * Joins the cloud, local and share-support account contracts into one interface. It is annotated
 * as a module API under the name that API_NAME repeats.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountCloud;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountLocal;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountShareSupport;

@ModuleApi(name = "GalaAccountManager")
public interface IGalaAccountManager extends IGalaAccountCloud, IGalaAccountLocal, IGalaAccountShareSupport {
    String API_NAME = "GalaAccountManager";
}
