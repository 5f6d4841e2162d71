/*
 * Fills one rule row from a Reading. It shows an 80 dp square image of the reading's schema entry,
 * which opens the browse screen when tapped, and the reading's trimmed text. Each whole-word
 * occurrence of the reading's link word in that text becomes a link into the browse path.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.regex.Pattern;

class SpreadRuleHolder
{
    final SpreadRuleListView listView;
    AsyncImageView ruleImage;
    TextView ruleText;

    public SpreadRuleHolder(SpreadRuleListView parent, View rowView)
    {
        listView = parent;

        ruleImage = (AsyncImageView) rowView.findViewById(ViewIds.rule_image);
        ruleText = (TextView) rowView.findViewById(ViewIds.rule_text);
        TarotNavigator.dataManager.styleHeading(ruleText, false);
    }

    public void bind(Reading item)
    {
        SchemaEntry card = item.getSchemaEntry();

        Resources r = listView.getResources();
        int cardWidth = DisplayUtils.dpToPx(r, 80);
        // The image is square: height equals the width in pixels.
        int cardHeight = cardWidth;


        // Load the image
        ruleImage.loadImage(card.getResourceId(r), cardWidth, cardHeight);
        // A new touch listener on every bind replaces the old one, so a recycled row opens the
        // entry it now shows.
        ruleImage.setOnTouchListener(new ViewClickTouchListener(new OpenBrowseClickListener(this, card)));

        TarotNavigator.dataManager.styleHeading(ruleText, false);
        TarotNavigator.dataManager.setLinkColor(ruleText, false);

        String ruleDesc = item.text.trim();
        ruleText.setText(ruleDesc);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ruleText.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, ruleImage.getId());
        // The text sits to the right of the image, with 5 dp of left padding.
        ruleText.setPadding(DisplayUtils.dpToPx(r, 5), 0, 0, 0);


        // Manually add links to paragraphs
        Pattern replace = Pattern.compile("\\b" + item.linkWord + "\\b");
        // Linkify puts this scheme in front of the matched text. The link is therefore content
        // authority + browse path + schema title + "/" + entry title + "/" + the matched word.
        String replaceWith = TarotNavigator.contentAuthority +
                TarotNavigator.browsePath +
                item.getSchemaEntry().getSchema().title + "/" + item.getSchemaEntry().title + "/";
        Linkify.addLinks(ruleText, replace, replaceWith);

    }
    
}
