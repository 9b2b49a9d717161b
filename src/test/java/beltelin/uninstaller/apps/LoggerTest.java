/*
 * Checks that Logger drops messages below INFO and writes warnings and errors under the
 * ProjectsException tag as "tag: message ".
 */
package beltelin.uninstaller.apps;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
	@Test
	public void writesAtOrAboveInfoOnly() {
		Logger logger = Logger.getInstance();
		logger.log(Log.DEBUG, "Tag", "dropped", null);
		logger.warn("Tag", "careful");
		logger.error("Tag", "broken", null);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProjectsException");
		// The debug message is dropped, so only two entries remain.
		assertEquals(2, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		assertEquals("Tag: careful ", logs.get(0).msg);
		assertEquals(Log.ERROR, logs.get(1).type);
		assertEquals("Tag: broken ", logs.get(1).msg);
	}
}
