package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * The message shown when the journal has no spreads: an icon, header, description and a button,
 * sized by screen class.
 */
public class NoSpreadsJournalView extends LinearLayout implements ActivityHook {

    Activity activity;

    // Our view elements
    ImageView icon;
    TextView header;
    TextView button;
    TextViewWithImages description;

    boolean alwaysDark = false;

    /**
     * Constructor
     * @param context parent context
     */
    public NoSpreadsJournalView(Activity context) {
        super(context);

        // Save the activity instance
        activity = context;

        // Set our parameters
        this.setOrientation(LinearLayout.VERTICAL);
        Resources res = getResources();
        int padding = DisplayUtils.dpToPx(res, 5);
        this.setPadding(padding, padding, padding, padding);

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Create our child view
        inflater.inflate(LayoutIds.view_journal_nospreads, this, true);

        // Get our child elements
        icon = (ImageView) findViewById(ViewIds.icon);
        header = (TextView) findViewById(ViewIds.header_text);
        description = (TextViewWithImages) findViewById(
                ViewIds.description_text);
        button = (TextView) findViewById(ViewIds.button_text);

        /*
         * Force image resolutions and positioning based on resolution
         */
        int margin;
        // The checks run in order from largest to smallest: extra large screens get a 350 dp icon
        // and x3 images, and large screens get 250 dp and x2.
        if(TarotNavigator.dataManager.isLargeScreen()) {
            int size = DisplayUtils.dpToPx(res,
                    350);
            LinearLayout.LayoutParams iconParams =
                    (LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParams.height = size;
            iconParams.width = size;

            margin = DisplayUtils.dpToPx(res, 30);
            LinearLayout.LayoutParams textParams =
                    (LinearLayout.LayoutParams) description.getLayoutParams();
            textParams.rightMargin = margin;
            textParams.leftMargin = margin;
            description.setImageHeightMultiple(3);
        } else if(TarotNavigator.dataManager.isMediumScreen()) {
            int size = DisplayUtils.dpToPx(res,
                    250);
            LinearLayout.LayoutParams iconParams =
                    (LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParams.height = size;
            iconParams.width = size;

            margin = DisplayUtils.dpToPx(res, 20);
            LinearLayout.LayoutParams textParams =
                    (LinearLayout.LayoutParams) description.getLayoutParams();
            textParams.rightMargin = margin;
            textParams.leftMargin = margin;
            description.setImageHeightMultiple(2);
        } else if(TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            int size = DisplayUtils.dpToPx(res,
                    150);
            LinearLayout.LayoutParams iconParams =
                    (LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParams.height = size;
            iconParams.width = size;

            margin = DisplayUtils.dpToPx(res, 5);
            LinearLayout.LayoutParams textParams =
                    (LinearLayout.LayoutParams) description.getLayoutParams();
            textParams.rightMargin = margin;
            textParams.leftMargin = margin;
            description.setImageHeightMultiple(1.5);
        } else {
            description.setImageHeightMultiple(1.5);
        }
    }

    /**
     * Set our dark mode state
     * @param dark true for "dark" mode
     */
    public void setAlwaysDark(boolean dark) {
        // Only affects styling applied afterwards, so call this before setHeader, setDescription
        // and setButton.
        alwaysDark = dark;
    }

    /**
     * Set the icon
     * @param resId drawable id
     */
    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Set the icon via an id
     * @param nameId id
     */
    public void setIconName(String nameId) {
        int drawable = BitmapUtils.getDrawableId(getResources(),
                nameId);
        icon.setImageResource(drawable);
    }

    /**
     * Set a spread icon via id
     * @param nameId spread id
     */
    public void setSpreadIconName(String nameId) {
        // Use the theme's own icon variant if it has one,
        // otherwise the "_light" variant for light themes
        // that support it.
        Theme inUse = TarotNavigator.dataManager.getTheme();
        // A theme-specific icon suffix takes priority; the "_light" suffix is only used when the
        // theme supports dark icons and is not dark itself.
        if(inUse.spreadIcons != null) {
            nameId += "_" + inUse.spreadIcons;
        } else if(inUse.supportDarkSpreadIcons) {
            if(!inUse.darkTheme) {
                nameId += "_light";
            }
        }
        int drawable = BitmapUtils.getDrawableId(getResources(),
                nameId);
        icon.setImageResource(drawable);
    }

    /**
     * Set the header text
     * @param value text
     */
    public void setHeader(String value) {
        header.setText(value);
        TarotNavigator.dataManager.styleBoldText(header,
                alwaysDark);
    }

    /**
     * Set the description text
     * @param value text
     */
    public void setDescription(String value) {
        description.setText(value);
        TarotNavigator.dataManager.styleLineSpaced(description,
                alwaysDark);
    }

    /**
     * Set the button text and show button
     * @param value text
     */
    public void setButton(String value, final View.OnClickListener listener) {
        button.setText(value);
        TarotNavigator.dataManager.styleSecondaryLink(button,
                alwaysDark);
        // The listener is given to a touch listener that also darkens the text, not to
        // setOnClickListener.
        button.setOnTouchListener(new TextDarkenTouchListener(listener));
    }

    /**
     * The ActivityHook methods do nothing here, since this view has no host state, scroll view or
     * results.
     */
    @Override
    public void onAttachActivity(ThemedActivity activity) {
    }

    @Override
    public void onDetachActivity(ThemedActivity activity) {
    }

    @Override
    public void setScrollView(ScrollView parent) {
    }

    @Override
    public void release() {
    }

    /**
     * Handle the result
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent
     * @return true if handled
     */
    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

}
