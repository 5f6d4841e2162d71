/*
 * Shows a theme preview. The theme's swatch bitmap fills the background, and the card back named
 * by the theme's "cardback" preference sits centered on top with a 20dp margin all round. The
 * constructor adds the card view at the deck's card size, and setTheme picks its image. Each
 * layout that changes bounds redraws the swatch at the view's size and resizes the card.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * View which shows a theme's swatch background and card back
 */
public class PurchaseThemeView extends FrameLayout {

    Theme theme;
    ImageView cardBackView;

    public PurchaseThemeView(Context context) {
        this(context, null);
    }

    public PurchaseThemeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The card is first sized from the deck's card size, and onLayout then resizes it to match
        // the view's width.
        Resources r = getResources();

        cardBackView = new ImageView(context);

        int cardWidth = TarotDatabase.cardManager.cardWidth;
        int cardHeight = TarotDatabase.cardManager.cardHeight;
        FrameLayout.LayoutParams cardBackParams = new FrameLayout.LayoutParams(
                cardWidth,
                cardHeight);

        cardBackParams.gravity = Gravity.CENTER;
        int shadowInset = DisplayUtils.dpToPx(r, 20);
        cardBackParams.leftMargin = shadowInset;
        cardBackParams.topMargin = shadowInset;
        cardBackParams.rightMargin = shadowInset;
        cardBackParams.bottomMargin = shadowInset;

        addView(cardBackView, cardBackParams);
    }


    /**
     * The preference's default value is a drawable name, looked up in TarotDatabase.packageName. A
     * theme with no "cardback" entry hides the card view instead.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;

        Resources r = getResources();
        PreferenceOption cardBack = (PreferenceOption) this.theme.preferences.get("cardback");
        if (cardBack != null) {
            int cardBackResourceId = r.getIdentifier(TarotDatabase.packageName + ":drawable/" + cardBack.defaultValue, null, null);
            cardBackView.setImageResource(cardBackResourceId);
        } else {
            // Hide the card back
            cardBackView.setVisibility(GONE);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // theme must already be set by this point, since the swatch is built from it. The changed
        // check keeps the bitmap from being rebuilt on layouts that leave the bounds as they were.
        if (changed) {

            int myWidth = right - left;

            // Set the background
            Bitmap swatchBitmap = theme.getSwatchBitmap(getResources(), myWidth, (bottom - top), (byte) 0);
            setBackgroundDrawable(new BitmapDrawable(swatchBitmap));


            FrameLayout.LayoutParams cardBackParams = (FrameLayout.LayoutParams) cardBackView.getLayoutParams();
            // The card takes a third of the view's width, and its height comes from the deck's
            // aspect ratio. A 600px-wide view gives a 200px card, which is 300px tall if the ratio
            // is 1.5.
            cardBackParams.width = (myWidth / 3);
            cardBackParams.height = (int) (cardBackParams.width * TarotDatabase.cardManager.aspectRatio);
        }
    }

}
