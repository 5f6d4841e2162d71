/*
 * Newsletter signup screen that switches one layout between four states: signup form, offline,
 * error and confirmation. Each state sets the texts, which fields are visible and the listener
 * behind the single button. updateLayout chooses the signup form or the offline state from network
 * availability. submitEmail checks the address against a regex and, if it matches, runs
 * NewsletterSignupTask; empty or invalid input only shows a toast.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsletterActivity extends ThemedActivity 
{

	TextView bodyText1;
	TextView bodyText2;
	TextView bodyText3;
	ImageView divider;
	EditText emailEdit;
	Button signupButton;
	
	/**
	 * Starts as 150 dp and is converted to pixels in onCreate. submitEmail passes it to
	 * showToastAt as the toast's vertical offset.
	 */
	int maxWidth = 150;
	
	String subscribeUrl = "http://moonfield.example/subscribe/post";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_newsletter);

        NewsletterInfoClickListener newsOnClick = new NewsletterInfoClickListener(this);
        View banner = findViewById(ViewIds.banner);
        ThemeStyles.applyScreenPadding(banner);
        banner.setOnClickListener(newsOnClick);

        ImageView bannerImage = (ImageView)findViewById(ViewIds.bannerImage);
        bannerImage.setImageResource(DrawableIds.galaxy_tone_header);
        bannerImage.setOnClickListener(newsOnClick);

        // Must run before any toast is shown, since the toast position uses the pixel value.
        maxWidth = DisplayUtils.dpToPx(getResources(), maxWidth);

		bodyText1 = (TextView)findViewById(ViewIds.text_body1);
        ThemeStyles.styleBodyText(bodyText1);

        bodyText2 = (TextView)findViewById(ViewIds.text_body2);
        ThemeStyles.styleBodyText(bodyText2);

        bodyText3 = (TextView)findViewById(ViewIds.text_body3);
        ThemeStyles.styleBodyText(bodyText3);

		emailEdit = (EditText) findViewById(ViewIds.email_edit);
        ThemeStyles.styleEditText(emailEdit);

		signupButton = (Button) findViewById(ViewIds.signup_button);
        ThemeStyles.styleSmallButton(signupButton);

        divider = (ImageView)findViewById(ViewIds.divider);
        // The divider may be missing from the layout, so it is styled only when found.
        if(divider != null)
            ThemeStyles.styleDivider(divider);

		updateLayout();
	}
	
	public void updateLayout()
	{
        if (DisplayUtils.isNetworkAvailable(this))
			showSignupForm();
		else
			showOfflineState();
	}
	
	public void showSignupForm()
	{
		bodyText1.setVisibility(View.VISIBLE);
		bodyText2.setVisibility(View.VISIBLE);
		bodyText3.setVisibility(View.VISIBLE);
		emailEdit.setVisibility(View.VISIBLE);

		bodyText1.setText("Want Moonfield news, Tarot tips, contests and more delivered to your inbox?");
		bodyText2.setText("Sign up for our newsletter today!");
		bodyText3.setText("We will always respect your privacy.");

		signupButton.setText("SIGN UP");
		signupButton.setEnabled(true);
		// Each state sets its own touch listener on the same button, replacing the one set by the
		// previous state.
		signupButton.setOnTouchListener(new ButtonTouchListener(new NewsletterToggleListener(this)));
	}

	public void showOfflineState()
	{
        bodyText1.setText("We do not detect an internet connection!");
		// The offline state hides the third line and the email field, and keeps the first two
		// lines for its message.
		bodyText3.setVisibility(View.INVISIBLE);
		emailEdit.setVisibility(View.INVISIBLE);
        bodyText2.setText("In order to register your signup please connect to the internet and press refresh.");

		signupButton.setText("REFRESH");
		signupButton.setEnabled(true);
        signupButton.setOnTouchListener(new ButtonTouchListener(new NewsletterBackListener(this)));
	}

    public void showErrorState()
	{
		bodyText1.setVisibility(View.VISIBLE);
        bodyText2.setVisibility(View.VISIBLE);
        // Every line's visibility is set here because this state may follow any other state.
        bodyText3.setVisibility(View.INVISIBLE);
		emailEdit.setVisibility(View.INVISIBLE);

        bodyText1.setText("An Unknown Error Occured! Sorry we were unable to sign you up to the newsletter.");
        bodyText2.setText("Please visit our website moonfield.example to try again.");

        // Turn the website name in the text into a link
        Pattern pattern = Pattern.compile("\\b" + "moonfield.example" + "\\b");
        String url = TarotNavigator.contentAuthority + TarotNavigator.webPath + "moonfield.example/http%3A%2F%2Fmoonfield.example/";
        Linkify.addLinks(bodyText2, pattern, url);

		signupButton.setText("CLOSE");
		signupButton.setEnabled(true);
        signupButton.setOnTouchListener(new ButtonTouchListener(new NewsletterCloseListener(this)));
	}
	
	public void showConfirmState()
	{
		// bodyText1 and bodyText2 keep whatever visibility the previous state gave them.
		emailEdit.setVisibility(View.INVISIBLE);
		bodyText3.setVisibility(View.INVISIBLE);


        bodyText1.setText("Almost finished... We need to confirm your email address.");
        bodyText2.setText("To complete the subscription process, please click the link in the email we just sent you.");
		
		signupButton.setText("CLOSE");
		signupButton.setEnabled(true);
        signupButton.setOnTouchListener(new ButtonTouchListener(new NewsletterDismissListener(this)));
	}
	
	public void submitEmail()
	{
		String email = emailEdit.getText().toString();

		// Empty input shows a toast near the top of the screen, and the pattern is not checked.
		if (email.isEmpty()) {
			showToastAt("Please enter your email to signup.",Toast.LENGTH_LONG, Gravity.TOP, maxWidth, true);

		} else {
			String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

            Pattern p = Pattern.compile(emailPattern);
			Matcher m = p.matcher(email);
			boolean validEmail = m.matches();

			if (validEmail) {
				// Only a matching address is sent, as the task's single argument.
				new NewsletterSignupTask(this).execute(email);

			} else {
				showToastAt("Please enter a valid email address to signup.", Toast.LENGTH_LONG, Gravity.TOP, maxWidth, true);
			}
		}
	}


    @Override
    public void showToastAt(String text, int duration, int gravity, int yOffset, boolean useDefault)
	{
		// Only one toast is shown at a time; any earlier toast is dismissed first.
		dismissToast();

        View view = getLayoutInflater().inflate(LayoutIds.toast_layout, null);

        // If useDefault is true or the theme is dark, the layout's own background is kept;
        // otherwise a rounded background is drawn.
        if (!useDefault && !currentTheme.darkTheme)
        {
            LinearLayout llt = (LinearLayout)view.findViewById(ViewIds.toast_layout_root);
            TarotNavigator.dataManager.createRoundedBackground(llt, 160, 15, false);
        }

		TextView tv = (TextView) view.findViewById(ViewIds.text);
        tv.setText(text);
        ThemeStyles.styleBodyText(tv);

		toast = new Toast(this);

		// A negative gravity keeps the toast's default position, and yOffset is used only when a
		// gravity is set.
		if (gravity > -1)
			toast.setGravity(gravity, 0, yOffset);

		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}
}
