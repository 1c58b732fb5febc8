/*
 * Holds a slide-down animation helper that moves a view off downward and then tells MainActivity
 * the options view is gone.
 */
package com.solbelix.signature_maker.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solbelix.signature_maker.MainActivity;

public class AnimationUtils {

    public static void slideDown(final View view, Context homeActivity){
        // Y moves from the current spot by the view's own height; a view not yet laid out has
        // height 0 and so does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(500);
        // Keeps the view at its translated position after the 500 ms run; without this it would
        // snap back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The context is cast to MainActivity here, so passing any other context throws
            // ClassCastException when the animation ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                ((MainActivity) homeActivity).onSignatureOptionsViewGone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);

    }

}
