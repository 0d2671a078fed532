/*
 * Turns accelerometer and magnetometer readings into a smoothed compass heading in degrees. Each
 * sensor event is low-pass filtered into that sensor's own three-value array, then both arrays
 * form a rotation matrix whose azimuth, plus any declination, is the target heading.
 * currentHeading moves one hundredth of the way toward that target per event, and only when the
 * gap is at least one degree; each move is reported to the listener with the latest accuracy
 * status. start registers for both sensors, stop unregisters, destroy also drops every reference.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

public class DeviceHeadingCalculator implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    public enum SensorStatus {
        None,
        SENSOR_NOT_USED,
        Sensor_Not_Exists,
        Sensor_Initialization_InProgress,
        SENSOR_STATUS_NO_CONTACT,
        SENSOR_STATUS_UNRELIABLE,
        SENSOR_STATUS_ACCURACY_LOW,
        SENSOR_STATUS_ACCURACY_MEDIUM,
        SENSOR_STATUS_ACCURACY_HIGH,
        Sensor_Data_Buffer_Empty
    }

    public interface OnHeadingChangedListener {
        void onHeadingChanged(float heading, SensorStatus sensorStatus);
    }

    /**
     * Start at zero, so early readings are only partly pulled toward real values: a first reading
     * of 9.8 is stored as 0.98.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    private float currentHeading = 0.0f;
    /**
     * Set by applyDeclination and added to each magnetic azimuth, so the heading follows true north.
     */
    private float declination = 0.0f;
    private static final float ALPHA = 0.1f; // Low-pass filter factor for sensor values
    private static final float SMOOTHING_FACTOR = 0.01f; // Smoothing factor for gradual heading changes
    private static final float THRESHOLD = 1.0f; // Threshold for applying smoothing

    private OnHeadingChangedListener headingChangedListener;
    /**
     * Null until an event carries one of the four accuracy values mapped in onSensorChanged; any
     * other value keeps the previous status.
     */
    private  SensorStatus sensorStatus;

    public DeviceHeadingCalculator(Context context) {
        // getDefaultSensor returns null when the device has no sensor of that type.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setOnHeadingChangedListener(OnHeadingChangedListener listener) {
        this.headingChangedListener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from both sensors share the filtered arrays and currentHeading, so the update
        // runs under the instance lock.
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = lowPassFilter(event.values, accelerometerValues);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometerValues = lowPassFilter(event.values, magnetometerValues);
            }

            switch (event.accuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    sensorStatus = SensorStatus.SENSOR_STATUS_UNRELIABLE;
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    sensorStatus = SensorStatus.SENSOR_STATUS_ACCURACY_LOW;
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    sensorStatus = SensorStatus.SENSOR_STATUS_ACCURACY_MEDIUM;
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    sensorStatus = SensorStatus.SENSOR_STATUS_ACCURACY_HIGH;
                    break;
            }

            // Recomputed on every event from either sensor, using the other sensor's latest
            // filtered values.
            calculateHeading();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

    /**
     * Smooths in place: each component moves ALPHA of the way to the new reading, so output 0 and
     * input 10 give 1, then 1.9 on an identical next reading. A null output returns the input
     * array itself.
     */
    private float[] lowPassFilter(float[] input, float[] output) {
        if (output == null) return input;
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    private void calculateHeading() {
        float[] rotationMatrix = calculateRotationMatrix();
        if (rotationMatrix != null) {
            float[] orientationAngles = calculateOrientationAngles(rotationMatrix);
            // Index 0 of getOrientation's result is the azimuth in radians, between -π and π, so
            // this is roughly -180 to 180 degrees before declination is added.
            float azimuthInDegrees = convertAzimuthToDegrees(orientationAngles[0]) + declination;
            float headingDifference = calculateHeadingDifference(azimuthInDegrees);
            headingDifference = normalizeHeadingDifference(headingDifference);
            updateHeadingIfNecessary(headingDifference);
        }
    }

    private float[] calculateRotationMatrix() {
        float[] rotationMatrix = new float[9];
        // When getRotationMatrix returns false, calculateHeading skips the event and nothing is
        // reported.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)) {
            return rotationMatrix;
        }
        return null;
    }

    private float[] calculateOrientationAngles(float[] rotationMatrix) {
        float[] orientationAngles = new float[3];
        return SensorManager.getOrientation(rotationMatrix, orientationAngles);
    }

    private float convertAzimuthToDegrees(float azimuthInRadians) {
        return (float) Math.toDegrees(azimuthInRadians);
    }

    private float calculateHeadingDifference(float azimuthInDegrees) {
        return azimuthInDegrees - currentHeading;
    }

    /**
     * Wraps into [-180, 180] so the heading turns the short way: moving from 350 toward 10 gives
     * -340, wrapped to 20.
     */
    private float normalizeHeadingDifference(float headingDifference) {
        while (headingDifference > 180.0f) {
            headingDifference -= 360.0f;
        }
        while (headingDifference < -180.0f) {
            headingDifference += 360.0f;
        }
        return headingDifference;
    }

    /**
     * currentHeading is kept within 0-360.
     */
    private void updateHeadingIfNecessary(float headingDifference) {
        // Differences under one degree change nothing and fire no callback. The gap is measured
        // against the smoothed heading, so updates continue until it is within a degree of the
        // target.
        if (Math.abs(headingDifference) >= THRESHOLD) {
            // Example: 350 with a difference of 20 gives (350 + 0.2 + 360) % 360 = 350.2. Adding
            // 360 keeps 0.1 with a difference of -20 from going negative, giving 359.9.
            currentHeading = (currentHeading + SMOOTHING_FACTOR * headingDifference + 360.0f) % 360.0f;
            if (headingChangedListener != null) {
                headingChangedListener.onHeadingChanged(currentHeading, this.sensorStatus);
            }
        }
    }

    public float getCurrentHeading() {
        return currentHeading;
    }

    /**
     * Uses the location's latitude, longitude and altitude at the current time; later events add
     * the result. A null location keeps the previous declination, which starts at 0.
     */
    public void applyDeclination(Location mCurrentLocation) {
        if (mCurrentLocation != null) {
            GeomagneticField geomagneticField = new GeomagneticField(
                    (float) mCurrentLocation.getLatitude(),
                    (float) mCurrentLocation.getLongitude(),
                    (float) mCurrentLocation.getAltitude(),
                    System.currentTimeMillis()
            );
            declination = geomagneticField.getDeclination();
        }
    }

    /**
     * Drops the manager, sensors and arrays, so start must not be called again afterwards.
     */
    public void destroy(){
        stop();
        headingChangedListener = null;
        accelerometer= null;
        magnetometer= null;
        sensorManager= null;
        accelerometerValues= null;
        magnetometerValues= null;
    }
}
