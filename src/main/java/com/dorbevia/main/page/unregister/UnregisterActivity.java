/*
 * Shows the account deletion screen: it colors the marked span of the agreement text, keeps the
 * view model's agreed flag and the confirm button's background in step with the checkbox, and
 * closes on a rightward swipe. Every touch passes through dispatchTouchEvent, which feeds a
 * VelocityTracker and compares raw coordinates with the ACTION_DOWN point before normal dispatch
 * continues. Every finish, by swipe or otherwise, plays the close animation.
 */
package com.dorbevia.main.page.unregister;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbevia.main.AnimRes;
import com.dorbevia.main.ConfirmButtonRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.VariableIds;
import com.dorbevia.main.databinding.UnregisterBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 用户账号注销页面。
 */
@Route(path = "/main/unregister")
public class UnregisterActivity extends BaseActivity<UnregisterBinding, UnregisterViewModel> {

    /**
     * Raw screen coordinates of the last ACTION_DOWN, the reference point for swipe distance.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    /**
     * Obtained on the first event after a reset and recycled and cleared on ACTION_UP, so each
     * gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.unregister;
    }

    @Override
    public int initVariableId() {
        return VariableIds.viewModel;
    }

    @Override
    public void k() {
        me.goldze.mvvmhabit.j.f.d(this, false);
        me.goldze.mvvmhabit.j.f.h(this);
        me.goldze.mvvmhabit.j.f.f(this, true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
    }

    @Override
    public void initData() {
        super.initData();
        highlightAgreementText();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // confirmCommand in the view model does nothing while agreed is false.
                viewModel.agreed.set(isChecked);
                binding.confirmText.setBackgroundResource(isChecked ?
                        ConfirmButtonRes.enabled : ConfirmButtonRes.disabled);
            }
        });
    }


    /**
     * 此方法用于监听手机触摸滑动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取滑动事件的X,Y坐标值
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                moveY = event.getRawY();

                //判断滑动方向
                int diffX = (int) (moveX - downX);
                int diffY = (int) (moveY - downY);
                int velocityY = getVerticalVelocity();
                // A swipe is more than 50 px right, under 100 px up or down, and slower than 1000
                // px/s vertically; e.g. down at (100, 500) and move to (160, 540) gives diffX 60
                // and diffY 40, which closes the screen if vertical speed is low. The event is
                // still dispatched afterwards.
                if (diffX > 50 && diffY < 100 && diffY > -100 && velocityY < 1000) {
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    private int getVerticalVelocity() {
        // Units of 1000 give pixels per second; the absolute value treats up and down alike.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    private void highlightAgreementText() {
        String checkText = getResources().getString(StringRes.unregisterAgreement);
        String[] split = checkText.split("#");
        if (split.length < 2) {
            return;
        }

        String target = checkText.replace("#", "");
        int start = split[0].length();
        int end = start + split[1].length();
        SpannableStringBuilder ss = new SpannableStringBuilder(target);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#339DFF"));
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreeCheckBox.setText(ss);
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }
}
