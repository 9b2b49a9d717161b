/*
 * Stands in for the device: installs sample packages into Robolectric's package manager, then
 * starts MainActivity, waits for the list, and prints each row's title, date, size and card mark.
 * installSamples and install are shared with other tests, which call them before starting the
 * activity. Each package gets a real temporary APK file of the given length, so the size shown
 * comes from the file system just as it does for real packages.
 */
package beltelin.uninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The start command: plays the device's part, installing three sample packages, then starts
 * MainActivity and prints each row as the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		installSamples();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(android.R.id.list);
		// getCount is the adapter's row count, not the rows on screen, so every row prints.
		for (int i = 0; i < 500 && list.getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < list.getCount(); i++) {
			// A fresh view per row, built without recycling, lets rows below the screen print too.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.title) + " | " + text(row, android.R.id.text2) + " | "
					+ text(row, R.id.app_date) + (row.findViewById(R.id.sdcard).getVisibility() == View.VISIBLE ? " | SD card" : ""));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * One not installed, one on the SD card; sizes and dates differ.
	 */
	static void installSamples() throws Exception {
		// Notes is 2 MB exactly, so it shows 2.0 MB.
		install("com.example.notes", "Notes", 2 * 1024 * 1024, 1700049600000L, ApplicationInfo.FLAG_INSTALLED);
		install("com.example.maps", "Maps", 5 * 1024 * 1024 + 512 * 1024, 1749988800000L,
				ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_EXTERNAL_STORAGE);
		// Old game has no FLAG_INSTALLED, so it reads as not installed and sorts first.
		install("com.example.old", "Old game", 700, 1599998400000L, 0);
	}

	public static void install(String pkg, String label, long size, long date, int flags) throws Exception {
		File apk = File.createTempFile(pkg, ".apk");
		apk.deleteOnExit();
		RandomAccessFile file = new RandomAccessFile(apk, "rw");
		// setLength gives the file its size without writing data, and getApplications reads it
		// back through File.length.
		file.setLength(size);
		file.close();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.lastUpdateTime = date;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// nonLocalizedLabel is what loadLabel returns, so no string resource is needed.
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = apk.getPath();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// addPackageNoDefaults keeps the given ApplicationInfo as it is, flags and source path
		// included.
		shadowOf(pm).addPackageNoDefaults(info);
	}
}
