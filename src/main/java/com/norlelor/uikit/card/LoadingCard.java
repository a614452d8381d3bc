package com.norlelor.uikit.card;

/** The card type a page shows while its data loads. */
public class LoadingCard extends Card {
}
