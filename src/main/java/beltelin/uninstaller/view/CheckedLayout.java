/*
 * A FrameLayout that keeps a checked flag and reports it as the drawable state state_checked, so
 * its state-list drawables can show whether it is checked.
 */
package beltelin.uninstaller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckedLayout extends FrameLayout implements Checkable {
	private boolean checked = false;
	private final int[] checkedState = { android.R.attr.state_checked };

	public CheckedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckedLayout(Context context) {
		super(context);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedState);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// refreshDrawableState rebuilds the state through onCreateDrawableState, and invalidate
		// redraws the view.
		refreshDrawableState();
		invalidate();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
