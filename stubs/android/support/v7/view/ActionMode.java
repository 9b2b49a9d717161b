// Stand-in for appcompat-v7's ActionMode, which no registry reached here serves: only the members
// this project calls. The multi-choice adapter stand-in backs it with the platform's action mode.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public abstract class ActionMode {
	public abstract void finish();

	public interface Callback {
		boolean onCreateActionMode(ActionMode mode, Menu menu);

		boolean onPrepareActionMode(ActionMode mode, Menu menu);

		boolean onActionItemClicked(ActionMode mode, MenuItem item);

		void onDestroyActionMode(ActionMode mode);
	}
}
