/*
 * Handles the reply to an asynchronous Facebook Graph request by reading the "cardsmap" string
 * under "data", deserializing it into a Spread and passing that to the activity's openCard. Every
 * failure is logged against the owning SpreadExporter. Only a reply with no JSON object also shows
 * the user a short toast, so unparsable or incomplete data fails without any visible message.
 */
package com.zalverel.tarotcore;

import android.widget.Toast;

import com.facebook.GraphResponse;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import org.json.JSONObject;

class FacebookSpreadCallback implements com.facebook.GraphRequest.Callback
{
	final SpreadExporter owner;
	final ThemedActivity activity;
	
	FacebookSpreadCallback(SpreadExporter owner, ThemedActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	

	@Override
	public void onCompleted(GraphResponse response)
	{
		DisplayUtils.log(owner, response.toString());
		JSONObject responseObject = response.getJSONObject();
    	if (responseObject != null) {
    		try {
    			// Parse response result from Facebook's server
    			String cardsMap = responseObject.getJSONObject("data").getString("cardsmap");
    			Spread fbSpread = Spread.deserialize(cardsMap);
    			if (fbSpread != null) {
    				activity.openCard(fbSpread);
    			}
    			else {
    				DisplayUtils.logError(owner, "parseFacebookSpread", "Could not parse spread from cardsmap=" + cardsMap);
    			}
    		}
    		catch (Exception ex) {
    			// Catches a missing "data" or "cardsmap" key, which org.json reports as a
    			// JSONException, along with errors from deserializing or opening; these are only
    			// logged.
    			DisplayUtils.logError(owner, "onCreate", ex);
    		}
    	}
    	else {
    		DisplayUtils.logError(owner, "parseFacebookSpread", response.toString());
    		activity.showToast("Unknown Facebook Error", Toast.LENGTH_SHORT);
    	}
	}

}
