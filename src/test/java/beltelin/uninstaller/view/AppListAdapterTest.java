/*
 * Checks how AppListAdapter.highlightText marks filter matches in a label. The helper renders a
 * label through a fresh adapter and turns its spans into text, cutting it at each colour span and
 * marking matched parts with an asterisk.
 */
package beltelin.uninstaller.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {
	/**
	 * Plain ints stand for colours, so matched and normal spans can be told apart by value.
	 */
	private static final int NORMAL = 1;
	private static final int MATCH = 2;

	/**
	 * The label cut at each colour span, a match marked with *.
	 */
	private static String highlighted(String filter, String label) {
		Context context = RuntimeEnvironment.getApplication();
		// No saved state is passed, since only highlighting is under test.
		AppListAdapter adapter = new AppListAdapter(context, null, 0, false);
		adapter.setFilterText(filter);
		TextView view = new TextView(context);
		adapter.highlightText(label, view, NORMAL, MATCH, true);
		Spanned text = (Spanned) view.getText();
		// The whole label is bold, as the last argument asks.
		assertEquals(Typeface.BOLD, text.getSpans(0, text.length(), StyleSpan.class)[0].getStyle());
		StringBuilder cut = new StringBuilder();
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			// Empty spans are skipped, so only visible pieces appear.
			if (text.getSpanStart(span) == text.getSpanEnd(span)) continue;
			cut.append('|').append(text, text.getSpanStart(span), text.getSpanEnd(span));
			if (span.getForegroundColor() == MATCH) cut.append('*');
		}
		return cut.toString();
	}

	@Test
	public void highlightColoursEveryMatchIgnoringCase() {
		// Maps app with filter a gives M, a*, ps , a*, pp: every a is coloured, not just the
		// first.
		assertEquals("|M|a*|ps |a*|pp", highlighted("a", "Maps app"));
		assertEquals("|MAPS*", highlighted("maps", "MAPS"));
		// A null filter leaves one normal span over the whole label.
		assertEquals("|Maps", highlighted(null, "Maps"));
	}
}
