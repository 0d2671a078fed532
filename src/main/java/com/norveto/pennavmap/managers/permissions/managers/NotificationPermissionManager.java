/*
 * Checks and requests the notification permission, which is a runtime permission only from API 33.
 * On older releases the check reports whether the app's notifications are enabled, and the request
 * does nothing. The static methods work with any activity. handlePermissionResult needs an
 * instance and must be passed the activity's permission result to see the outcome, which it only
 * prints.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionManager {

    /**
     * Tags the request so handlePermissionResult can pick this answer out from other permission
     * results.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 100;

    public static boolean isNotificationPermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            return NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }
    }

    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Skips the system dialog when the permission is already granted.
            if (!isNotificationPermissionGranted(activity)) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        REQUEST_NOTIFICATION_PERMISSION);
            }
        }
    }

    public  void  handlePermissionResult(int requestCode,@NonNull String[] permissions,
                                         @NonNull int[] grantResults){
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            // Only the first entry is inspected, which matches the single-permission request made
            // above.
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS)
                    && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("Notification permission granted.");

            } else {
                System.out.println("Notification permission denied.");

            }
        }

    }
}
