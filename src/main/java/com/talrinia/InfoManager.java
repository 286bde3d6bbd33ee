/*
 * Collects device facts as display strings such as "Yes", "No" or "unknown". Build properties and
 * heap settings come from running getprop as a child process, and total RAM comes from cat
 * /proc/meminfo. Both kinds of output are read through one shared helper that rejoins the lines
 * with newlines. Feature checks go through the activity's PackageManager, network presence through
 * ConnectivityManager, and storage through StatFs. The methods share no state and can be called in
 * any order.
 */
package com.talrinia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class InfoManager {

	public static class HardwareInfo {
		/**
		 * Compares the API level with each Build.VERSION_CODES constant in turn and returns a
		 * fixed label. For example, Build.VERSION_CODES.M gives "Marshmallow 6.0". Any level not
		 * listed, including every level above O_MR1, gives "unknown".
		 */
		public static String getVersionCode(int versionCode) {
			String RELEASE = "";

			if (versionCode == Build.VERSION_CODES.BASE) {
				RELEASE = "Apple Pie 1.0.0";
			}
			else if (versionCode == Build.VERSION_CODES.BASE_1_1) {
				RELEASE = "Banana Bread 1.1";
			}
			else if (versionCode == Build.VERSION_CODES.CUPCAKE) {
				RELEASE = "Cupcake 1.5";
			}
			else if (versionCode == Build.VERSION_CODES.DONUT) {
				RELEASE = "Donut  1.6";
			}
			else if (versionCode == Build.VERSION_CODES.ECLAIR) {
				RELEASE = "Eclair 2.0";
			}
			else if (versionCode == Build.VERSION_CODES.ECLAIR_0_1) {
				RELEASE = "Eclair 2.0.1";
			}
			else if (versionCode == Build.VERSION_CODES.ECLAIR_MR1) {
				RELEASE = "Eclair 2.1";
			}
			else if (versionCode == Build.VERSION_CODES.FROYO) {
				RELEASE = "Froyo 2.2";
			}
			else if (versionCode == Build.VERSION_CODES.GINGERBREAD) {
				RELEASE = "Gingerbread 2.3";
			}
			else if (versionCode == Build.VERSION_CODES.GINGERBREAD_MR1) {
				RELEASE = "Gingerbread 2.3.3";
			}
			else if (versionCode == Build.VERSION_CODES.HONEYCOMB) {
				RELEASE = "Honeycomb 3.0";
			}
			else if (versionCode == Build.VERSION_CODES.HONEYCOMB_MR1) {
				RELEASE = "Honeycomb 3.1";
			}
			else if (versionCode == Build.VERSION_CODES.HONEYCOMB_MR2) {
				RELEASE = "Honeycomb 3.2";
			}
			else if (versionCode == Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				RELEASE = "Ice Cream Sandwich 4.0";
			}
			else if (versionCode == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				RELEASE = "Ice Cream Sandwich 4.0.3";
			}
			else if (versionCode == Build.VERSION_CODES.JELLY_BEAN) {
				RELEASE = "Jelly Bean 4.1";
			}
			else if (versionCode == Build.VERSION_CODES.JELLY_BEAN_MR1) {
				RELEASE = "Jelly Bean 4.2";
			}
			else if (versionCode == Build.VERSION_CODES.JELLY_BEAN_MR2) {
				RELEASE = "Jelly Bean 4.3";
			}
			else if (versionCode == Build.VERSION_CODES.KITKAT) {
				RELEASE = "KitKat 4.4";
			}
			else if (versionCode == Build.VERSION_CODES.KITKAT_WATCH) {
				RELEASE = "KitKat 4.4 W ";
			}
			else if (versionCode == Build.VERSION_CODES.LOLLIPOP) {
				RELEASE = "Lollipop 5.0";
			}
			else if (versionCode == Build.VERSION_CODES.LOLLIPOP_MR1) {
				RELEASE = "Lollipop 5.1";
			}
			else if (versionCode == Build.VERSION_CODES.M) {
				RELEASE = "Marshmallow 6.0";
			}
			else if (versionCode == Build.VERSION_CODES.N) {
				RELEASE = "Nougat 7.0";
			}
			else if (versionCode == Build.VERSION_CODES.N_MR1) {
				RELEASE = "Nougat 7.1";
			}
			else if (versionCode == Build.VERSION_CODES.O) {
				RELEASE = "Oreo 8.0";
			}
			else if (versionCode == Build.VERSION_CODES.O_MR1) {
				RELEASE = "Oreo 8.1";
			}
			else {
				RELEASE = "unknown";
			}

			return RELEASE;
		}

		/**
		 * Runs getprop for ro.build.characteristics and returns its trimmed output; an IOException
		 * from starting the process yields "unknown".
		 */
		public static String getChar() {
			Process process;
			try {
				process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
				InputStream inputStream = process.getInputStream();
				String _ro_= getStringFromInputStream(inputStream);

				// The helper turns a single empty output line into "\n", so this test sends an
				// empty value to "unknown". Output with no lines at all arrives as "" and is
				// returned as an empty string.
				if (!_ro_.equals("\n")) {
					_ro_ = _ro_.trim();
					return _ro_;
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			return "unknown";
		}

		/**
		 * Same pattern as getChar, reading dalvik.vm.heapsize; the next two methods read
		 * heapstartsize and heapgrowthlimit the same way.
		 */
		public static String getHeapSize() {
			Process process;
			try {
				process = Runtime.getRuntime().exec("getprop dalvik.vm.heapsize");
				InputStream inputStream = process.getInputStream();
				String _heap = getStringFromInputStream(inputStream);

				if (!_heap.equals("\n")) {
					return _heap.trim();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			return "unknown";
		}

		public static String getHeapStartSize() {
			Process process;
			try {
				process = Runtime.getRuntime().exec("getprop dalvik.vm.heapstartsize");
				InputStream inputStream = process.getInputStream();
				String _heap = getStringFromInputStream(inputStream);

				if (!_heap.equals("\n")) {
					return _heap.trim();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			return "unknown";
		}

		public static String getHeapGrowthLimit() {
			Process process;
			try {
				process = Runtime.getRuntime().exec("getprop dalvik.vm.heapgrowthlimit");
				InputStream inputStream = process.getInputStream();
				String _heap = getStringFromInputStream(inputStream);

				if (!_heap.equals("\n")) {
					return _heap.trim();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			return "unknown";
		}

		/**
		 * Reads the stream line by line and re-adds "\n" after each line, so output lines "a" and
		 * "b" come back as "a\nb\n". A read error keeps whatever was read before it. The reader,
		 * and the stream beneath it, is closed in finally whether or not reading failed.
		 */
		@SuppressWarnings("resource")
		private static String getStringFromInputStream(InputStream is) {

			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();

			String line;
			try {

				br = new BufferedReader(new InputStreamReader(is));
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append("\n");
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				try {
					br.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

			return sb.toString();
		}

		/**
		 * Returns "Yes" whenever network info exists for the mobile type, whether or not it is
		 * connected. getState() is called only so that a null result throws NullPointerException,
		 * which is caught and turned into "No".
		 */
		public static String hasCellular(Activity activity) {
			try {
				ConnectivityManager conManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				return "Yes";
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			return "No";

		}

		/**
		 * Same null probe as hasCellular, for the Wi-Fi network type.
		 */
		public static String hasWiFi(Activity activity) {
			try {

				ConnectivityManager conManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				return "Yes";
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			return "No";
		}

		/**
		 * This method and the feature checks after it each ask hasSystemFeature about one feature,
		 * mapping true to "Yes" and false to "No" (negated where written with !).
		 */
		public static String hasGps(Activity activity) {
			if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
				return "Yes";
			}
			return "No";
	}

		public static String hasTelephony(Activity activity) {
			if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
				return "Yes";
			}
			return "No";
		}

		public static String hasNFC(Activity activity) {
			if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
				return "Yes";
			}
			return "No";
		}

		public static String hasNFCHost(Activity activity) {
			if (activity.getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
				return "Yes";
			}
			return "No";
		}

	/**
	 * Decides in three steps. A model listed in device_not_supported_bluetooth gives "No" before
	 * any feature check. Then a missing Bluetooth feature gives "No". Finally the LE feature
	 * separates "Yes" from "Yes (Bluetooth 4.0)".
	 */
	public static String hasBluetooth(Activity activity) {
		// Models known to report Bluetooth although they lack it
		TypedArray device_array = activity.getResources().obtainTypedArray(R.array.device_not_supported_bluetooth);

		for (int i=0; i<device_array.length(); i++)
		{
			String certainModel = device_array.getString(i);
			// Build.MODEL must match exactly, case included. The TypedArray is recycled both on
			// this early return and after the loop, so it is released on every path.
			if(Build.MODEL.equals(certainModel)) {
				device_array.recycle();
				return "No";}
		}
		device_array.recycle();

		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
			// no Bluetooth feature
			return "No";
		}
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			// Bluetooth without LE
			return "Yes";
		}

		return "Yes (Bluetooth 4.0)";
	}

	public static String hasWiFiDirect(Activity activity) {
			if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)) {
				return "No";
			}
			else {
				return "Yes";
			}
	}

	public static String hasOTG(Activity activity) {
			if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
				return "No";
			}
			else {
				return "Yes";
			}
	}

	public static String hasAOA(Activity activity) {
			if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY)) {
				return "No";
			}
			else {
				return "Yes";
			}
	}

		/**
		 * Reports the total size of the data partition, not the free space.
		 */
		public static String getTotalInternalStorage() {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			// Both int factors are widened to long before multiplying, so the product cannot
			// overflow int.
			long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getBlockCount();
			// Divides by 1048576000 (1024 × 1024 × 1000). For example, 16,000,000,000 bytes gives
			// 15.2588, printed as "15.259 GB" with the default locale's decimal separator.
			float gigAvailable = bytesAvailable / 1048576000.f;
			return String.format(Locale.getDefault(), "%.3f GB", gigAvailable);

		}

		/**
		 * Returns the first meminfo line containing "MemTotal" unchanged, e.g. "MemTotal:  3809284
		 * kB". Returns "unknown" if no line matches or the process cannot start.
		 */
		static String getTotalMemory() {
			String[] lines;

			try {
				String mem = getStringFromInputStream(Runtime.getRuntime().exec("cat /proc/meminfo").getInputStream());
				lines = mem.split("\n");
				for (int i = 0; i < lines.length; i++) {
					if (lines[i].contains("MemTotal")) {
						return lines[i];
					}
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			return "unknown";
		}

		public static String getMemory() {
			// Strips the label, every space and the kB unit, so "MemTotal:  3809284 kB" becomes
			// "3809284". The "unknown" fallback passes through these replacements intact and is
			// caught just below.
			String mem = getTotalMemory().replace("MemTotal:", "").replace(" ", "").replace("kB", "");
			if (mem.equals("unknown")) {
				return "unknown";
			}
			// Divides by 1000, not 1024: 3809284 becomes 3809.284, formatted as "3809.284 MB" in
			// the default locale.
			float mem_float = Float.parseFloat(mem) / 1000;
			mem = String.format("%.3f", mem_float) + " MB";
			return mem;
		}
	}
}
