/*
 * Robolectric tests for the static helpers of InfoManager.HardwareInfo. They cover Android release
 * names, build properties, feature and network flags, and memory and storage sizes. Each check
 * sets up the environment first, through package manager and connectivity shadows, a written
 * property file or registered file-system stats. It then compares the exact strings the helpers
 * return.
 */
package com.talrinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.talrinia.InfoManager.HardwareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InfoManagerTest {

	/**
	 * The activity is built without running its lifecycle and serves only as a Context. JUnit
	 * makes a new test instance per test, so each test gets its own.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	@Test
	public void versionCodeNamesReleaseUpToTheTable() {
		assertEquals("Cupcake 1.5", HardwareInfo.getVersionCode(3));
		assertEquals("Oreo 8.1", HardwareInfo.getVersionCode(27));
		// API level 28 is past the last table entry, 27 (Oreo 8.1), so the helper answers
		// "unknown".
		assertEquals("unknown", HardwareInfo.getVersionCode(28));
	}

	@Test
	public void getpropValuesOrUnknown() throws Exception {
		// The property file is overwritten on each run. heapstartsize is left out on purpose, so
		// its getter must fall back to "unknown".
		Files.write(Paths.get("stubs/getprop/device.props"),
				"ro.build.characteristics=tablet\ndalvik.vm.heapsize=512m\ndalvik.vm.heapgrowthlimit=192m\n".getBytes());
		assertEquals("tablet", HardwareInfo.getChar());
		assertEquals("512m", HardwareInfo.getHeapSize());
		assertEquals("192m", HardwareInfo.getHeapGrowthLimit());
		assertEquals("unknown", HardwareInfo.getHeapStartSize());
	}

	private String features() {
		// Joins the eight answers in a fixed order, so one string checks every flag at once.
		return String.join(" ", HardwareInfo.hasGps(activity), HardwareInfo.hasTelephony(activity), HardwareInfo.hasNFC(activity),
				HardwareInfo.hasNFCHost(activity), HardwareInfo.hasWiFiDirect(activity), HardwareInfo.hasOTG(activity),
				HardwareInfo.hasAOA(activity), HardwareInfo.hasBluetooth(activity));
	}

	@Test
	public void featuresFollowPackageManager() {
		ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
		// There are nine features but eight answers, because BLUETOOTH and BLUETOOTH_LE both feed
		// hasBluetooth.
		String[] features = {PackageManager.FEATURE_LOCATION_GPS, PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_NFC,
				PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, PackageManager.FEATURE_WIFI_DIRECT, PackageManager.FEATURE_USB_HOST,
				PackageManager.FEATURE_USB_ACCESSORY, PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_BLUETOOTH_LE};
		for (String feature : features) {
			packageManager.setSystemFeature(feature, false);
		}
		assertEquals("No No No No No No No No", features());
		for (String feature : features) {
			packageManager.setSystemFeature(feature, true);
		}
		// With LE present the Bluetooth answer gains " (Bluetooth 4.0)". The next two lines show
		// that it drops back to plain "Yes" without LE.
		assertEquals("Yes Yes Yes Yes Yes Yes Yes Yes (Bluetooth 4.0)", features());
		packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		assertEquals("Yes", HardwareInfo.hasBluetooth(activity));
	}

	@Test
	public void networksFollowConnectivityManager() {
		// Robolectric's default connectivity manager has mobile and Wi-Fi network info, so both
		// answers start as "Yes".
		assertEquals("Yes Yes", HardwareInfo.hasCellular(activity) + " " + HardwareInfo.hasWiFi(activity));
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the info for each network type turns both answers to "No".
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals("No No", HardwareInfo.hasCellular(activity) + " " + HardwareInfo.hasWiFi(activity));
	}

	@Test
	public void memoryAndStorageSizes() throws Exception {
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			if (line.startsWith("MemTotal:")) {
				// MemTotal is in kB. Stripping the non-digits and dividing by 1000 gives MB; for
				// example "MemTotal: 16384000 kB" becomes 16384.000 MB. If the host has no such
				// line, no memory check runs.
				float megabytes = Long.parseLong(line.replaceAll("\\D", "")) / 1000f;
				assertEquals(String.format("%.3f MB", megabytes), HardwareInfo.getMemory());
			}
		}
		// Registers 512000 blocks with zero free and zero available. The block count is chosen so
		// the expected total formats as exactly 2.000 GB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 512000, 0, 0);
		assertEquals(String.format(Locale.getDefault(), "%.3f GB", 2.0f), HardwareInfo.getTotalInternalStorage());
	}
}
