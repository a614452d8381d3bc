/*
 * Exposes the ToB service stub unchanged; every behaviour is inherited.
 */
package com.norlelor.video.app.tob.project;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBService;

public class DefaultToBFeatureCenter extends IToBService.ToBServiceStub {
}
