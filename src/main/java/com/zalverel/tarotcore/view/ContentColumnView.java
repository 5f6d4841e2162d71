/*
 * Builds a vertical, bordered column of content rows: body text, captions, small text,
 * icon-and-caption rows, and rows of theme icons or purchase tiles. Each add method builds its
 * views and hands them to addView2 or addIndentedView, which give the row full width, wrapped
 * height and 5dp top and bottom margins. Icon and tile sizes are derived from the shared screen
 * width in TarotNavigator.dataManager, so that value must be set before rows are added. The
 * ActivityHook callbacks do nothing here.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Iterator;
import java.util.List;

public class ContentColumnView extends LinearLayout implements ActivityHook {

    public ContentColumnView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ThemeStyles.applyBorder(this);
    }

    /**
     * Every row not added through addIndentedView goes through here.
     */
    public void addView2(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = DisplayUtils.dpToPx(getResources(), 5);
        addView(view, params);
    }

    /**
     * indent is in dp and applies to both sides; zero or negative leaves the side margins at 0.
     */
    public void addIndentedView(View view, int indent) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = DisplayUtils.dpToPx(getResources(), 5);

        if (indent > 0) {
            params.leftMargin = params.rightMargin = DisplayUtils.dpToPx(getResources(), indent);
        }

        addView(view, params);
    }

    /**
     * imageIds must hold Integer drawable ids and must not be empty, since its size is a divisor
     * in the multi-icon branch.
     */
    public void addThemeIcons(List imageIds) {
        final Context context = getContext();
        Resources resources = context.getResources();

        // A single icon takes half the row rather than all of it. Example at density 3 with
        // screenWidth 1080: pad 30px and margin 3px give (1080 - 30) / 2 - 6 = 519px square.
        if (imageIds.size() == 1) {
            /* Only one icon to be shown, size it to half the available width */
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);

            int margin = DisplayUtils.dpToPx(resources, 1);
            int pad = DisplayUtils.dpToPx(resources, 10);
            int iconSize = (TarotNavigator.dataManager.screenWidth - pad) / 2 - (margin * 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            lp.rightMargin = margin;
            lp.leftMargin = margin;

            ImageView imageView = new ImageView(context);
            imageView.setImageResource((Integer) imageIds.get(0));
            layout.addView(imageView, lp);

            addView2(layout);
        }
        else {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);

            int margin = DisplayUtils.dpToPx(resources, 1);
            int pad = DisplayUtils.dpToPx(resources, 10);
            // Each icon gets an equal share of the padded width, minus its own margins. Example
            // with three icons at density 3: (1080 - 30) / 3 - 6 = 344px each.
            int iconSize = (TarotNavigator.dataManager.screenWidth - pad) / imageIds.size() - (margin * 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            lp.rightMargin = margin;
            lp.leftMargin = margin;

            // All icons share one LayoutParams instance, so every icon has the same size and
            // margins.
            for (Iterator iterator = imageIds.iterator(); iterator.hasNext(); ) {
                int resId = (Integer) iterator.next();
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(resId);
                layout.addView(imageView, lp);
            }

            addView2(layout);
        }
    }

    public void addThemeViews(List themes, int status) {
        /* Add a row of theme views */
        final Context context = getContext();
        Resources resources = context.getResources();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        int margin = DisplayUtils.dpToPx(resources, 4);
        int pad = DisplayUtils.dpToPx(resources, 20);
        int viewSize;

        // One or two themes both use half the width, so a single tile does not fill the row.
        // Example at density 3 with screenWidth 1080: (1080 - 60) / 2 = 510.
        if (themes.size() <= 2) {
            viewSize = (TarotNavigator.dataManager.screenWidth - pad) / 2;
        }
        else {
            viewSize = (TarotNavigator.dataManager.screenWidth - pad) / themes.size();
        }

        // Margins are taken out after the division so each tile plus its 4dp side margins fits its
        // share; continuing the example, 510 - 24 = 486px square.
        viewSize -= margin * 2;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewSize, viewSize);
        lp.rightMargin = margin;
        lp.leftMargin = margin;

        for (Iterator iterator = themes.iterator(); iterator.hasNext(); ) {
            Theme theme = (Theme) iterator.next();
            PurchaseThemeView view = new PurchaseThemeView(context);
            view.setTheme(theme);
            layout.addView(view, lp);
        }

        addView2(layout);
    }

    /**
     * Body-styled text, not indented.
     */
    public void addText(String text, int gravity) {
        //Add a text view to the layout
        TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(text);
        ThemeStyles.styleBodyText(textView);
        addView2(textView);

    }

    /**
     * Serif subtitle, indented 5dp on both sides.
     */
    public void addCaption(String text, int gravity) {
        //Add a text view to the layout
        TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(text);
        ThemeStyles.styleSerifSubtitle(textView);
        addIndentedView(textView, 5);
    }

    /**
     * The icon is 100dp square; margin is in dp and adds a gap only between icon and caption, and
     * only when positive.
     */
    public void addIconRow(int iconId, int margin, String captionText, int gravity) {
        final Context context = getContext();
        Resources resources = getResources();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        //Add the icon image to the content view
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconId);

        //Define the layout settings for the icon image
        int dim = DisplayUtils.dpToPx(resources, 100);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dim, dim);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        //Check if a margin value to apply was specified
        if (margin > 0) {
            layoutParams.rightMargin = DisplayUtils.dpToPx(resources, margin);
        }

        layout.addView(iconView, layoutParams);

        //Add a text view to the layout
        TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(captionText);
        ThemeStyles.styleSerifSubtitle(textView);

        // The caption wraps its content, so a long caption wraps beside the fixed-size icon rather
        // than below it.
        layout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView2(layout);
    }

    /**
     * Light-styled text, indented 5dp on both sides like captions.
     */
    public void addSmallText(String text, int gravity) {
        //Add a text view to the layout
        TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(text);
        ThemeStyles.styleMontserratLight(textView);
        addIndentedView(textView, 5);
    }

    @Override
    public void onAttachActivity(ThemedActivity activity) {

    }

    @Override
    public void onDetachActivity(ThemedActivity activity) {

    }

    @Override
    public void setScrollView(ScrollView scrollView) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves the result to other handlers.
        return false;
    }
}
