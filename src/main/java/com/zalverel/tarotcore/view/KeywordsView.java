package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card's keywords, written in large light letters across the middle of the view; SpreadExporter
 * draws it over the darkened image of a single card.
 */
public class KeywordsView extends LinearLayout {

    TextView keywordsText;

    public KeywordsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        keywordsText = new TextView(context);
        keywordsText.setGravity(Gravity.CENTER);
        keywordsText.setTextColor(Color.WHITE);
        keywordsText.setShadowLayer(4f, 2f, 2f, Color.BLACK);
        addView(keywordsText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setKeywords(String keywords) {
        keywordsText.setText(keywords);
    }

    /**
     * The letters and margins grow with the width the view is given, so the keywords fill an image
     * of any size alike: a tenth of the width per line, with a twentieth on each side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width can come as 0. Then the text size and padding from an earlier pass
        // are kept.
        if (width > 0) {
            // For example, at 800 px wide the letters are 80 px and each margin is 40 px.
            keywordsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 10f);
            int margin = width / 20;
            // The padding is set before super.onMeasure, so this same pass measures the text
            // inside the new margins.
            setPadding(margin, margin, margin, margin);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
