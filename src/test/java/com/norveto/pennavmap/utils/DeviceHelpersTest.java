package com.norveto.pennavmap.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void headingMovesTowardAzimuthTheShortWay() {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadow.addSensor(accelerometer);
        shadow.addSensor(magnetometer);
        DeviceHeadingCalculator calculator = new DeviceHeadingCalculator(activity);
        List<Float> headings = new ArrayList<>();
        List<DeviceHeadingCalculator.SensorStatus> statuses = new ArrayList<>();
        calculator.setOnHeadingChangedListener((heading, status) -> { headings.add(heading); statuses.add(status); });
        calculator.start();

        // lying flat, magnetic north along the device's -x axis: azimuth 90 (east)
        feed(shadow, accelerometer, magnetometer, new float[]{-20f, 0f, -40f}, 5);
        assertFalse(headings.isEmpty());
        float last = headings.get(headings.size() - 1);
        assertTrue(last > 0f && last < 90f);
        for (int i = 1; i < headings.size(); i++) assertTrue(headings.get(i) > headings.get(i - 1));
        assertEquals(DeviceHeadingCalculator.SensorStatus.SENSOR_STATUS_ACCURACY_HIGH, statuses.get(0));

        // New York has a westerly declination: the heading wraps below 360
        Location newYork = new Location("gps");
        newYork.setLatitude(40.7);
        newYork.setLongitude(-74.0);
        calculator.applyDeclination(newYork);
        float wrapped = calculator.getCurrentHeading();
        assertTrue(wrapped > 300f && wrapped < 360f);

        // north now: the heading turns up through 360 rather than back down
        headings.clear();
        feed(shadow, accelerometer, magnetometer, new float[]{0f, 200f, -400f}, 1);
        assertTrue(headings.get(headings.size() - 1) > wrapped);

        calculator.stop();
        assertFalse(shadow.hasListener(calculator));
    }

    private void feed(ShadowSensorManager shadow, Sensor accelerometer, Sensor magnetometer, float[] field, int times) {
        for (int i = 0; i < times; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0f, 9.81f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                    .setValues(field).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        }
    }

    @Test
    public void hapticsVibrateOncePerPatternAndNotOnLowBattery() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Buzz, activity);
        assertEquals(500, vibrator.getMilliseconds());
        long[] oneShot = vibrator.getPattern();
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Long_Short_Buzz, activity);
        assertArrayEquals(oneShot, vibrator.getPattern());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(HapticFeedbackUtils.isVibrating());
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Long_Short_Buzz, activity);
        assertArrayEquals(new long[]{100, 100, 300, 100, 100}, vibrator.getPattern());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(vibrator.isVibrating());

        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Buzz, activity);
        assertFalse(vibrator.isVibrating());
        assertFalse(HapticFeedbackUtils.isVibrating());
    }

    @Test
    public void localizedViewsTakeTheSizeOfTheLocale() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ar_size, "30px").addAttribute(R.attr.en_size, "20px").build();
        assertEquals(20f, new LocalizedTextView(activity, attrs).getTextSize(), 0.01f);
        assertEquals(20f, new LocalizedButton(activity, attrs).getTextSize(), 0.01f);
        assertEquals(12f, new LocalizedButton(activity, null).getTextSize(), 0.01f);

        RuntimeEnvironment.setQualifiers("ar");
        AppCompatActivity arabic = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(30f, new LocalizedTextView(arabic, attrs).getTextSize(), 0.01f);
        assertEquals(30f, new LocalizedButton(arabic, attrs).getTextSize(), 0.01f);
    }

    @Test
    public void imageAnimatorSwapsAndTintsTheImage() {
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        new ImageResourceAnimator(image).setImageResource(android.R.drawable.ic_menu_add);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(android.R.drawable.ic_menu_add, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
    }
}
