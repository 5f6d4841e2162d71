/*
 * Shows web pages in a WebView with zoom enabled and a window progress bar. A VIEW intent loads
 * the second path segment of its data URI; otherwise the extras decide, loading an explicit "url",
 * a mobile Wikipedia article for a card or schema option, or, when an "action" is given, a gift
 * search page for the card. With no action and neither a card nor a schema option found, the
 * activity finishes; with no extras at all nothing is loaded.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

public class WebViewActivity extends ThemedActivity {
    SchemaEntry association;
    Card card;

    @Override
    public void onCreate(Bundle savedInstanceState){
        shareEnabled = true;
        // requestFeature has to come before any content is set, or the window throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setTitle("Galaxy Tarot: Wikipedia");
        setContentView(LayoutIds.web);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                Window.PROGRESS_VISIBILITY_ON);

        WebView webHolder= (WebView) findViewById(ViewIds.web_holder);
        WebSettings webSettings= webHolder.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Passing null restores the WebView's default user agent; the action branch below replaces
        // it.
        webSettings.setUserAgentString(null);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);

        Intent intent= getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri intentUri= intent.getData();
            // For a path /a/b the segments are [a, b], so index 1 loads b; a path with fewer than
            // two segments throws IndexOutOfBoundsException.
            List<String> pathSegments= intentUri.getPathSegments();
            webHolder.setWebChromeClient(new PathChromeClient(this, this, pathSegments));
            webHolder.setWebViewClient(new WebViewErrorClient(this));
            webHolder.loadUrl(pathSegments.get(1));
        } else {

            webHolder.setWebChromeClient(new WikiChromeClient(this, this));
            webHolder.setWebViewClient(new ToastWebViewClient(this, this));

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String url= extras.getString("url");
                if (url != null){
                    webHolder.loadUrl(url);
                } else {

                    // -1 marks an absent id; only ids above -1 trigger a lookup, so 0 counts as a
                    // real id.
                    long cardOption = extras.getLong("schema_option", -1);
                    int cardId = extras.getInt("card_id", -1);
                    String action = extras.getString("action");

                    if (cardId > -1){
                        card = TarotDatabase.dbHelper.getCard(cardId);
                    }

                    // An empty action selects the wiki article; a non-empty one selects the gift
                    // search, which builds its query from card.getName().
                    if (DisplayUtils.isEmpty(action)){
                        if (cardOption > -1) {
                            association = TarotDatabase.dbHelper.getSchemaOptionById(cardOption);
                        }
                        // The card's "wikipedia" attribute wins over the schema entry's field when
                        // both are present.
                        if (card != null) {
                            String wikiArticle= card.getAttribute("wikipedia");
                            webHolder.loadUrl("http://en.m.wikipedia.org/wiki/" + wikiArticle);
                        } else if (association != null) {
                            String wikiArticle= association.wikipedia;
                            webHolder.loadUrl("http://en.m.wikipedia.org/wiki/" + wikiArticle);
                        } else
                            finish();
                    } else {
                        // Emulate an iPhone browser
                        webSettings.setUserAgentString(
                                "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) " +
                                        "AppleWebKit/420+ (KHTML, like Gecko) " +
                                        "Version/3.0 Mobile/1A543a Safari/419.3");
                        webHolder.loadUrl("http://www.zazzle.com/galaxy+tarot+" + toGiftSearchQuery(card.getName()));
                    }
                }
            }
        }
    }

    /**
     * Lowercases the name, turns each space into '+' and appends "+gifts", so "The Fool" becomes
     * "the+fool+gifts".
     */
    public String toGiftSearchQuery(String cardName){
        return cardName.toLowerCase().replace(' ', '+') + "+gifts";
    }
}
