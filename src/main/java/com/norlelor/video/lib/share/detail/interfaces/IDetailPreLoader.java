package com.norlelor.video.lib.share.detail.interfaces;

/**
 * The detail module's preloader of album detail data, as the module hands it out
 * (DetailInterfaceProvider.getIDetailPreLoader).
 */
public interface IDetailPreLoader {
}
