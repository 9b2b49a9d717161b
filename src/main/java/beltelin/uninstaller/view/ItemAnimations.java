/*
 * After a 150 ms delay, runs a 600 ms entrance that tilts the row back from 30 degrees on the X
 * axis while its alpha dips to 0.25 and returns, slowing toward the end.
 */
package beltelin.uninstaller.view;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Plays the entrance animation of a list row.
 */
public class ItemAnimations {

    public static void animateEntrance(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 30f, 0f), ObjectAnimator.ofFloat(view, "alpha", 1f,
                0.25f, 1f));
        animatorSet.setDuration(600L);
        animatorSet.setStartDelay(150L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

}
