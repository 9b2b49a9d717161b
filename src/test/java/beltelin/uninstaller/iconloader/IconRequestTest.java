/*
 * Checks how IconRequest passes a loader status on to its IconView after the main looper runs the
 * posted update. A started or failed status leaves the default icon showing, and a loaded status
 * shows the icon. A result for a package the view no longer shows is ignored.
 */
package beltelin.uninstaller.iconloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import beltelin.uninstaller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconRequestTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final IconView view = new IconView(context);
	private final Drawable icon = new ColorDrawable(Color.RED);

	/**
	 * Each post builds a fresh request for the shared view, sets an icon and a status, then runs
	 * the main looper so the posted update reaches the view.
	 */
	private IconRequest post(int status) {
		IconRequest request = new IconRequest();
		request.setup(IconLoader.getInstance(), view, false);
		request.setIcon(icon);
		request.setStatus(status);
		shadowOf(Looper.getMainLooper()).idle();
		return request;
	}

	private int shownResource() {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void statusReachesViewAsStartedFailedOrLoaded() {
		view.setPackage(context.getPackageManager(), "com.example.maps", 0, false);
		// 0 posts 1 (started): the default icon, and the request is kept for the result to come.
		assertSame(view, post(0).getView());
		assertEquals(R.drawable.ic_default_launcher, shownResource());
		// -1 stays -1 (failed): the default icon, and the request is recycled.
		view.setImageDrawable(null);
		assertNull(post(-1).getView());
		assertEquals(R.drawable.ic_default_launcher, shownResource());
		// 1 posts 4 (loaded): the icon.
		assertNull(post(1).getView());
		assertSame(icon, view.getDrawable());
	}

	@Test
	public void resultForAnotherPackageIsIgnored() {
		view.setPackage(context.getPackageManager(), "com.example.maps", 0, false);
		IconRequest request = new IconRequest();
		request.setup(IconLoader.getInstance(), view, false);
		// The view now shows Notes, so the Maps result that follows no longer applies.
		view.setPackage(context.getPackageManager(), "com.example.notes", 0, false);
		request.setIcon(icon);
		request.setStatus(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The view keeps no drawable, and the request keeps the view instead of recycling.
		assertNull(view.getDrawable());
		assertSame(view, request.getView());
	}
}
