/*
 * Offers sharing through Facebook, Instagram or email, with an optional keywords checkbox. The
 * constructor styles the layout and hides each app button whose app is not installed. A tap posts
 * the matching task 200 ms later, and that task logs a Share event and calls the listener the
 * caller supplied. Callers must set a listener for each visible button before it is tapped. They
 * can call isKeywordsChecked inside that listener to choose what to share.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.LabelView;

public class ShareDialog extends Dialog {

    CheckBox keywordsBox;

    /**
     * Set by the caller through the setters below; each task calls its listener with a null view.
     */
    View.OnClickListener facebookListener;
    View.OnClickListener instagramListener;
    View.OnClickListener emailListener;

    /**
     * Each task is created once per dialog and reused, so repeated taps post the same runnable,
     * which reads the listener that is current when it runs.
     */
    Runnable facebookTask = new ShareFacebookTask(this);
    Runnable instagramTask = new ShareInstagramTask(this);
    Runnable emailTask = new ShareEmailTask(this);

    public ShareDialog(Context context, String title, boolean showKeywords, String keywordsText) {
        super(context, StyleResources.CustomDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.dialog_share);
        this.setCancelable(true);

        TarotNavigator.dataManager.setDialogWidth(this, context, true);

        View dialogLayout = this.findViewById(ViewIds.dialog_layout);
        TarotNavigator.dataManager.stylePanel(dialogLayout, true, false);

        this.findViewById(ViewIds.dialog_inner);

        LabelView titleView = (LabelView) this.findViewById(ViewIds.dialog_title);
        titleView.setText(title);

        TarotNavigator.dataManager.styleLabel(titleView);

        ImageView divider = (ImageView) this.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleSeparator(divider, true);

        keywordsBox = (CheckBox) this.findViewById(ViewIds.show_keywords);
        if (showKeywords){
            keywordsBox.setText(keywordsText);
            // Converts 10 dp to pixels with rounding and adds it to the existing left padding. At
            // density 2.0 that is (int)(20 + 0.5) = 20 px; at 1.5 it is (int)(15 + 0.5) = 15 px.
            final float scale = context.getResources().getDisplayMetrics().density;
            keywordsBox.setPadding( (int) (10*scale+0.5f) + keywordsBox.getPaddingLeft(), keywordsBox.getPaddingTop(), keywordsBox.getPaddingRight(), keywordsBox.getPaddingBottom() );
        }
        else {
            keywordsBox.setVisibility(View.GONE);
        }

        // This runs in both branches; a GONE checkbox is styled but takes no space.
        TarotNavigator.dataManager.styleBodyText(keywordsBox, true);

        Button facebookButton = (Button) this.findViewById(ViewIds.facebook_button);
        TarotNavigator.dataManager.styleButtonWithState(facebookButton, true);

        Button instagramButton = (Button) this.findViewById(ViewIds.instagram_button);
        TarotNavigator.dataManager.styleButtonWithState(instagramButton, true);

        Button emailButton = (Button) this.findViewById(ViewIds.email_button);
        TarotNavigator.dataManager.styleButtonWithState(emailButton, true);

        // Instagram gets a plain click listener, while Facebook and email go through
        // ButtonTouchListener; a hidden button gets no listener at all.
        if (TarotNavigator.isInstagramInstalled(context)){
            instagramButton.setOnClickListener(new InstagramClickListener(this));
        }
        else {
            instagramButton.setVisibility(View.GONE);
        }

        if (TarotNavigator.isFacebookInstalled(context)){
            facebookButton.setOnTouchListener(new ButtonTouchListener(new FacebookClickListener(this)));
        }
        else {
            facebookButton.setVisibility(View.GONE);
        }

        emailButton.setOnTouchListener(new ButtonTouchListener(new EmailClickListener(this)));
    }

    /**
     * Reads the checkbox even when it is hidden, in which case it returns the checked state the
     * layout gave it.
     */
    public boolean isKeywordsChecked(){
        return keywordsBox.isChecked();
    }


    public void setFacebookListener(View.OnClickListener listener){
        facebookListener = listener;
    }

    public void setInstagramListener(View.OnClickListener listener){
        instagramListener = listener;
    }

    public void setEmailListener(View.OnClickListener listener){
        emailListener = listener;
    }

}
