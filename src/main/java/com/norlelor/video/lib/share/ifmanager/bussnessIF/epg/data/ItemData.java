package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data;

/**
 * The data of one home widget (a card or an item of the older home widget tree, BaseWidget); each
 * kind of widget reads its own implementation (an item reads HomeItemData).
 */
public interface ItemData {
}
