/*
 * Turns rotation-vector sensor events into two head angles, roll and pitch, for a player to read.
 * startTracking registers this object with a SensorEventProvider and starts it. onSensorChanged
 * then turns each rotation vector into a rotation matrix, remaps its axes, extracts the
 * orientation and stores roll and pitch in fields, which getRotateAngles copies out. stopTracking
 * undoes startTracking, and the tracking flag makes a repeated start or stop do nothing.
 */
package com.norvabex.player.nativemediaplayer.headertracker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class HeadTracker implements SensorEventListener {
    private SensorEventProvider sensorEventProvider;

    /**
     * Set only after registration and start succeed and cleared after unregister and stop;
     * volatile makes the change visible to other threads.
     */
    private volatile boolean tracking;

    /**
     * Radians, as produced by SensorManager.getOrientation; stays 0 until the first sensor event
     * arrives.
     */
    private float roll_angle = 0.0f;

    private float pitch_angle = 0.0f;

    /**
     * Constructor
     */
    public HeadTracker(SensorEventProvider sensorEventProvider) {
        this.sensorEventProvider = sensorEventProvider;
    }

    /**
     * Builds a tracker whose events come from the device SensorManager through a
     * DeviceSensorLooper.
     */
    public static HeadTracker createFromContext(Context context) {
        AppMethodBeat.i(37515);
        SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        HeadTracker headTracker = new HeadTracker(new DeviceSensorLooper(sensorManager));
        AppMethodBeat.o(37515);
        return headTracker;
    }

    /**
     * The parameter holds a rotation vector of at most four values, not a matrix; the three arrays
     * are allocated anew on each event.
     */
    private void update(float[] mRotationMatrix) {
        AppMethodBeat.i(37532);
        float[] mTempMatrix = new float[9];
        // Remap to camera's point-of-view
        SensorManager.getRotationMatrixFromVector(mTempMatrix, mRotationMatrix);
        float[] mRemappedMatrix = new float[9];
        // Keeps X and takes device Z as the new Y, the mapping for a device held upright, so the
        // angles describe where the back of the device points.
        SensorManager.remapCoordinateSystem(mTempMatrix, SensorManager.AXIS_X,
                SensorManager.AXIS_Z, mRemappedMatrix);
        float[] mOrientation = new float[3];

        SensorManager.getOrientation(mRemappedMatrix, mOrientation);

        // getOrientation fills azimuth, pitch and roll at indices 0, 1 and 2, all in radians;
        // azimuth is not kept.
        roll_angle = mOrientation[2];
        pitch_angle = mOrientation[1];
        AppMethodBeat.o(37532);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AppMethodBeat.i(37540);
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // TYPE_ROTATION_VECTOR may carry a fifth value, the heading accuracy, so only the
            // first four components reach getRotationMatrixFromVector.
            if (event.values.length > 4) {
                float[] truncatedRotationVector = new float[4];
                System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4);
                update(truncatedRotationVector);
            } else {
                update(event.values);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            update(event.values);
        }
        AppMethodBeat.o(37540);
    }

    /**
     * Enable head tracker
     */
    public void startTracking() {
        AppMethodBeat.i(37556);
        if (!tracking) {
            sensorEventProvider.registerListener(this);
            sensorEventProvider.start();
            tracking = true;
        }
        AppMethodBeat.o(37556);
    }

    /**
     * Stop head tracker
     */
    public void stopTracking() {
        AppMethodBeat.i(37564);
        if (tracking) {
            sensorEventProvider.unregisterListener(this);
            sensorEventProvider.stop();
            tracking = false;
        }
        AppMethodBeat.o(37564);
    }

    /**
     * Get rotate angles
     * @param rotate_angles get roll angle and pitch angle
     */
    public void getRotateAngles(float[] rotate_angles) {
        rotate_angles[0] = roll_angle;
        rotate_angles[1] = pitch_angle;
    }
}
