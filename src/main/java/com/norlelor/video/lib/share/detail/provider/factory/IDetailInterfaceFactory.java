/*
 * Marker interface that registers the album-detail factory under module name AlbumDetail and adds
 * no methods of its own.
 */
package com.norlelor.video.lib.share.detail.provider.factory;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.base.apiprovider.IInterfaceFactory;

@ModuleApi(name = "AlbumDetail")
public interface IDetailInterfaceFactory extends IInterfaceFactory {
}
