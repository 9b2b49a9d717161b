/*
 * Checks AppInfo ordering and parceling. Apps not installed sort before installed ones whatever
 * their labels, labels compare ignoring case, and a parcel round trip keeps label, package name
 * and install state.
 */
package beltelin.uninstaller.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
	private static AppInfo app(String label, boolean installed) {
		AppInfo app = new AppInfo();
		app.setLabel(label);
		app.setPackageName("com.example." + label);
		app.setInstalled(installed);
		return app;
	}

	@Test
	public void notInstalledFirstThenByLabel() {
		// Not installed wins even though zed comes after apple.
		assertTrue(app("zed", false).compareTo(app("apple", true)) < 0);
		// apple comes before Banana, so case is ignored.
		assertTrue(app("apple", true).compareTo(app("Banana", true)) < 0);
		assertTrue(app("Banana", false).compareTo(app("apple", false)) > 0);
	}

	@Test
	public void parcelKeepsLabelPackageAndInstalled() {
		Parcel parcel = Parcel.obtain();
		app("maps", true).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		AppInfo back = (AppInfo) AppInfo.CREATOR.createFromParcel(parcel);
		assertEquals("maps", back.getLabel());
		assertEquals("com.example.maps", back.getPackageName());
		assertTrue(back.isInstalled());
	}
}
