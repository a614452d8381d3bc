package com.norlelor.video.lib.share.common.activity;

/**
 * Base of the activities a phone or a voice assistant can drive while they show (players, web
 * pages, single-tab pages).
 */
public class QMultiScreenActivity extends QBaseActivity {
}
