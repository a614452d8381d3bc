/*
 * A fluent builder for ISimplePlayer that takes an SDK Parameter, a host ViewGroup and a Bundle
 * before build().
 */
package com.norlelor.video.lib.share.sdk.player;

import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.sdk.player.Parameter;

public interface ISimplePlayerBuilder {

    ISimplePlayerBuilder setParameter(Parameter parameter);

    ISimplePlayerBuilder setViewGroup(ViewGroup viewGroup);

    ISimplePlayerBuilder setBundle(Bundle bundle);

    ISimplePlayer build();
}
