/*
 * A singleton that loads app icons on a pool of 8 threads, keeps results in an LruCache keyed by
 * package name, and reuses IconRequest objects. load answers from the cache when it can: a hit
 * posts status 4 straight away. A miss queues the request's task and shows the placeholder.
 * Requests report their status codes through postStatus, which caches successful icons and
 * forwards every code to IconHandler on the main looper. That handler recycles a request once it
 * finishes.
 */
package beltelin.uninstaller.iconloader;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import beltelin.uninstaller.R;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IconLoader {
	private static int cpuCount = Runtime.getRuntime().availableProcessors();
	private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	private static final IconLoader instance = new IconLoader();
	private final BlockingQueue workQueue = new LinkedBlockingQueue();
	private final Queue recycledRequests = new LinkedBlockingQueue();
	/**
	 * Core and maximum size are both 8 and the queue is unbounded, so extra loads wait in
	 * workQueue instead of adding threads.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 1L, keepAliveUnit, workQueue);
	/**
	 * LruCache's default sizeOf counts each entry as 1, so this limit is a number of entries.
	 */
	private final LruCache iconCache = new LruCache(4194304);
	private Handler handler = new IconHandler(this, Looper.getMainLooper());

	private IconLoader() {}

	public static IconLoader getInstance() {
		return instance;
	}

	public static IconRequest load(IconView iconView, boolean cacheIcon) {
        IconRequest request = (IconRequest) instance.recycledRequests.poll();
		if (request == null) request = new IconRequest();
        // Setup must come before the cache lookup, because the key is the package name copied from
        // the view.
        request.setup(instance, iconView, cacheIcon);
        request.setIcon((Drawable) instance.iconCache.get(request.getPackageName()));
		if (request.getIcon() == null) {
            instance.executor.execute(request.getLoadTask());
			iconView.setStatusResource(R.drawable.ic_default_launcher);
		}
		else {
            instance.postStatus(request, 4);
		}
		return request;
	}

	public static void cancel(IconRequest request, String packageName) {
		// Only cancels if the request is still loading the package the caller is leaving.
		if (request != null && request.getPackageName().equals(packageName)) {
			// Locks the same monitor IconRequest uses for its thread field, so the running worker
			// is read consistently.
			synchronized (instance) {
				Thread thread = request.getThread();
				if (thread != null) thread.interrupt();
			}
            // Drops the task if it is still queued. A task that is already running can only be
            // stopped by the interrupt above.
            instance.executor.remove(request.getLoadTask());
		}
	}

	void recycle(IconRequest request) {
		// The view reference is cleared before pooling so a reused request never points at an old
		// view.
		request.clearView();
        recycledRequests.offer(request);
	}

	@SuppressLint("HandlerLeak")
	public void postStatus(IconRequest request, int status) {
		switch (status) {
			case 4:
				// Only successful loads from requests with caching enabled are stored.
				if (request.isCacheEnabled() && request.getPackageName() != null && request.getIcon() != null) {
                    iconCache.put(request.getPackageName(), request.getIcon());
				}
                handler.obtainMessage(status, request).sendToTarget();
				break;
            default:
                handler.obtainMessage(status, request).sendToTarget();
                break;
		}
	}
}
