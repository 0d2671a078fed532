/*
 * Tests device helpers against Robolectric shadows. DeviceHeadingCalculator is fed synthetic
 * accelerometer and magnetometer events through ShadowSensorManager, and its smoothing,
 * declination and wrap-around are checked. HapticFeedbackUtils is checked against ShadowVibrator
 * and a sticky battery broadcast. The localized text views are checked for picking a size by
 * locale, and ImageResourceAnimator for setting and tinting an image. Every test works on the
 * activity in the field, and JUnit creates a fresh test instance, and so a fresh activity, for
 * each test method.
 */
package com.norveto.pennavmap.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.hardware.*;
import android.location.Location;
import android.os.*;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void headingMovesTowardAzimuthTheShortWay() {
        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered before the calculator is built and started, so it has
        // sensors to listen to.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        DeviceHeadingCalculator calculator = new DeviceHeadingCalculator(activity);
        List<Float> headings = new ArrayList<>();
        // The listener checks the accuracy status on every heading, not only the last.
        calculator.setOnHeadingChangedListener((heading, status) -> {
            headings.add(heading);
            assertEquals(DeviceHeadingCalculator.SensorStatus.SENSOR_STATUS_ACCURACY_HIGH, status);
        });
        calculator.start();
        // lying flat, field toward -x: azimuth 90, approached a step per event
        for (int i = 0; i < 3; i++) send(sensors, accelerometer, magnetometer, -20f, 0f);
        // With the field toward -x the target is 90; the heading starts above 0 and keeps rising,
        // so it moves in steps rather than jumping.
        assertTrue(headings.size() == 5 && headings.get(0) > 0f && headings.get(4) > headings.get(0));
        Location newYork = new Location("gps");
        newYork.setLatitude(40.7);
        newYork.setLongitude(-74.0);
        // applied on each location update: the heading settles on true north, once corrected
        calculator.applyDeclination(newYork);
        calculator.applyDeclination(newYork);
        // 300 more events let the smoothed heading settle within the 1.5 degree tolerance.
        for (int i = 0; i < 300; i++) send(sensors, accelerometer, magnetometer, -20f, 0f);
        float trueHeading = 90f + new GeomagneticField(40.7f, -74f, 0f, System.currentTimeMillis()).getDeclination();
        assertEquals(trueHeading, calculator.getCurrentHeading(), 1.5f);
        // turning one way for over two turns: the heading follows the short way, within 0-360
        headings.clear();
        for (int i = 1; i <= 800; i++) {
            // The azimuth falls 1.2 degrees per step, so 800 steps turn 960 degrees, about 2.7
            // turns; at step 0 this gives x = -20, y = 0, the reading used above.
            double azimuth = Math.toRadians(90 - 1.2 * i);
            send(sensors, accelerometer, magnetometer, (float) -Math.sin(azimuth) * 20, (float) Math.cos(azimuth) * 20);
        }
        for (int i = 1; i < headings.size(); i++) {
            float heading = headings.get(i);
            // The modular difference must be under 180, so each step moves the same way across the
            // wrap: previous 1 and current 359 give (1 - 359 + 360) % 360 = 2 and pass, while 359
            // then 1 gives 358 and fails.
            assertTrue(heading >= 0f && heading < 360f && (headings.get(i - 1) - heading + 360f) % 360f < 180f);
        }
        calculator.stop();
        assertFalse(sensors.hasListener(calculator));
    }

    /** A flat accelerometer reading, then the magnetometer reading (x, y, -40). */
    private void send(ShadowSensorManager sensors, Sensor accelerometer, Sensor magnetometer, float x, float y) {
        // The accelerometer always reads gravity on z, so the device lies flat and only the
        // magnetometer's x and y change the heading.
        for (Sensor sensor : new Sensor[]{accelerometer, magnetometer})
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(sensor == accelerometer ? new float[]{0f, 0f, 9.81f} : new float[]{x, y, -40f})
                    .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
    }

    @Test
    public void hapticsVibrateOncePerPatternAndNotOnLowBattery() {
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Buzz, activity);
        assertEquals(500, vibrator.getMilliseconds());
        // The pattern is captured after the one-shot, to compare with what the next call leaves
        // behind.
        long[] oneShot = vibrator.getPattern();
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Long_Short_Buzz, activity);
        // A pattern requested within the first buzz's 500 ms leaves the vibrator untouched.
        assertArrayEquals(oneShot, vibrator.getPattern());

        // Lets the first buzz finish, so the next request is taken.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Long_Short_Buzz, activity);
        assertArrayEquals(new long[]{100, 100, 300, 100, 100}, vibrator.getPattern());
        // 700 ms is the pattern's total, 100 + 100 + 300 + 100 + 100, so the vibration has ended
        // before the battery check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));

        // A sticky battery broadcast of level 10 on scale 100, that is 10 percent, under which the
        // buzz is skipped.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Buzz, activity);
        assertFalse(vibrator.isVibrating() || HapticFeedbackUtils.isVibrating());
    }

    @Test
    public void localizedViewsTakeTheSizeOfTheLocaleAndTheAnimatorTints() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ar_size, "30px").addAttribute(R.attr.en_size, "20px").build();
        // The default locale takes en_size, 20px; without the attributes the size is 12.
        assertEquals(20f, new LocalizedTextView(activity, attrs).getTextSize(), 0.01f);
        assertEquals(12f, new LocalizedButton(activity, null).getTextSize(), 0.01f);
        assertEquals(12f, new LocalizedTextView(activity).getTextSize(), 0.01f);
        // Qualifiers apply only to activities created afterwards, hence the new Arabic activity.
        RuntimeEnvironment.setQualifiers("ar");
        AppCompatActivity arabic = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(30f, new LocalizedTextView(arabic, attrs).getTextSize(), 0.01f);
        assertEquals(30f, new LocalizedButton(arabic, attrs).getTextSize(), 0.01f);

        ImageView image = new ImageView(arabic);
        arabic.setContentView(image);
        new ImageResourceAnimator(image).setImageResource(android.R.drawable.ic_menu_add);
        // The animator shows the new image only after the looper has run for 300 ms, and tints it
        // with the theme's secondary colour using SRC_ATOP.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(android.R.drawable.ic_menu_add, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
    }
}
