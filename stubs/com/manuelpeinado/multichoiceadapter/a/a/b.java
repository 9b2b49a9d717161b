// Stand-in for the multi-choice adapter library's base adapter, which no registry reached here
// serves: only the members this project calls. Checked ids open the platform's contextual action
// mode on the Activity that holds the list; its calls are handed on to this adapter's Callback.
package com.manuelpeinado.multichoiceadapter.a.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public abstract class b extends BaseAdapter implements ActionMode.Callback {
	private final Set<Long> checked = new HashSet<Long>();
	private Activity activity;
	private android.view.ActionMode platformMode;

	public b(Bundle savedInstanceState) {
	}

	// The row view for position
	public abstract View a(int position, View convertView, ViewGroup parent);

	public View getView(int position, View convertView, ViewGroup parent) {
		activity = (Activity) parent.getContext();
		View view = a(position, convertView, parent);
		if (view instanceof Checkable) ((Checkable) view).setChecked(a(getItemId(position)));
		return view;
	}

	public Set<Long> a() {
		return checked;
	}

	public boolean a(long id) {
		return checked.contains(id);
	}

	public void a(long id, boolean check) {
		if (check) checked.add(id);
		else checked.remove(id);
		if (!checked.isEmpty() && platformMode == null) platformMode = activity.startActionMode(new PlatformCallback());
		else if (checked.isEmpty()) b();
		notifyDataSetChanged();
	}

	// Finishes the action mode; onDestroyActionMode then clears the selection
	public void b() {
		if (platformMode != null) platformMode.finish();
	}

	public void onDestroyActionMode(ActionMode mode) {
		platformMode = null;
		checked.clear();
		notifyDataSetChanged();
	}

	private class PlatformCallback extends ActionMode implements android.view.ActionMode.Callback {
		private android.view.ActionMode mode;

		public void finish() {
			mode.finish();
		}

		public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
			this.mode = mode;
			return b.this.onCreateActionMode(this, menu);
		}

		public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
			return b.this.onPrepareActionMode(this, menu);
		}

		public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
			return b.this.onActionItemClicked(this, item);
		}

		public void onDestroyActionMode(android.view.ActionMode mode) {
			b.this.onDestroyActionMode(this);
		}
	}
}
