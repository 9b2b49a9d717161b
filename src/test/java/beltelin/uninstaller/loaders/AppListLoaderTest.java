/*
 * Checks AppListLoader caching with a subclass that counts its loads and does not watch packages.
 * The first start loads and delivers once. A later start hands back the same list without loading
 * again, and a result delivered while stopped is held until the next start.
 */
package beltelin.uninstaller.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {
	private int loads;
	private final List<Object> delivered = new ArrayList<Object>();
	private final AppListLoader loader = new AppListLoader(RuntimeEnvironment.getApplication()) {
		public ArrayList loadApps() {
			loads++;
			return new ArrayList();
		}

		public boolean watchesPackages() {
			// False keeps the loader from registering a package receiver in the test.
			return false;
		}
	};

	@Test
	public void keepsListForNextStartAndHoldsResultsWhileStopped() throws Exception {
		loader.registerListener(0, new Loader.OnLoadCompleteListener() {
			public void onLoadComplete(Loader l, Object data) {
				delivered.add(data);
			}
		});
		loader.startLoading();
		// Polls up to about five seconds for the background load to deliver.
		for (int i = 0; i < 500 && delivered.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		loader.stopLoading();
		loader.startLoading();
		assertEquals(2, delivered.size());
		// The restart delivered the cached list, the same instance.
		assertSame(delivered.get(0), delivered.get(1));
		loader.stopLoading();
		ArrayList late = new ArrayList();
		loader.deliverResult(late);
		// While stopped, the result is held and not delivered.
		assertEquals(2, delivered.size());
		loader.startLoading();
		assertSame(late, delivered.get(2));
		// Only the first start ran loadApps.
		assertEquals(1, loads);
	}
}
