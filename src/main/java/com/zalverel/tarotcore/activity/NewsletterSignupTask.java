/*
 * Submits an email address as a URL-encoded form POST to the activity's subscribeUrl, off the UI
 * thread. The signup button is disabled before the request starts. Afterwards the activity
 * switches to its confirm state or its error state, depending on the result.
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * Posts signup data to a set service.
 */
class NewsletterSignupTask extends AsyncTask<String, Void, Boolean>
{
    final NewsletterActivity activity;

    NewsletterSignupTask(NewsletterActivity newsletterActivity)
    {
        activity = newsletterActivity;
    }

    @Override
    protected void onPreExecute()
    {
        activity.signupButton.setEnabled(false);
    }

    @Override
    protected Boolean doInBackground(String... email)
    {
        HttpClient httpClient = new DefaultHttpClient();

        // Both the connect timeout and the read timeout are 10000 ms, so a stalled server ends the
        // request after about 10 seconds in either phase.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);

        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

        boolean result = false;

        HttpPost httpPost = new HttpPost(activity.subscribeUrl);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("u", "YOUR_NEWSLETTER_USER_ID"));
        nameValuePairs.add(new BasicNameValuePair("id", "YOUR_NEWSLETTER_LIST_ID"));
        // Only the first vararg is sent. execute must receive at least one string, because
        // email[0] is read before the try block.
        nameValuePairs.add(new BasicNameValuePair("MERGE0", email[0]));

        try
        {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpClient.execute(httpPost);
            // Any response that execute returns counts as success. Only an exception leaves result
            // false.
            result = true;
        } catch (Exception error)
        {
            com.zalverel.tarotdb.util.DisplayUtils.logError(this, "signup", error);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        if (result)
        {
            activity.showConfirmState();
        }
        else
        {
            activity.showErrorState();
        }
    }
}
