package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * Api of the "LazyInitHelper" module: initialises pingback and the content API client on first
 * need; each runs once.
 */
@ModuleApi(name = "LazyInitHelper")
public interface ILazyInitHelper {
    void initPingback();

    void initTvapi();
}
