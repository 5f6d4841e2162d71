/*
 * Static helpers that build android view animations and run them on a given View: a card enter
 * effect mixing fade, scale and slide, press scaling, a move and grow to the screen centre,
 * several fades and an accordion height expand or collapse. Each call builds a fresh Animation;
 * only moveToCenter reads shared state, the screen size flag from dataManager. Helpers using
 * startAnimation begin at once, while the fades attach with setAnimation and begin on the view's
 * next drawn frame.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import static com.zalverel.tarotcore.TarotNavigator.dataManager;

public class CardAnimations {

    // ANIMATIONS –––––––––––––––––––––––––––––––––––––––––––

    public static void playEnterAnimation(final View rv, int duration) {

        // Animation
        Animation anim = CardAnimations.createExitAnimation();
        // A duration set on the returned AnimationSet is pushed to each child, replacing the 500
        // and 400 ms values they were built with.
        anim.setDuration(duration);

        // Run animation
        rv.startAnimation(anim);
    }

    /**
     * Creates the animation used when showing a card
     */
    public static Animation createEnterAnimation() {
        // Fades from transparent, shrinks from 110% to full size around the centre, and slides in
        // from 15% of the view's width to the right and 15% of its height above, all over 400 ms.
        AnimationSet set = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(400);
        set.addAnimation(fadeIn);

        Animation scaleIn = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(400);
        set.addAnimation(scaleIn);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(400);
        set.addAnimation(translate);

        // The set shares its interpolator, so one overshoot curve with tension 3.0 drives all
        // three parts and the card briefly passes its resting place before settling.
        set.setInterpolator(new OvershootInterpolator(3.0f));

        return set;
    }

    /**
     * Creates the animation used when showing a card
     */
    public static Animation createExitAnimation() {
        // Same as the enter effect, but the slide starts 15% left and 15% down and the fade runs
        // 500 ms, so the whole set lasts 500 ms.
        AnimationSet set = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        set.addAnimation(fadeIn);

        Animation scaleIn = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(400);
        set.addAnimation(scaleIn);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(400);
        set.addAnimation(translate);

        set.setInterpolator(new OvershootInterpolator(3.0f));

        return set;
    }


    /**
     * Creates the button on animation used on press
     *
     * @param view The view
     */
    public static void animatePressDown(View view) {
        animatePressDown(view, null);
    }

    /**
     * Creates the button on animation used on press
     *
     * @param view The view
     */
    public static void animatePressDown(View view, Animation.AnimationListener listener) {
        // Shrinks to 95% around the centre over 50 ms; fillAfter keeps the view shrunk until
        // animatePressUp scales it back from 95%.
        Animation a = new ScaleAnimation(1, 0.95f, 1, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(50);
        a.setFillAfter(true);
        // A null listener is skipped, which is how the one-argument overload gets a plain
        // animation.
        if (listener != null)
            a.setAnimationListener(listener);
        view.startAnimation(a);
    }


    /**
     * Creates the button off animation used on press
     *
     * @param view The view
     */
    public static void animatePressUp(View view) {
        animatePressUp(view, null);
    }

    /**
     * Creates the button off animation used on press
     *
     * @param view The view
     */
    public static void animatePressUp(View view, Animation.AnimationListener listener) {

        // Grows from 95% back to full size in 50 ms, starting from where animatePressDown left the
        // view.
        Animation a = new ScaleAnimation(0.95f, 1, 0.95f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(50);
        a.setFillAfter(true);
        if (listener != null)
            a.setAnimationListener(listener);
        view.startAnimation(a);
    }



    /**
     * Moves and resizes the desired view from it's location to the center of
     * the screen
     *
     * @param activity
     * @param v
     */
    public static void moveToCenter(Activity activity, View v, View toolbar) {
        AnimationSet set = new AnimationSet(true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels - toolbar.getMeasuredHeight();

        int[] points = new int[2];
        v.getLocationOnScreen(points);

        // The left edge that centres the view: on a 1080 px wide screen with a 300 px wide view
        // this is 540 - 150 = 390, so a view now at x 100 moves 290 px.
        int centerWidth = displaymetrics.widthPixels / 2 - v.getMeasuredWidth() / 2;
        int centerHeight = displaymetrics.heightPixels / 2 - (v.getMeasuredHeight() / 2) - height;

        // With absolute values a TranslateAnimation moves by pixel deltas from the view's current
        // spot, hence the on-screen position is subtracted from each target.
        Animation trans = new TranslateAnimation(0, centerWidth - points[0], 0, centerHeight - points[1]);
        trans.setDuration(800);
        trans.setFillAfter(true);
        set.addAnimation(trans);

        // Large screens grow the card to 175%, others to 200%, both around its centre over 300 ms
        // while the move takes 800 ms.
        if (dataManager.isLargeScreen()) {
            Animation scale = new ScaleAnimation(1.0f, 1.75f, 1.0f, 1.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            set.addAnimation(scale);
        } else {
            Animation scale = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            set.addAnimation(scale);
        }
        v.startAnimation(set);
    }

    /**
     * Fades in the given View
     *
     * @param inAnim
     */
    public static void fadeIn(View inAnim, int duration) {

        // Made visible first so the view gets drawn, which is what starts an animation attached
        // with setAnimation.
        inAnim.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        inAnim.setAnimation(anim);
        anim.setAnimationListener(new FadeInListener(inAnim));
    }

    /**
     * Fades in with a slight acceleration
     *
     * @param inAnim
     * @param duration
     */
    public static void fadeInAccelerate(View inAnim, int duration) {

        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());
        inAnim.setAnimation(anim);
        // Alpha is set to 1 so the view stays opaque after the fade, since an AlphaAnimation only
        // changes how the view is drawn while it runs.
        inAnim.setAlpha(1);
        inAnim.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out the given View
     *
     * @param outAnim
     */
    public static void fadeOut(View outAnim, int duration) {

        // Forced visible so the fade out is drawn even if the view was hidden.
        outAnim.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);
        outAnim.setAnimation(anim);
        anim.setAnimationListener(new AnimationHideListener(outAnim));
    }

    /**
     * Fades out the given View
     *
     * @param outAnim
     */
    public static void fadeOutWithFlag(View outAnim, int duration, boolean flag) {

        outAnim.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);

        outAnim.setAnimation(anim);
        anim.setAnimationListener(new HideOnEndListener(flag, outAnim));
    }

    /**
     * Fades out the given View with a specified delay
     *
     * @param outAnim
     * @param duration
     * @param delay
     */
    public static void fadeOutDelayed(View outAnim, int duration, int delay) {

        outAnim.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);
        // The start offset keeps the view fully shown for delay ms before fading; a delay of 200
        // with a duration of 300 finishes 500 ms after the start.
        anim.setStartOffset(delay);

        outAnim.setAnimation(anim);
        anim.setAnimationListener(new HideAnimationListener(outAnim));
    }

    // ACCORDION LIKE EXPAND / COLLAPSE

    /**
     * Expands a View area
     * @param v
     * @param listener
     */
    public static void expand(final View v, final Animation.AnimationListener listener) {
        v.measure(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Height drops to 0 before the view is made visible so it does not show at full size for a
        // frame before the height animation begins.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        HeightAnimation mAnimation = new HeightAnimation(v, targetHeight);
        mAnimation.setAnimationListener(listener);
        // Duration grows with height at 1.5 ms per dp: 300 px at density 2.0 is 150 dp, giving 225
        // ms; a zero height gives a zero duration.
        int duration = (int)((targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 1.5);
        mAnimation.setDuration(duration);
        mAnimation.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(mAnimation);
    }

    /**
     * Collapses a View area
     * @param v
     * @param listener
     */
    public static void collapse(final View v, Animation.AnimationListener listener) {
        // Starts from the last measured height, so the view must already have been measured, or
        // the height and the derived duration are both 0.
        final int initialHeight = v.getMeasuredHeight();
        Animation mAnimation = new CollapseAnimation(v, initialHeight);
        mAnimation.setAnimationListener(listener);
        int duration = (int) ((initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 1.5);
        mAnimation.setDuration(duration);
        mAnimation.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(mAnimation);
    }

}
