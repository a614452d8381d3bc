package com.norvabex.player.nativemediaplayer.headertracker;

import android.hardware.SensorEventListener;

/**
 * A source of sensor events that listeners register with between start and stop.
 */
public interface SensorEventProvider {
    void start();

    void stop();

    void registerListener(SensorEventListener listener);

    void unregisterListener(SensorEventListener listener);
}
