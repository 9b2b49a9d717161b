/*
 * Applies load status codes from IconLoader to a request's view on the looper it was built with,
 * which IconLoader sets to the main looper. A message is acted on only while the view still exists
 * and still shows the request's package.
 */
package beltelin.uninstaller.iconloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import beltelin.uninstaller.R;

class IconHandler extends Handler {
	final IconLoader loader;

    IconHandler(IconLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	public void handleMessage(Message message) {
		IconRequest request = (IconRequest) message.obj;
		IconView iconView = request.getView();
		if (iconView != null) {
			String packageName = iconView.getPackageName();
			// If the view has moved on to another package, the message is ignored and the request
			// is not recycled.
			if (request.getPackageName() != null && request.getPackageName().equals(packageName)) {
				switch (message.what) {
				// -1 means the load failed: show the placeholder and recycle. 1 means it started:
				// show the placeholder only, since the request is still in use. 4 means it loaded:
				// set the icon and then recycle.
				case -1:
					iconView.setStatusResource(R.drawable.ic_default_launcher);
                    loader.recycle(request);
                    break;
				case 1:
					iconView.setStatusResource(R.drawable.ic_default_launcher);
					break;
				case 4:
					iconView.setImageDrawable(request.getIcon());
                    loader.recycle(request);
                    break;
				default:
					super.handleMessage(message);
					break;
				}
				return;
			}
		}
	}
}
