package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

/** Base of the uikit2 items whose own rules decide (invalid) whether the page shows them. */
public class BaseitemEx extends Item {
}
