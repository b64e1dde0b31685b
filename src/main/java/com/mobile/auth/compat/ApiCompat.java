/*
 * Wraps single calls to newer Android platform APIs in static helpers, so callers reach
 * notification channels, the sRGB color space, BLE scan settings and autofill importance through
 * one class.
 */
package com.mobile.auth.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.le.ScanSettings;
import android.graphics.ColorSpace;
import android.view.View;

import io.flutter.embedding.android.FlutterView;

public abstract class ApiCompat {

    /**
     * Returns null while no channel with this id exists; the id must match the one used in
     * createAvailabilityChannel.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }


    /**
     * The channel is only built here and takes effect once passed to
     * NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createAvailabilityChannel(String appName) {
        return new NotificationChannel(
                "com.google.android.gms.availability", appName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    /**
     * False lets the scan report extended advertisements as well as legacy ones.
     */
    public static void setLegacyScan(ScanSettings.Builder builder, boolean isLegacy) {
        builder.setLegacy(isLegacy);
    }

    public static void setViewImportantForAutofill(FlutterView flutterView) {
        flutterView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
