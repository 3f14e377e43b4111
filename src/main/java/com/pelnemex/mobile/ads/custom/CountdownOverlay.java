/*
 * Places a countdown bar over an ad activity's content and drives it from a background timer that
 * ticks every 1.1 seconds. show wraps the content in a CustomFrameLayout, inflates the bar, and
 * wires the icon, skip and back actions to the listener along with the seconds counted so far,
 * then starts a CountdownTask. Each tick runs on the timer thread and posts its UI work to the
 * main handler. The stopped flag, set from activity start and stop events, makes ticks return
 * without counting, and cancel stops the timer when the activity is destroyed.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.sdk.core.AdColors;
import app.ads.sdk.core.AdLayouts;
import app.ads.sdk.core.AdStrings;
import app.ads.sdk.core.AdViewIds;
import ads.pangle.RewardAdLoader.ActivityRewardListener;
import com.pelnemex.common.MainHandlerHolder;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownOverlay {
    /**
     * Ticks counted since the last startCountdown; this is the value passed to the listener on
     * icon taps, skip taps and back presses, and it does not grow while stopped is true.
     */
    int elapsedSeconds = 0;
    private Timer timer;
    boolean stopped = false;
    Activity activity;

    public CountdownOverlay(Activity activity) {
        this.activity = activity;
    }

    private void startCountdown(Context context, ViewHolder holder, CountdownInfo info, ActivityRewardListener listener) {
        // A timer left over from an earlier call is cancelled first, so two tasks never tick the
        // same overlay at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        elapsedSeconds = 0;
        timer = new Timer();
        TimerTask task = new CountdownTask(this, info, listener, holder, context);
        // No initial delay and one run every 1100 ms, so each displayed second lasts 1.1 seconds
        // of real time.
        timer.schedule(task, 0, 1100);
    }

    final void hideBanner(Context context, ViewHolder holder) {
        holder.container.setVisibility(View.GONE);
    }

    final void showSkipText(Context context, ViewHolder holder) {
        holder.durationText.setTextColor(context.getResources().getColor(AdColors.resourceId));
        holder.countdownText.setVisibility(View.GONE);
        holder.skipText.setVisibility(View.VISIBLE);
    }

    final void hideCountdown(Context context, ViewHolder holder) {
        holder.durationText.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    final void setCountdownText(Context context, TextView textView, int seconds) {
        // seconds is passed as a String, so the resource's placeholder must accept a string
        // argument; a %d placeholder would throw IllegalFormatConversionException.
        textView.setText(String.format(context.getResources().getString(AdStrings.resourceId), seconds + ""));
    }

    // Moves the activity's content view into a CustomFrameLayout so back presses can be observed
    private CustomFrameLayout wrapContent(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        CustomFrameLayout wrapperLayout = new CustomFrameLayout(activity);
        ViewGroup parent = (ViewGroup) content.getParent();
        // A view can have only one parent, so content must be detached before the wrapper can take
        // it.
        parent.removeView(content);
        parent.addView(wrapperLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        wrapperLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return wrapperLayout;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    // Ends the countdown for good once its activity is destroyed.
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void show(CountdownInfo info, ActivityRewardListener listener) {
        CustomFrameLayout wrapperLayout = wrapContent(activity);
        wrapperLayout.setKeyListener(new CustomFrameLayout.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                if(listener != null) {
                    listener.onActivityResult(activity, elapsedSeconds);
                }
            }
        });
        // This is looked up again after wrapping; content keeps its id, so the same view is found,
        // now inside the wrapper.
        FrameLayout content = activity.findViewById(android.R.id.content);

        // The bar is inflated with no parent, so the XML root's layout params are dropped and
        // overlayParams below set full width, wrapped height and top gravity instead.
        View overlay = activity.getLayoutInflater().inflate(AdLayouts.resourceId, null);
        ViewHolder holder = new ViewHolder();
        holder.container = overlay.findViewById(AdViewIds.container);
        holder.icon = overlay.findViewById(AdViewIds.icon);
        holder.durationText = overlay.findViewById(AdViewIds.durationText);
        holder.divider = overlay.findViewById(AdViewIds.divider);
        holder.skipText = overlay.findViewById(AdViewIds.skipText);
        holder.countdownText = overlay.findViewById(AdViewIds.countdownText);

        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        overlayParams.gravity = Gravity.TOP;
        content.addView(overlay, overlayParams);

        // Without info, the bar keeps the layout's own icon visibility and texts, and the task
        // counts from its 30-second defaults.
        if (info != null) {
            holder.icon.setVisibility(info.shouldHideIcon() ? View.INVISIBLE : View.VISIBLE);
            holder.durationText.setText(String.valueOf(info.getDuration()));
            setCountdownText(activity, holder.countdownText, info.getSkipSeconds());
        }

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onActivityResult(activity, elapsedSeconds);
                }
            }
        });

        // Skip taps call onActivityStep, while icon taps and back presses call onActivityResult.
        holder.skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onActivityStep(activity, elapsedSeconds);
                }
            }
        });

        startCountdown(activity, holder, info, listener);
    }

    class CountdownTask extends TimerTask {
        final ViewHolder holder;
        final Context context;
        final CountdownOverlay overlay;
        final CountdownInfo info;
        final ActivityRewardListener listener;
        int remainingDuration;
        int remainingSkip;

        CountdownTask(CountdownOverlay overlay, CountdownInfo info, ActivityRewardListener listener, ViewHolder holder, Context context) {
            this.overlay = overlay;
            this.info = info;
            this.listener = listener;
            this.holder = holder;
            this.context = context;
            // Both counters start one above the configured seconds. For example, duration 15 and
            // skip 5 give remainingDuration 16 and remainingSkip 6, and a null info uses 30 for
            // both.
            int duration = info == null ? 30 : info.getDuration();
            remainingDuration = duration + 1;
            remainingSkip = (info == null ? 30 : info.getSkipSeconds()) + 1;
        }

        @Override
        public void run() {
            // While stopped, a tick returns before any counter changes, so the countdown pauses
            // instead of jumping ahead.
            if (overlay.stopped) {
                return;
            }

            // Worked case for duration 2: successive runs begin with remainingDuration 3, 2, 1, 0
            // and -1. CloseEnd is posted from the run that begins at 1 onward, Timeout is posted
            // on the run that begins at 0, and the run that begins at -1 cancels the task yet
            // still finishes its body, since TimerTask.cancel only stops later runs.
            if (remainingDuration < 0) {
                this.cancel();
            } else if (remainingDuration == 0) {
                MainHandlerHolder.getMainHandler().post(new TimeoutRunnable(this));
            }

            MainHandlerHolder.getMainHandler().post(new TickRunnable(this));
            remainingDuration--;
            remainingSkip--;
            elapsedSeconds++;

            // This is posted on every tick once remainingSkip is 0 or less; SkipEndRunnable fires
            // onAdFinished only when it reads exactly 0.
            if (remainingSkip <= 0) {
                MainHandlerHolder.getMainHandler().post(new SkipEndRunnable(this));
            }

            if (remainingDuration <= 0) {
                MainHandlerHolder.getMainHandler().post(new CloseEndRunnable(this));
            }
        }

        class TimeoutRunnable implements Runnable {
            final CountdownTask task;

            TimeoutRunnable(CountdownTask t) {
                this.task = t;
            }

            @Override
            public void run() {
                if (listener != null) {
                    listener.onActivityReady(task.overlay.activity);
                }
            }
        }

        class TickRunnable implements Runnable {
            final CountdownTask task;

            TickRunnable(CountdownTask t) {
                this.task = t;
            }

            @Override
            public void run() {
                // The counters are read when this runs on the main thread, which can be after the
                // timer thread's decrements.
                task.holder.durationText.setText(String.valueOf(task.remainingDuration));
                // Each tick hides the skip text, but SkipEndRunnable is posted after this in the
                // same run, so the skip text ends up visible once the skip count is over.
                task.holder.skipText.setVisibility(View.GONE);
                task.overlay.setCountdownText(context, task.holder.countdownText, task.remainingSkip);
            }
        }

        class SkipEndRunnable implements Runnable {
            final CountdownTask task;

            SkipEndRunnable(CountdownTask t) {
                this.task = t;
            }

            @Override
            public void run() {
                // With skip 5, remainingSkip starts at 6 and reaches 0 on the sixth run, about 5.5
                // s in, so onAdFinished fires then; later runs see negative values and only show
                // the skip text again.
                if (task.remainingSkip == 0 && task.listener != null) {
                    task.listener.onAdFinished();
                }
                task.overlay.showSkipText(context, task.holder);
            }
        }

        class CloseEndRunnable implements Runnable {
            final CountdownTask task;

            CloseEndRunnable(CountdownTask t) {
                this.task = t;
            }

            @Override
            public void run() {
                task.overlay.hideCountdown(context, task.holder);
                // The whole bar is hidden only when info asks for it; otherwise only the duration
                // text and divider disappear.
                if (task.info != null && task.info.shouldHideBanner()) {
                    task.overlay.hideBanner(context, task.holder);
                }
            }
        }
    }

    static class ViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView durationText;
        View divider;
        TextView skipText;
        TextView countdownText;

        private ViewHolder() {
        }
    }
}
