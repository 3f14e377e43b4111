// Stand-in for FlycoAnimation's BaseAnimatorSet (not in any registry here): an animation that a
// dialog plays on its content view, telling the listener when it ends.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    private AnimatorSet running;

    /** The animators that move the view, played together. */
    protected abstract Animator[] animators(View view);

    protected abstract long duration();

    public void playOn(View view, Animator.AnimatorListener listener) {
        running = new AnimatorSet();
        running.playTogether(animators(view));
        running.setDuration(duration());
        if (listener != null) {
            running.addListener(listener);
        }
        running.start();
    }

    public boolean isRunning() {
        return running != null && running.isStarted();
    }
}
