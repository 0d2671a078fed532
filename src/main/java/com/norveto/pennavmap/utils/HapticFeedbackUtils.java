package com.norveto.pennavmap.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Static flag, so only one vibration runs at a time across the app.
 */
public class HapticFeedbackUtils {

    public enum BuzzPattern {
        Short_Buzz,
        Short_Long_Short_Buzz // Short - Long - Short
    }

    // Indicates whether a vibration is currently in progress
    private static boolean isVibrating = false;

    public static void vibrateHapticFeedback(BuzzPattern buzzPattern, Context context) {
        // Don't attempt to vibrate if battery level is low or if already vibrating
        if (BatteryUtils.isBatteryLevelLow(context) || isVibrating()) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Define the vibration pattern and amplitude
        // Default Android Max amplitude is 255
        // Milliseconds   { 1 / buzz, 2 / silence,  3/ long buzz, 4/ silence, 5 / buzz }
        long[] timings =  { 100, 100, 100 * 3, 100, 100 };

        // An amplitude of 0 turns the motor off, which makes the gaps between buzzes.
        int[] amplitude = {255, 0, 255, 0, 255};

        // Waveform with amplitudes needs API 26 and is only used for the short-long-short pattern
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && buzzPattern.equals(BuzzPattern.Short_Long_Short_Buzz)) {
            // Create a vibration effect
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(timings, amplitude, -1);
            // Vibrate the device with the defined pattern
            vibrator.vibrate(vibrationEffect);
            isVibrating = true;

            long duration = 0;
            for(long t : timings) duration += t;
            // Delay the execution of the code to mark vibration as complete after the duration of the vibration pattern
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // After the duration of the vibration pattern, set vibrating to false
                isVibrating = false;
            }, duration);

        } else {
            // For older devices or other patterns
            // Just trigger a simple vibration
            vibrator.vibrate(500);
            isVibrating = true;
            // Delay the execution of the code to mark vibration as complete after the duration of the vibration
            Handler handler = new Handler(Looper.getMainLooper());
            // The busy flag is cleared on the main looper after the same 500 ms.
            handler.postDelayed(() -> {
                // After the duration of the vibration, set vibrating to false
                isVibrating = false;
            }, 500);
        }
    }

    public static boolean isVibrating() {
        return isVibrating;
    }
}
