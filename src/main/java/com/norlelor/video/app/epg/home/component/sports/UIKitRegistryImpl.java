/*
 * Supplies the UIKit framework with the sports card, item and item-view classes, each table keyed
 * by the integer value of a UIKitConstants type. getCards maps card types to card classes, while
 * getItems and getItemViews use the same item type keys, so an item class and its view class pair
 * up by key. Each call builds a fresh SparseArray, so a caller can keep or change it without
 * affecting later calls. The six card types and seven item types cover live, group schedule,
 * knockout, group fraction, Live24 and recommend content.
 */
package com.norlelor.video.app.epg.home.component.sports;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants.Type;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.component.sports.europeancup.groupschedule.GroupScheduleCard;
import com.norlelor.video.app.epg.home.component.sports.europeancup.groupschedule.GroupScheduleItem;
import com.norlelor.video.app.epg.home.component.sports.europeancup.groupschedule.GroupScheduleItemView;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.KnockoutCard;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.KnockoutItem;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.KnockoutItemView;
import com.norlelor.video.app.epg.home.component.sports.europeancup.live24.Live24Card;
import com.norlelor.video.app.epg.home.component.sports.europeancup.live24.Live24Item;
import com.norlelor.video.app.epg.home.component.sports.europeancup.live24.Live24ItemView;
import com.norlelor.video.app.epg.home.component.sports.europeancup.live24.Live24TimeLineItem;
import com.norlelor.video.app.epg.home.component.sports.europeancup.live24.Live24TimeLineItemView;
import com.norlelor.video.app.epg.home.component.sports.europeancup.score.ScoreCard;
import com.norlelor.video.app.epg.home.component.sports.europeancup.score.ScoreItem;
import com.norlelor.video.app.epg.home.component.sports.europeancup.score.ScoreView;
import com.norlelor.video.app.epg.home.component.sports.newlive.NewLiveCard;
import com.norlelor.video.app.epg.home.component.sports.newlive.NewLiveItem;
import com.norlelor.video.app.epg.home.component.sports.newlive.NewLiveItemView;
import com.norlelor.video.app.epg.home.component.sports.recommend.RecommendFullScreenItem;
import com.norlelor.video.app.epg.home.component.sports.recommend.RecommendItemView;
import com.norlelor.video.app.epg.home.component.sports.recommend.SportsRecommendCard;
import com.norlelor.video.app.epg.home.component.sports.utils.SportsLog;
import com.norlelor.video.lib.share.uikit2.registry.UIKitRegistry;

/**
 * Holds no state, so each getter returns the same mapping however many times it runs.
 */
public class UIKitRegistryImpl implements UIKitRegistry {
    @Override
    public SparseArray<Class<? extends Card>> getCards() {
        AppMethodBeat.i(2023);
        // Logs two identification lines under the SportsUIKitRegistry tag each time the card table
        // is requested.
        SportsLog.log("SportsUIKitRegistry", "publish aar version: 1.0.11037.9711e736");
        SportsLog.log("SportsUIKitRegistry", "publish aar date: 2022-12-09 09:55:22");
        // SparseArray.append falls back to put when a key is not larger than the last one, so the
        // order of these calls does not change the result, and a repeated key would keep only the
        // later class.
        SparseArray<Class<? extends Card>> cards = new SparseArray();
        // Card keys come from CARD_TYPE_ constants and item keys from ITEM_TYPE_ constants; they
        // live in separate arrays, so a card key and an item key may share a value without
        // clashing.
        cards.append(Type.CARD_TYPE_XIN_AI_SPORT_LIVE.value(), NewLiveCard.class);
        cards.append(Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_SCHEDULE.value(), GroupScheduleCard.class);
        cards.append(Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_KNOCKOUT_MATCH.value(), KnockoutCard.class);
        cards.append(Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_FRACTION.value(), ScoreCard.class);
        cards.append(Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_LIVE24.value(), Live24Card.class);
        cards.append(Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_RECOMMEND.value(), SportsRecommendCard.class);
        AppMethodBeat.o(2023);
        return cards;
    }

    @Override
    public SparseArray<Class<? extends Item>> getItems() {
        AppMethodBeat.i(2036);
        SparseArray<Class<? extends Item>> items = new SparseArray();
        // The same seven keys appear in getItemViews, so every item class here has a view class
        // under the same key.
        items.append(Type.ITEM_TYPE_XIN_AI_SPORT_LIVE.value(), NewLiveItem.class);
        items.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_SCHEDULE.value(), GroupScheduleItem.class);
        items.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_KNOCKOUT_MATCH.value(), KnockoutItem.class);
        items.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_FRACTION.value(), ScoreItem.class);
        // Live24 has two item types, the timeline line and the main item, under separate keys,
        // though the card table registers only one Live24 card.
        items.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_LIVE24_LINE.value(), Live24TimeLineItem.class);
        items.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_LIVE24.value(), Live24Item.class);
        // The recommend key maps to RecommendFullScreenItem here, while its view under the same
        // key is RecommendItemView.
        items.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_RECOMMEND.value(), RecommendFullScreenItem.class);
        AppMethodBeat.o(2036);
        return items;
    }

    @Override
    public SparseArray<Class<? extends View>> getItemViews() {
        AppMethodBeat.i(2046);
        SparseArray<Class<? extends View>> itemViews = new SparseArray();
        // Key order mirrors getItems, pairing NewLiveItemView with NewLiveItem and so on down to
        // the recommend entry.
        itemViews.append(Type.ITEM_TYPE_XIN_AI_SPORT_LIVE.value(), NewLiveItemView.class);
        itemViews.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_SCHEDULE.value(), GroupScheduleItemView.class);
        itemViews.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_KNOCKOUT_MATCH.value(), KnockoutItemView.class);
        // The group fraction key maps to ScoreView, which is the view paired with ScoreItem.
        itemViews.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_GROUP_FRACTION.value(), ScoreView.class);
        itemViews.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_LIVE24_LINE.value(), Live24TimeLineItemView.class);
        itemViews.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_LIVE24.value(), Live24ItemView.class);
        itemViews.append(Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_RECOMMEND.value(), RecommendItemView.class);
        AppMethodBeat.o(2046);
        // The array is new on each call and the registry keeps no reference to it.
        return itemViews;
    }
}
