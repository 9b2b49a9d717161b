/*
 * Drives MainActivity through Robolectric as a device would: StartApp installs three sample
 * packages before each test, and every test then reads and acts on the visible rows of the
 * ListView. Loading runs off the main looper, so helpers poll with short sleeps and advance the
 * looper clock until rows, icons or the action bar reach the expected state. Uninstall flows are
 * checked through the DELETE intents the activity starts and through package broadcasts the test
 * sends itself. Each test ends by taking the activity through pause, stop and destroy, which also
 * unregisters the shared receiver.
 */
package beltelin.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import beltelin.uninstaller.iconloader.IconView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the app through MainActivity as Android starts it: listing, rows, icons, filter, sort,
 * selection, uninstall, refresh and saved state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private ListView list;

	@Before
	public void start() throws Exception {
		StartApp.installSamples();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		list = controller.get().findViewById(android.R.id.list);
		// Four rows are the three samples plus the app itself.
		waitForRows(4);
	}

	@After
	public void stop() {
		// Destroy unregisters ApplicationsReceiver, so the next test starts without a registered
		// receiver.
		controller.pause().stop().destroy();
	}

	private void settle() {
		// Runs the main looper tasks due within the next 100 ms of the looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void waitForRows(int count) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, give the background load time to finish
		// before the count is asserted.
		for (int i = 0; i < 500 && list.getChildCount() != count; i++) {
			Thread.sleep(10);
			settle();
		}
		assertEquals(count, list.getChildCount());
	}

	private List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) labels.add(text(i, R.id.title));
		return labels;
	}

	private String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private void tapIcon(int row) {
		list.getChildAt(row).findViewById(android.R.id.icon1).performClick();
		settle();
	}

	private static View find(View view, String text) {
		// Only shown views match, so a menu item left in a closed action bar does not count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private View uninstallItem() {
		return find(controller.get().getWindow().getDecorView(), "Uninstall");
	}

	private String nextDeleted() {
		// Each call takes the next started intent off the queue, so null means no further activity
		// was started.
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		if (intent == null) return null;
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		// The scheme-specific part of package:com.example.old is com.example.old.
		return intent.getData().getSchemeSpecificPart();
	}

	private void broadcastRemoved(String pkg) {
		// The intent carries a package Uri so that filters with the package scheme receive it.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		settle();
	}

	@Test
	public void listsInstalledAppsSorted() {
		// Not installed first, then by label; the app itself is installed too.
		assertEquals(List.of("Old game", "Maps", "Notes", "Uninstaller"), labels());
	}

	private static float maxTilt(View row) {
		float max = 0f;
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Samples the row's tilt every 50 ms for one second and keeps the largest value seen.
			max = Math.max(max, row.getRotationX());
		}
		return max;
	}

	@Test
	public void rowShowsDateSizeCardAndGreyWhenNotInstalled() {
		// The entrance animation plays once: the new row tilts, ends flat, and binding it again does
		// not replay it.
		View row = list.getChildAt(0);
		// A paused Choreographer keeps frames from running the clock on to the animation's end.
		ShadowChoreographer.setPaused(true);
		// A new row tilts at some point during its entrance animation.
		assertTrue(maxTilt(row) > 0f);
		list.getAdapter().getView(0, row, list);
		assertEquals(0f, maxTilt(row), 0f);
		assertEquals("Jun 15, 2025", text(1, android.R.id.text2));
		// Maps is 5 MB plus 512 KB, 5767168 bytes, which formatSize turns into 5.5 MB.
		assertEquals("5.5 MB", text(1, R.id.app_date));
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.sdcard).getVisibility());
		// Maps has FLAG_EXTERNAL_STORAGE and Notes does not, so only the Maps row shows the card
		// mark.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.sdcard).getVisibility());
		Spanned title = (Spanned) ((TextView) row.findViewById(R.id.title)).getText();
		int grey = controller.get().getResources().getColor(R.color.app_not_installed);
		assertEquals(grey, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
	}

	private void waitForIcon(ImageView icon, Drawable expected) throws InterruptedException {
		// Same polling as waitForRows, since the icon arrives from background loading.
		for (int i = 0; i < 500 && icon.getDrawable() != expected; i++) {
			Thread.sleep(10);
			settle();
		}
		assertSame(expected, icon.getDrawable());
	}

	@Test
	public void iconLoadsWhenDrawnIsCachedAndDefaultsWithoutOne() throws Exception {
		PackageManager pm = controller.get().getPackageManager();
		Drawable mapsIcon = new ColorDrawable(Color.RED);
		shadowOf(pm).setApplicationIcon("com.example.maps", mapsIcon);
		ImageView maps = list.getChildAt(1).findViewById(android.R.id.icon1);
		ImageView notes = list.getChildAt(2).findViewById(android.R.id.icon1);
		// Before any drawing, the row shows the default launcher icon.
		assertEquals(R.drawable.ic_default_launcher, shadowOf(maps.getDrawable()).getCreatedFromResId());
		// Drawing the list into a bitmap starts the icon loads for the drawn rows.
		list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		waitForIcon(maps, mapsIcon);
		// Notes has no icon set here, so its row keeps the default.
		assertEquals(R.drawable.ic_default_launcher, shadowOf(notes.getDrawable()).getCreatedFromResId());
		// Another view of Maps takes the cached icon, not the package manager's new one.
		shadowOf(pm).setApplicationIcon("com.example.maps", new ColorDrawable(Color.BLUE));
		IconView again = new IconView(controller.get());
		again.setPackage(pm, "com.example.maps", R.drawable.ic_default_launcher, true);
		// A new IconView asks again when drawn; the assertion shows the earlier red icon comes
		// back.
		again.draw(new Canvas());
		waitForIcon(again, mapsIcon);
	}

	@Test
	public void filterMatchesLabelOrPackageIgnoringCase() throws Exception {
		EditText filter = controller.get().findViewById(R.id.filter);
		// The mixed case checks that matching ignores case.
		filter.setText("mAPS");
		settle();
		assertEquals(List.of("Maps"), labels());
		// This text matches the package name com.example.notes, not any label.
		filter.setText("EXAMPLE.N");
		settle();
		assertEquals(List.of("Notes"), labels());
		filter.setText("");
		settle();
		assertEquals(4, labels().size());
	}

	@Test
	public void spinnerChoiceSortsBySizeDescending() {
		((Spinner) controller.get().findViewById(R.id.sort)).setSelection(3);
		settle();
		assertEquals(List.of("Maps", "Notes", "Uninstaller", "Old game"), labels());
	}

	@Test
	public void iconTapSelectsRowAndOpensBarUntilClosed() {
		tapIcon(1);
		assertTrue(((Checkable) list.getChildAt(1)).isChecked());
		assertNotNull(uninstallItem());
		tapIcon(1);
		assertFalse(((Checkable) list.getChildAt(1)).isChecked());
		assertNull(uninstallItem());
		tapIcon(1);
		tapIcon(2);
		// The close button belongs to the platform's action mode layout, so its id is looked up by
		// name.
		int close = Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android");
		controller.get().getWindow().getDecorView().findViewById(close).performClick();
		settle();
		assertFalse(((Checkable) list.getChildAt(1)).isChecked());
		assertFalse(((Checkable) list.getChildAt(2)).isChecked());
		assertNull(uninstallItem());
		// A filter moves the rows, so the checked Old game is dropped, not handed to Notes.
		tapIcon(0);
		((EditText) controller.get().findViewById(R.id.filter)).setText("example.n");
		settle();
		assertFalse(((Checkable) list.getChildAt(0)).isChecked());
		assertNull(uninstallItem());
	}

	@Test
	public void uninstallsSelectedOneAfterAnotherUntilCancelled() {
		tapIcon(0);
		tapIcon(1);
		tapIcon(2);
		// Selection runs Old game, Maps, Notes, so Old game is deleted first.
		uninstallItem().performClick();
		settle();
		assertEquals("com.example.old", nextDeleted());
		// Starting the uninstall closes the selection bar.
		assertNull(uninstallItem());
		broadcastRemoved("com.example.old");
		// The broadcast marked the tracked package changed, so resuming moves on to Maps.
		controller.pause().resume();
		assertEquals("com.example.maps", nextDeleted());
		// Resumed with Maps unchanged: the user cancelled, so Notes is dropped.
		controller.pause().resume();
		broadcastRemoved("com.example.maps");
		controller.pause().resume();
		// The queue was cleared, so a late broadcast and another resume start nothing.
		assertNull(nextDeleted());
	}

	@Test
	public void packageBroadcastLoadsListAgainInTheChosenOrder() throws Exception {
		((Spinner) controller.get().findViewById(R.id.sort)).setSelection(3);
		settle();
		// New is 10 bytes, the smallest, so it sorts last by size.
		StartApp.install("com.example.new", "New", 10, 1700049600000L, ApplicationInfo.FLAG_INSTALLED);
		// The removed package is not in the list; any package broadcast triggers a reload.
		broadcastRemoved("com.example.gone");
		waitForRows(5);
		// The reloaded list keeps the size order chosen before.
		assertEquals(List.of("Maps", "Notes", "Uninstaller", "Old game", "New"), labels());
	}

	@Test
	public void waitingUninstallsSurviveRecreate() {
		tapIcon(1);
		tapIcon(2);
		// Maps goes first and Notes waits behind it.
		uninstallItem().performClick();
		assertEquals("com.example.maps", nextDeleted());
		Bundle state = new Bundle();
		controller.pause().stop().saveInstanceState(state).destroy();
		// Saved state goes through a Parcel, as when the process is gone meanwhile.
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The activity is created and started but not resumed, so the broadcast below arrives
		// before onResume checks the tracked package.
		controller = Robolectric.buildActivity(MainActivity.class).create(parcel.readBundle(getClass().getClassLoader())).start();
		broadcastRemoved("com.example.maps");
		controller.resume();
		// The restored queue still held Maps as tracked, so the change moves on to Notes.
		assertEquals("com.example.notes", nextDeleted());
	}
}
