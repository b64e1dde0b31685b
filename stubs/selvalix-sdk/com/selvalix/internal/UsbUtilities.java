// Stand-in for the depth-camera SDK's USB helper (com.selvalix, not served): a plain device
// stand-in. No attached USB device is taken for the SDK's camera, so nothing asks for USB
// permission on its behalf.
package com.selvalix.internal;

import android.hardware.usb.UsbDevice;

public final class UsbUtilities {
    private UsbUtilities() {
    }

    /** Whether the device is the SDK's camera: never, here. */
    public static boolean isSelvalixDevice(UsbDevice device) {
        return false;
    }
}
