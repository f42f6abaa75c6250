/*
 * Returns the device model string from Build.MODEL.
 */
package com.CaltaTor.e;

import android.os.Build;

public class DeviceInfo {
	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
