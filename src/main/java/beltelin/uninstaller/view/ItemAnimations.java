package beltelin.uninstaller.view;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.a.a.q;

/**
 * Plays the entrance animation of a list row.
 */
public class ItemAnimations {

    /**
     * Tilts the row from 30 degrees on the X axis to flat while alpha dips to 0.25 and back, with
     * a decelerating curve.
     */
    public static void animateEntrance(View view) {
        com.a.a.d animatorSet = new com.a.a.d();
        animatorSet.a(q.a(view, "rotationX", 30f, 0f), q.a(view, "alpha", 1f,
                0.25f, 1f));
        animatorSet.c(600L);
        animatorSet.b(150L);
        animatorSet.a(new DecelerateInterpolator());
        animatorSet.a();
    }

}
