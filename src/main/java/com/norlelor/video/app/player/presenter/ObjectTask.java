/*
 * BaseTask with its type parameter fixed to Object. It adds no members.
 */
package com.norlelor.video.app.player.presenter;

class ObjectTask extends com.norlelor.sdk.utils.BaseTask<Object> {
}
