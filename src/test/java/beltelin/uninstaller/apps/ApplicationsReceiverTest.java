/*
 * Checks the shared ApplicationsReceiver: only tracked packages report a change, any package
 * broadcast marks a tracked package changed, and tracking a package again resets it. It also
 * checks that unregistering an already unregistered receiver is logged as an error rather than
 * thrown.
 */
package beltelin.uninstaller.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsReceiverTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void flagsOnlyTrackedPackagesAndTrackingAgainResets() {
		ApplicationsReceiver receiver = ApplicationsReceiver.getInstance(context);
		receiver.trackPackage("com.example.maps");
		// The broadcast names a different package, yet the tracked one is reported changed.
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(receiver.isPackageChanged("com.example.maps"));
		// An untracked package never reports a change.
		assertFalse(receiver.isPackageChanged("com.example.other"));
		receiver.trackPackage("com.example.maps");
		assertFalse(receiver.isPackageChanged("com.example.maps"));
		// Unregisters so the next test gets a receiver that is not registered twice.
		ApplicationsReceiver.unregister(context);
	}

	@Test
	public void unregisterWhenNotRegisteredLogsTheError() {
		// The receiver is already removed here, so unregister makes Context throw
		// IllegalArgumentException.
		context.unregisterReceiver(ApplicationsReceiver.getInstance(context));
		ApplicationsReceiver.unregister(context);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProjectsException");
		assertEquals(Log.ERROR, logs.get(0).type);
		assertEquals("ApplicationsReceiver", logs.get(0).msg);
		assertTrue(logs.get(0).throwable instanceof IllegalArgumentException);
	}
}
