/*
 * Module API factory, registered as WebInterfaceFactory, that WebApi passes to its
 * InterfaceProvider.
 */
package com.norlelor.video.app.web.api

import com.norlelor.annotation.module.v2.ModuleApi
import com.norlelor.video.lib.base.apiprovider.IInterfaceFactory

@ModuleApi(id = 1111490560, name =  "WebInterfaceFactory")
interface IWebInterfaceFactory: IInterfaceFactory
