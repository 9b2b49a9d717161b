/*
 * Checks six app-list comparators against one shared pattern: each must order a fixed pair both
 * ways, tie two apps that differ only in label case, and put null on a given side.
 */
package beltelin.uninstaller.view;

import static org.junit.Assert.assertEquals;

import beltelin.uninstaller.model.AppInfo;

import org.junit.Test;

import java.util.Comparator;

public class ComparatorsTest {
	private static AppInfo app(String label, long size, long date) {
		AppInfo app = new AppInfo();
		app.setLabel(label);
		app.setSize(size);
		app.setDate(date);
		return app;
	}

	/**
	 * TIE matches SMALL in size and date and differs only in label case, so every comparator, the
	 * name ones included, must return exactly 0 for that pair.
	 */
	private static final AppInfo SMALL = app("alpha", 10, 100);
	private static final AppInfo TIE = app("ALPHA", 10, 100);
	private static final AppInfo BIG = app("Beta", 20, 200);

	/**
	 * first sorts before second, SMALL ties with TIE, and a null item goes to the nullSign side.
	 */
	private static void check(Comparator comparator, AppInfo first, AppInfo second, int nullSign) {
		// signum lets a comparator return any negative or positive magnitude.
		assertEquals(-1, Integer.signum(comparator.compare(first, second)));
		assertEquals(1, Integer.signum(comparator.compare(second, first)));
		assertEquals(0, comparator.compare(SMALL, TIE));
		assertEquals(nullSign, Integer.signum(comparator.compare(null, SMALL)));
		assertEquals(-nullSign, Integer.signum(comparator.compare(SMALL, null)));
		assertEquals(0, comparator.compare(null, null));
	}

	@Test
	public void sixOrdersTiesAndNulls() {
		// Names ignore case: "alpha" before "Beta", though 'a' is above 'B'.
		check(new AppNameComparator(null), SMALL, BIG, 1);
		check(new AppNameDescComparator(null), BIG, SMALL, 1);
		// Ascending size is the one order here that expects null first, with compare(null, SMALL)
		// negative.
		check(new AppSizeComparator(null), SMALL, BIG, -1);
		check(new AppSizeDescComparator(null), BIG, SMALL, 1);
		check(new AppDateComparator(null), SMALL, BIG, 1);
		check(new AppDateDescComparator(null), BIG, SMALL, 1);
	}
}
