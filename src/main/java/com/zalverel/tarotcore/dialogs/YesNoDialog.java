/*
 * Asks a question with yes and no link buttons and, for pro users when save text is given, a third
 * save button. Each button's touch listener posts a task 200 ms later. The task calls the listener
 * set through setYesListener, setNoListener or setExtraListener, always with a null view. Callers
 * build the dialog, set the message and the listeners needed, then show it. Listeners are read
 * only when a task runs, so they can be set after construction.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.regex.Pattern;

public class YesNoDialog extends Dialog {
    TextView yesButton;
    TextView noButton;
    TextView notificationText;

    /**
     * Each listener must be set before its button can be tapped, because the tasks call it with no
     * null check.
     */
    View.OnClickListener yesListener;
    View.OnClickListener noListener;
    View.OnClickListener extraListener;

    /**
     * One task per button, created once and reused, so each run calls whichever listener is set at
     * that moment.
     */
    Runnable yesTask = new YesActionTask(this);
    Runnable noTask = new NoActionTask(this);
    Runnable extraTask = new ExtraActionTask(this);

    public YesNoDialog(Context context, final String yesText, final String noText, final String saveText) {
        super(context, StyleResources.CustomDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.dialog_yes_no);
        this.setCancelable(true);

        TarotNavigator.dataManager.setDialogWidth(this, context, false);

        View dialogLayout = this.findViewById(ViewIds.dialog_layout);

        noButton = (TextView) this.findViewById(ViewIds.no_button);
        yesButton = (TextView) this.findViewById(ViewIds.yes_button);
        TextView saveButton = (TextView) this.findViewById(ViewIds.save_button);
        boolean showSave = true;

        // The save button appears only when the user is pro and save text was given. The one- and
        // three-argument constructors pass null, so they never show it.
        if (PreferenceStore.isPro(context) && saveText != null){
            saveButton.setText(saveText);
            TarotNavigator.dataManager.styleSecondaryLink(saveButton, true);
            saveButton.setOnTouchListener(new TextDarkenTouchListener(new SaveButtonClickListener(this)));
        }
        else {
            showSave = false;
            saveButton.setVisibility(View.GONE);
        }

        // Compact screens get 20 dp padding at the sides and 50 dp at top and bottom, plus outer
        // margins on the no and yes buttons.
        if (TarotNavigator.dataManager.isCompact()){
            int paddingH = DisplayUtils.dpToPx(context.getResources(), 20);
            int paddingV = DisplayUtils.dpToPx(context.getResources(), 50);
            dialogLayout.setPadding(paddingH, paddingV, paddingH, paddingV);
            // Margins are wider when only two buttons share the row: 100 dp each with no save
            // button, 40 dp with one.
            int margin = showSave ? 40 : 100;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noButton.getLayoutParams();
            params.leftMargin = DisplayUtils.dpToPx(context.getResources(), margin);
            params = (LinearLayout.LayoutParams) yesButton.getLayoutParams();
            params.rightMargin = DisplayUtils.dpToPx(context.getResources(), margin);
        }

        TarotNavigator.dataManager.styleView(dialogLayout);

        notificationText = (TextView) this.findViewById(ViewIds.notification_text);
        TarotNavigator.dataManager.styleBodyText(notificationText, true);

        yesButton.setText(yesText);

        TarotNavigator.dataManager.styleSecondaryLink(yesButton, true);
        yesButton.setOnTouchListener(new TextDarkenTouchListener(new YesButtonClickListener(this)));

        noButton.setText(noText);

        TarotNavigator.dataManager.styleSecondaryLink(noButton, true);
        noButton.setOnTouchListener(new TextDarkenTouchListener(new NoButtonClickListener(this)));
    }

    public YesNoDialog(Context context){
        // Uses the app's yes and no strings and shows no save button.
        this(context, context.getResources().getString(StringResources.yes), context.getResources().getString(StringResources.no));
    }


    public YesNoDialog(Context context, final String yesText, final String noText){
        this(context, yesText, noText, null);
    }

    public void setNotificationText(String message){
        notificationText.setText(message);
    }

    /**
     * The gravity is an android.view.Gravity value such as Gravity.CENTER, applied to the message
     * text.
     */
    public void setNotificationTextGravity(String message, int gravity){
        notificationText.setText(message);
        notificationText.setGravity(gravity);
    }

    public void linkifyText(String text){
        Pattern pattern = Pattern.compile(text);
        Linkify.addLinks(notificationText, pattern, "http://");
    }

    /**
     * INVISIBLE rather than GONE keeps the no button's space, so the yes button stays in place.
     * The close label is a fixed string, not a resource.
     */
    public void showCloseOnly(){
        noButton.setVisibility(View.INVISIBLE);
        yesButton.setText("close");
    }

    public void setYesListener(View.OnClickListener listener){
        yesListener = listener;
    }

    public void setNoListener(View.OnClickListener listener){
        noListener = listener;
    }

    public void setExtraListener(View.OnClickListener listener){
        extraListener = listener;
    }
}
