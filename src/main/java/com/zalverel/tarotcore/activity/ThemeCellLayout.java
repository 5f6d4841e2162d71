/*
 * Builds one tappable theme cell: the theme's image fills the cell and a small lock icon is pinned
 * to its top-right corner. The theme is stored as the view tag, and ThemeSettingsLoadTask reads it
 * back as a Theme to match cells against the selected theme. Background drawables and pressed
 * state are redirected to the inner image, so the cell's styling shows on its picture rather than
 * behind its children.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * This view extends {@link android.widget.RelativeLayout} to contain the theme cell image and
 * a lock image in its top right corner.
 */
class ThemeCellLayout extends RelativeLayout {

    final ThemeSettingsActivity activity;
    ImageView image;

    /**
     * Constructor.
     *
     * @param view The view to display the theme image.
     * @param t1 The theme represented by this cell.
     */
    public ThemeCellLayout(ThemeSettingsActivity activity, Context context, ImageView view, Theme t1) {
        super(context);

        this.activity = activity;

        image = view;

        // Read back by ThemeSettingsLoadTask through getTag and cast to Theme, so it must be the
        // Theme instance for this cell.
        setTag(t1);
        addView(image, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(context);
        // Picks the lock icon by the theme's darkTheme flag: dark themes get btn_locked and light
        // themes get btn_locked_dark.
        if (t1.darkTheme) {
            imageView.setImageResource(DrawableIds.btn_locked);
        }
        else {
            imageView.setImageResource(DrawableIds.btn_locked_dark);
        }

        Resources res = context.getResources();

        // The lock icon is a 30dp square.
        int buttonSize = DisplayUtils.dpToPx(res, 30);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize,
                buttonSize);

        // The icon's top and right margin is 10dp on large screens and 5dp otherwise, inset from
        // the top-right corner set by the rules below.
        if (DisplayUtils.isLargeScreen(context)) {
            layoutParams.topMargin = layoutParams.rightMargin
                    = DisplayUtils.dpToPx(res, 10);
        } else {
            layoutParams.topMargin = layoutParams.rightMargin
                    = DisplayUtils.dpToPx(res, 5);
        }

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(imageView, layoutParams);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        image.setImageDrawable(background);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Only the inner image takes the pressed state, so the press highlight shows on the
        // picture.
        image.setPressed(pressed);
    }
}
