// Stand-in for FlycoAnimation's ZoomInExit (not in any registry here): a dialog's dismiss animation
// that shrinks its view while fading it out.
package com.flyco.animation.ZoomExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomInExit extends BaseAnimatorSet {

    @Override
    protected Animator[] animators(View view) {
        return new Animator[] {ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f)};
    }

    @Override
    protected long duration() {
        return 300;
    }
}
