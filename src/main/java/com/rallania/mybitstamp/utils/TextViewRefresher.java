/*
 * Plays the anim_popout animation on a text view and swaps in the new text only once it finishes,
 * so the change lands at the end of the effect.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.rallania.mybitstamp.R;

public class TextViewRefresher implements Animation.AnimationListener {

    private TextView textview;
    private Animation animation;
    private Context context;
    private String text;

    public TextViewRefresher(Context context, TextView textview, String text) {
        this.context = context;
        this.textview = textview;
        this.text = text;
        this.animation = AnimationUtils.loadAnimation(context, R.anim.anim_popout);
        animation.setAnimationListener(this);
    }

    /**
     * delay is the start offset in milliseconds; start(300) waits 300 ms before the animation
     * begins.
     */
    public void start(int delay) {
        animation.setStartOffset(delay);
        textview.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing afterwards drops the finished animation from the view.
        textview.setText(text);
        textview.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
