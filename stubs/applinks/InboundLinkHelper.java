// Stand-in for the app links helper that reads the target address out of an incoming app link
// (the bolts app links library, served under other names). An app link intent carries a bundle of
// link data whose "target_url" is the address the link points to.
package applinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class InboundLinkHelper {

    static final String KEY_APP_LINK_DATA = "al_applink_data";
    static final String KEY_TARGET_URL = "target_url";

    private InboundLinkHelper() {
    }

    /** The target address of the app link that started intent, or null when it is no app link. */
    public static Uri getTargetUrl(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle appLinkData = intent.getBundleExtra(KEY_APP_LINK_DATA);
        if (appLinkData == null) {
            return null;
        }
        String targetUrl = appLinkData.getString(KEY_TARGET_URL);
        return targetUrl == null ? null : Uri.parse(targetUrl);
    }
}
