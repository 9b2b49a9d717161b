/*
 * Checks AppUtils against packages installed through StartApp: that getApplications copies label,
 * install state, size, date and card flag, and leaves system apps out unless asked; that
 * formatSize switches units at each 1024 boundary; and that getIcon returns null and logs a
 * warning for an unknown package.
 */
package beltelin.uninstaller.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import beltelin.uninstaller.StartApp;
import beltelin.uninstaller.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	private static AppInfo find(ArrayList apps, String pkg) {
		// Returns null when no app has that package, which the system-app check relies on.
		for (Object app : apps) if (((AppInfo) app).getPackageName().equals(pkg)) return (AppInfo) app;
		return null;
	}

	@Test
	public void getApplicationsFillsFieldsAndLeavesOutSystemApps() throws Exception {
		StartApp.install("com.example.maps", "Maps", 3000, 1749988800000L,
				ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_EXTERNAL_STORAGE);
		StartApp.install("com.example.old", "Old", 10, 0, 0);
		// FLAG_SYSTEM marks this one as a system app for the filter.
		StartApp.install("com.example.system", "System", 10, 0, ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_SYSTEM);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		AppInfo maps = find(AppUtils.getApplications(pm, false), "com.example.maps");
		assertEquals("Maps", maps.getLabel());
		assertTrue(maps.isInstalled());
		// 3000 is the length of the temporary APK that install created.
		assertEquals(3000, maps.getSize());
		assertEquals(1749988800000L, maps.getDate());
		assertTrue(maps.isOnSdCard());
		// Old was installed without FLAG_INSTALLED, so it is listed but not installed.
		assertFalse(find(AppUtils.getApplications(pm, false), "com.example.old").isInstalled());
		assertNull(find(AppUtils.getApplications(pm, false), "com.example.system"));
		// With showSystemApps true, the same package is listed.
		assertEquals("System", find(AppUtils.getApplications(pm, true), "com.example.system").getLabel());
	}

	@Test
	public void formatSizeAtEachUnitsBoundary() {
		// 1023 is the largest value printed in plain bytes.
		assertEquals("1023 B", AppUtils.formatSize(1023));
		assertEquals("1.0 KB", AppUtils.formatSize(1024));
		assertEquals("1.5 KB", AppUtils.formatSize(1536));
		assertEquals("1.0 MB", AppUtils.formatSize(1024 * 1024));
		assertEquals("1.0 GB", AppUtils.formatSize(1024L * 1024 * 1024));
		// 2048 GB does not become TB, because GB is the last unit.
		assertEquals("2048.0 GB", AppUtils.formatSize(2048L * 1024 * 1024 * 1024));
	}

	@Test
	public void getIconOfUnknownPackageIsNullAndWarns() {
		assertNull(AppUtils.getIcon(RuntimeEnvironment.getApplication().getPackageManager(), "com.example.none"));
		// Logger writes every message under the one tag ProjectsException.
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("ProjectsException").get(0).type);
	}
}
