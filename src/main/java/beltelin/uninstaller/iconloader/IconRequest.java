package beltelin.uninstaller.iconloader;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * Pooled and reused; setup overwrites every field except icon, which load sets right after.
 */
public class IconRequest implements IconTarget {
	private static IconLoader loader;
	private boolean cacheIcon;
	private Drawable icon;
	private Runnable loadTask;
	private PackageManager packageManager;
	private String packageName;
	private Thread thread;
	/**
	 * Weak so that a queued or running load does not keep a detached view alive.
	 */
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

	void setup(IconLoader iconloader, IconView iconview, boolean cacheEnabled) {
		loader = iconloader;
		packageManager = iconview.getPackageManager();
		packageName = iconview.getPackageName();
		cacheIcon = cacheEnabled;
		viewRef = new WeakReference(iconview);
	}

	public void setThread(Thread thread1) {
		assignThread(thread1);
	}

	// Maps a load state (-1 failed, 1 loaded, else started) to a loader message code
	public void setStatus(int i) {
		// -1 stays -1, 1 becomes 4 and any other value becomes 1; for example, setStatus(0) posts
		// 1.
		byte status = i != -1 ? ((byte) (i != 1 ? 1 : 4)) : -1;
		postStatus(status);
	}

	public String getPackageName() {
		return packageName;
	}

	public void assignThread(Thread thread1) {
		// Guards the thread field against IconLoader.cancel, which reads it from another thread.
		synchronized (loader) {
			thread = thread1;
		}
	}

	void postStatus(int i) {
        loader.postStatus(this, i);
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
		return viewRef != null ? (IconView) viewRef.get() : null;
	}

	public Thread getThread() {
		Thread thread1;
		synchronized (loader) {
			thread1 = thread;
		}
		return thread1;
	}

	Runnable getLoadTask() {
		return loadTask;
	}

	public Drawable getIcon() {
		return icon;
	}
}
