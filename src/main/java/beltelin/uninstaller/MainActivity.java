/*
 * Shows installed apps in one adapter that a text filter and a sort spinner both feed, and
 * uninstalls the apps picked in the selection bar one at a time. A loader supplies the list, and
 * onLoadFinished hands it to the adapter. Picking Uninstall stores the selection in waiting and
 * opens the system delete screen for its first package, while the shared ApplicationsReceiver
 * tracks that package. Each onResume then asks whether the package changed, and either moves on to
 * the next app or drops the rest. waiting is saved in instance state, so the chain goes on after
 * the activity is recreated.
 */
package beltelin.uninstaller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import beltelin.uninstaller.apps.ApplicationsReceiver;
import beltelin.uninstaller.loaders.InstalledAppsLoader;
import beltelin.uninstaller.model.AppInfo;
import beltelin.uninstaller.view.ActionModeListener;
import beltelin.uninstaller.view.AppListAdapter;

import java.util.ArrayList;

/**
 * Lists the installed apps with a filter and a sort order, and uninstalls the selected ones one
 * after another.
 */
public class MainActivity extends FragmentActivity implements ActionModeListener, LoaderManager.LoaderCallbacks, TextWatcher {
	private static final String WAITING = "waiting";
	private AppListAdapter adapter;
	private Spinner sort;
	/**
	 * The selected apps still to uninstall; the first one's uninstall is under way.
	 */
	private ArrayList waiting = new ArrayList();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adapter = new AppListAdapter(this, savedInstanceState, 0, true);
		adapter.setListener(this);
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
		sort = (Spinner) findViewById(R.id.sort);
		sort.setOnItemSelectedListener(adapter);
		((EditText) findViewById(R.id.filter)).addTextChangedListener(this);
		if (savedInstanceState != null) {
			// The restored list replaces the empty one; its elements are the AppInfo parcelables
			// written in onSaveInstanceState.
			waiting = savedInstanceState.getParcelableArrayList(WAITING);
			// The receiver went with the destroyed activity: watch the waiting uninstall again.
			if (!waiting.isEmpty()) ApplicationsReceiver.getInstance(this).trackPackage(firstWaiting());
		}
		// initLoader reuses a loader with id 0 if one was kept across recreation; otherwise it
		// calls onCreateLoader.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	protected void onResume() {
		super.onResume();
		// onResume also runs when the delete screen closes, which is how the chain moves forward;
		// an empty list means no uninstall is under way.
		if (!waiting.isEmpty()) {
			ApplicationsReceiver receiver = ApplicationsReceiver.getInstance(this);
			String pkg = firstWaiting();
			boolean changed = receiver.isPackageChanged(pkg);
			// The package is untracked before moving on, so the next package is tracked from a
			// clean start.
			receiver.untrackPackage(pkg);
			// Unchanged means the user cancelled, so the rest is dropped too.
			if (changed) {
				// Removing the finished head makes the next app first; uninstallFirst does nothing
				// once the list is empty.
				waiting.remove(0);
				uninstallFirst();
			} else {
				waiting.clear();
			}
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the whole queue, including the uninstall in progress, so onCreate can track its
		// package again.
		outState.putParcelableArrayList(WAITING, waiting);
	}

	protected void onDestroy() {
		// Drops the receiver shared through getInstance; a recreated activity registers it again
		// through getInstance in onCreate.
		ApplicationsReceiver.unregister(this);
		super.onDestroy();
	}

	private String firstWaiting() {
		// Callers first check that waiting is not empty, because get(0) throws on an empty list.
		return ((AppInfo) waiting.get(0)).getPackageName();
	}

	private void uninstallFirst() {
		if (!waiting.isEmpty()) {
			// Tracking starts before the delete screen opens, so a package broadcast that arrives
			// meanwhile is counted; the Uri reads, for example, package:com.example.maps.
			ApplicationsReceiver.getInstance(this).trackPackage(firstWaiting());
			startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + firstWaiting())));
		}
	}

	public void onActionModeStarted(ActionMode mode) {
		super.onActionModeStarted(mode);
		getMenuInflater().inflate(R.menu.selection, mode.getMenu());
	}

	public void onActionModeStarted() {
	}

	public void onMenuItemSelected(int itemId) {
		if (itemId == R.id.uninstall) {
			// The new selection replaces any earlier queue.
			waiting = adapter.getSelectedItems();
			uninstallFirst();
		}
	}

	public void onActionModeFinished() {
	}

	public void onSelectionChanged() {
		adapter.setSortMode(sort.getSelectedItemPosition());
	}

	public Loader onCreateLoader(int id, Bundle args) {
		return new InstalledAppsLoader(this);
	}

	public void onLoadFinished(Loader loader, Object data) {
		adapter.setItems((ArrayList) data);
		// setItems alone does not redraw; the notify call makes the list rebind its rows.
		adapter.notifyDataSetChanged();
	}

	public void onLoaderReset(Loader loader) {
		// On reset the adapter gets an empty list, so it no longer holds the loader's old data.
		adapter.setItems(new ArrayList());
		adapter.notifyDataSetChanged();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Every edit filters the list again; clearing the text shows all rows again.
		adapter.setFilterText(s.toString());
		adapter.notifyDataSetChanged();
	}
}
