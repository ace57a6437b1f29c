package com.Jalsalio.utility;

/**
 * Test data that the scenarios type, and the settings of the Appium session they run in.
 */
public class Configs {

	public static String username_password = "Private@123";
	public static String RoomName = "Automation Private Room";
	// Appium's default address; the stand-in in stubs/ listens there too.
	public static String appiumServer = "http://127.0.0.1:4723";
	// The app's bundle identifier, given as -DbundleId=... when the run starts.
	public static String bundleId = System.getProperty("bundleId");
}
