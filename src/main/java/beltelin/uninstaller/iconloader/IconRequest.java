/*
 * Holds the state of one icon load: the package, its PackageManager, a weak reference to the view,
 * the result and the worker thread. It is the IconTarget of its own IconLoadRunnable, which is
 * built once and reused each time IconLoader sets the request up again. Status changes are
 * forwarded to the loader. The static loader field is shared by all requests and serves as the
 * lock for the thread field.
 */
package beltelin.uninstaller.iconloader;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class IconRequest implements IconTarget {
	private static IconLoader loader;
	private boolean cacheIcon;
	private Drawable icon;
	private Runnable loadTask;
	private PackageManager packageManager;
	private String packageName;
	private Thread thread;
	private WeakReference viewRef;

	IconRequest() {
		loadTask = new IconLoadRunnable(this);
		loader = IconLoader.getInstance();
	}

	public PackageManager getPackageManager() {
		return packageManager;
	}

	public void setIcon(Drawable drawable) {
		icon = drawable;
	}

	void setup(IconLoader iconLoader, IconView iconView, boolean cacheEnabled) {
		loader = iconLoader;
		packageManager = iconView.getPackageManager();
		packageName = iconView.getPackageName();
		cacheIcon = cacheEnabled;
		// A weak reference, so a pending load does not keep the view alive.
		viewRef = new WeakReference(iconView);
	}

	public void setThread(Thread thread) {
		assignThread(thread);
	}

	// Maps a load state (-1 failed, 1 loaded, else started) to a loader message code
	public void setStatus(int state) {
		// So the runnable's 0 posts 1, its 1 posts 4, and -1 stays -1, which are the codes
		// IconHandler handles.
		postStatus(state != -1 ? (state != 1 ? 1 : 4) : -1);
	}

	public String getPackageName() {
		return packageName;
	}

	public void assignThread(Thread thread) {
		// The same monitor IconLoader.cancel takes before reading the thread.
		synchronized (loader) {
			this.thread = thread;
		}
	}

	void postStatus(int status) {
        loader.postStatus(this, status);
	}

	void clearView() {
		if (viewRef != null) {
			viewRef.clear();
			viewRef = null;
		}
	}

	boolean isCacheEnabled() {
		return cacheIcon;
	}

	public IconView getView() {
		// Null after recycling, or once the view has been garbage-collected.
		return viewRef != null ? (IconView) viewRef.get() : null;
	}

	public Thread getThread() {
		synchronized (loader) {
			return thread;
		}
	}

	Runnable getLoadTask() {
		return loadTask;
	}

	public Drawable getIcon() {
		return icon;
	}
}
