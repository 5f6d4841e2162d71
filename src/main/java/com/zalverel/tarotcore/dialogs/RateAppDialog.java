/*
 * Builds the rate-the-app prompt with four choices: rate, remind later, email feedback and no
 * thanks. The constructor inflates and styles the layout and logs a screen view. It adjusts sizes
 * for compact phones and for layout mode 1, then wraps each choice's click listener in a touch
 * listener. Every choice ends by posting dismissTask, which cancels this dialog after 200 or 500
 * ms. The listeners use the stored activity for their own work.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

public class RateAppDialog extends Dialog {
    /**
     * Kept for the click listeners, which pass it on when sending the feedback email, showing the
     * spread dialog and resetting the rate counters.
     */
    Activity activity;

    /**
     * One shared task, so every choice closes the dialog the same way, through cancel.
     */
    Runnable dismissTask = new RateDismissTask(this);

    public RateAppDialog(Activity activity) {
        super(activity, StyleResources.CustomDialog);
        this.activity = activity;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.dialog_rate_app);

        TarotDatabase.defaultListener.trackScreen(activity, "dialog - rate");

        TarotNavigator.dataManager.setDialogSize(this, activity);

        Resources resources = this.getContext().getResources();

        View rateLayout = this.findViewById(ViewIds.dialog_layout);
        ThemeStyles.applyDialogBorder(rateLayout);

        Button btn_data = (Button) this.findViewById(ViewIds.rate_button);
        btn_data.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.star, 0, 0, 0);
        ThemeStyles.styleButton(btn_data);

        TextView remindLaterView = (TextView) this.findViewById(ViewIds.remind_button);
        ThemeStyles.styleMontserratLight(remindLaterView);

        TextView emailView = (TextView) this.findViewById(ViewIds.email_button);
        ThemeStyles.styleMontserratLight(emailView);

        TextView noThanksView = (TextView) this.findViewById(ViewIds.no_button);
        ThemeStyles.styleMontserratLight(noThanksView);

        // Only compact non-tablet screens get the fixed 55 dp button bar; every other screen keeps
        // the layout's height.
        if (!TarotNavigator.dataManager.isTabletScreen() && TarotNavigator.dataManager.isCompact()){
            ViewGroup buttonBar = (ViewGroup) this.findViewById(ViewIds.bottom_buttons);
            buttonBar.getLayoutParams().height = DisplayUtils.dpToPx(resources, 55);
        }

        // Layout mode 1 adds a 10 dp top margin: on the rate button for tablets and on the
        // no-thanks text otherwise. The existing layout params are edited in place rather than
        // replaced.
        if (TarotNavigator.layoutMode == 1){
            int margin = DisplayUtils.dpToPx(resources, 10);
            if (TarotNavigator.dataManager.isTabletScreen()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_data.getLayoutParams();
                params.topMargin = margin;
            }
            else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noThanksView.getLayoutParams();
                params.topMargin = margin;
            }
        }

        // The rate button uses ButtonTouchListener and the three text choices use
        // TextDarkenTouchListener; each wrapper is given the click listener to call.
        btn_data.setOnTouchListener(new ButtonTouchListener(new RateNowClickListener(this)));
        remindLaterView.setOnTouchListener(new TextDarkenTouchListener(new RemindLaterClickListener(this)));
        emailView.setOnTouchListener(new TextDarkenTouchListener(new RateEmailClickListener(this)));
        noThanksView.setOnTouchListener(new TextDarkenTouchListener(new RateNoClickListener(this)));
    }
}
