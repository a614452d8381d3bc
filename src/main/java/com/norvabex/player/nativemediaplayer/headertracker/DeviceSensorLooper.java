/*
 * Reads the game rotation vector sensor on its own handler thread between start and stop, and
 * passes each event to the listeners registered at that moment. A single dispatcher is registered
 * with SensorManager. It copies the listener list under the object's lock before calling out, so
 * listeners may register or unregister from a callback or another thread. start and stop can be
 * repeated safely, and a non-null thread marks the started state.
 */
package com.norvabex.player.nativemediaplayer.headertracker;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's rotation sensor on a thread of its own while started, and passes each event
 * to the registered listeners.
 */
public class DeviceSensorLooper implements SensorEventProvider {
    private final SensorManager sensorManager;
    private final List<SensorEventListener> listeners = new ArrayList<>();
    private HandlerThread thread;

    private final SensorEventListener dispatcher = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            for (SensorEventListener listener : snapshot()) {
                listener.onSensorChanged(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            for (SensorEventListener listener : snapshot()) {
                listener.onAccuracyChanged(sensor, accuracy);
            }
        }
    };

    public DeviceSensorLooper(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    private synchronized List<SensorEventListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    @Override
    public synchronized void start() {
        // A second start while running does nothing. With no sensor manager, or no such sensor on
        // the device, the looper stays stopped and no events arrive.
        if (thread != null || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor == null) {
            return;
        }
        thread = new HandlerThread("DeviceSensorLooper");
        thread.start();
        sensorManager.registerListener(dispatcher, sensor, SensorManager.SENSOR_DELAY_GAME, new Handler(thread.getLooper()));
    }

    @Override
    public synchronized void stop() {
        if (thread == null) {
            return;
        }
        sensorManager.unregisterListener(dispatcher);
        // quitSafely still delivers events already queued on the thread before it ends.
        thread.quitSafely();
        thread = null;
    }

    @Override
    public synchronized void registerListener(SensorEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void unregisterListener(SensorEventListener listener) {
        listeners.remove(listener);
    }
}
