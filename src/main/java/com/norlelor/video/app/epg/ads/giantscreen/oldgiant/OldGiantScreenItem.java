package com.norlelor.video.app.epg.ads.giantscreen.oldgiant;

import com.norlelor.uikit.item.Item;

/**
 * The item of the old giant-screen ad on the home page; its show is the ad's own.
 */
public class OldGiantScreenItem extends Item {
}
