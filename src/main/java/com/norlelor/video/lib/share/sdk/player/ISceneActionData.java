package com.norlelor.video.lib.share.sdk.player;

/**
 * One scene action of a player page (a command the page answers by voice or from a phone), as a
 * SceneActionProvider lists it.
 */
public interface ISceneActionData {
}
