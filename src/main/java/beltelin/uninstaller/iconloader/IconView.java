/*
 * An ImageView that shows a package's icon, loaded lazily through IconLoader. setPackage stores
 * the package and shows a resource image. The first onDraw starts the load, and after that each
 * setPackage call starts one at once. Changing package cancels the earlier request. An optional
 * hide view, held weakly, is shown while no icon is set, and it replaces the placeholder images
 * sent as status.
 */
package beltelin.uninstaller.iconloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class IconView extends ImageView {
	private boolean cacheIcon;
	private WeakReference hideView;
	private boolean loadStarted;
	private PackageManager packageManager;
	private String packageName;
	private IconRequest request;

	public IconView(Context context) {
		super(context);
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void setHideVisibility(int visibility) {
		if (hideView != null) {
			View view = (View) hideView.get();
			if (view != null) view.setVisibility(visibility);
		}
	}

	public void setPackage(PackageManager packageManager, String packageName, int resourceId, boolean cacheIcon) {
		if (this.packageName != null) {
			// The same package leaves the image and request as they are, with no reload.
			if (this.packageName.equals(packageName)) return;
			// There is nothing to cancel on the first setPackage, when no package is set yet.
			IconLoader.cancel(request, this.packageName);
		}
		setImageResource(resourceId);
		this.packageManager = packageManager;
		this.packageName = packageName;
		this.cacheIcon = cacheIcon;
		// Before the first draw, loading is left to onDraw.
		if (loadStarted && packageName != null) {
			request = IconLoader.load(this, cacheIcon);
		}
	}

	final PackageManager getPackageManager() {
		return packageManager;
	}

	final String getPackageName() {
		return packageName;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		// Cancels any load and clears the image. Because the package becomes null, nothing new is
		// loaded. loadStarted stays true, so a later setPackage loads at once.
		setPackage(null, null, 0, false);
		Drawable drawable = getDrawable();
		// Detaches the drawable's callback from this view.
		if (drawable != null) drawable.setCallback(null);
		if (hideView != null) {
			hideView.clear();
			hideView = null;
		}
		request = null;
		super.onDetachedFromWindow();
	}

	protected void onDraw(Canvas canvas) {
		// Only the first draw with a package starts a load. Later loads come from setPackage.
		if (!loadStarted && packageName != null) {
			request = IconLoader.load(this, cacheIcon);
			loadStarted = true;
		}
		super.onDraw(canvas);
	}

	public void setHideView(View view) {
		hideView = new WeakReference(view);
	}

	public void setImageDrawable(Drawable drawable) {
		// The hide view shows only while there is no icon.
		setHideVisibility(drawable == null ? View.VISIBLE : View.INVISIBLE);
		super.setImageDrawable(drawable);
	}

	public void setStatusResource(int resId) {
		// With a hide view set, placeholder images are skipped and the hide view stands in for the
		// missing icon.
		if (hideView == null) {
			setImageResource(resId);
		}
	}
}
