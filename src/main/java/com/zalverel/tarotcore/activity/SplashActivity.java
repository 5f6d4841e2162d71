/*
 * Builds the splash screen from resources and keeps a Facebook object id taken from an inbound app
 * link. It then starts a max-priority SplashThread to do the loading. A resource flag picks either
 * a plain splash image or a titled layout. In the titled layout, the title, header gradient and
 * top and bottom images are sized by screen class, and the footer is shown only to pro users. An
 * install progress dialog can be shown and dismissed through this activity; it is dismissed
 * whenever state is saved.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import applinks.InboundLinkHelper;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.IntegerResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.InstallProgressDialog;
import com.zalverel.tarotcore.view.drawable.GradientFillDrawable;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Map;

public class SplashActivity extends Activity
{
    protected boolean showSplashTitle = true;
    protected int splashDelay = 50;

	/**
	 * Static, so thread creation in startLoading is serialized across every instance of this
	 * activity.
	 */
	static final Object threadLock = new Object();

	/**
	 * Install dialog
	 */
	InstallProgressDialog installDialog;

    /**
     * Holds the link's fb_object_id under "facebook_object_id"; stays null when there is no link
     * or no such parameter.
     */
    Bundle facebookExtras = null;

	Map pendingParams = null;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        if (TarotNavigator.fullScreen)
        {
            // Window settings
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

		super.onCreate(savedInstanceState);
		TarotDatabase.defaultListener.trackScreen(this, "splash");
		// A failure while building the views is logged, and loading still starts below.
		try
		{
            Resources res = getResources();
            if (res.getBoolean(IntegerResIds.splashTitle))
            {
                setContentView(LayoutIds.splash_with_title);

                int titleWidth;
                // Sizes are in dp and converted with dpToPx. The top height of 80 is kept on large
                // and normal screens; only extra-large screens raise it to 100.
                int titleTop = 80;
                int titleBottom;
                int splashBottom;
                if (DisplayUtils.isXLargeScreen(this))
                {
                    titleWidth = 500;
                    titleTop = 100;
                    titleBottom = 150;
                    splashBottom = 60;
                }
                else if (DisplayUtils.isLargeScreen(this))
                {
                    titleWidth = 420;
                    titleBottom = 100;
                    splashBottom = 50;
                }
                else
                {
                    titleWidth = 300;
                    titleBottom = 100;
                    splashBottom = 50;
                }

                ImageView bg = (ImageView) findViewById(ViewIds.background);
                int resId = BitmapUtils.getDrawableId(res, "background");
                bg.setImageResource(resId);

                ImageView title = (ImageView) findViewById(ViewIds.home_title);
                // For example, on a normal screen the title is 300 dp wide.
                title.getLayoutParams().width = DisplayUtils.dpToPx(res, titleWidth);

                int gradientAlpha = res.getInteger(DimenIds.splash_gradient_alpha);
                int gradientColor = res.getInteger(DimenIds.splash_gradient);

                View header = findViewById(ViewIds.header);
                header.setBackgroundDrawable(new GradientFillDrawable(true, gradientColor, gradientAlpha));
                header.getLayoutParams().height = DisplayUtils.dpToPx(res, titleBottom);

                ImageView splashTop = (ImageView) findViewById(ViewIds.splashTop);
                resId = BitmapUtils.getDrawableId(res, "splashscreen_top");
                splashTop.setImageResource(resId);
                splashTop.getLayoutParams().height = DisplayUtils.dpToPx(res, titleTop);

                View footer = findViewById(ViewIds.footer);
                ImageView splashBtm = (ImageView) findViewById(ViewIds.splashBottom);
                boolean isPro = PreferenceStore.isPro(this);
                // Pro users get a footer gradient and a bottom image; for others both views are
                // hidden.
                if (isPro)
                {
                    footer.setBackgroundDrawable(new GradientFillDrawable(false, gradientColor, gradientAlpha));
                    footer.getLayoutParams().height = DisplayUtils.dpToPx(res, titleBottom);

                    splashBtm.setImageResource(BitmapUtils.getDrawableId(res, "splashscreen_bottom_pro"));
                    splashBtm.getLayoutParams().height = DisplayUtils.dpToPx(res, splashBottom);
                }
                else
                {
                    footer.setVisibility(View.GONE);
                    splashBtm.setVisibility(View.GONE);
                }
            }
            else
            {
			    setContentView(LayoutIds.splash);
                ImageView bg = (ImageView) findViewById(ViewIds.background);
                int resId = BitmapUtils.getDrawableId(res, "splashscreen");
                bg.setImageResource(resId);
            }

        }
		catch (Exception ex)
		{
			DisplayUtils.logError(this, "onCreate", ex);
		}
		// Set after the try, so it applies even when view setup failed.
		splashDelay = 500;

        // Null when the activity was not opened from an app link.
        Uri targetUrl =
                InboundLinkHelper.getTargetUrl(this, getIntent());

        if (targetUrl != null)
        {
            String fbDetailId = targetUrl.getQueryParameter("fb_object_id");
            if (fbDetailId != null)
            {
                facebookExtras = new Bundle();
                facebookExtras.putString("facebook_object_id", fbDetailId);
            }
        }

        startLoading();
	}

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Dismissing here keeps the dialog from outliving the window it is attached to.
        dismissInstallDialog();
    }

	public void startLoading()
	{
		synchronized (threadLock)
		{
			Thread t = new SplashThread(this);
			t.setPriority(Thread.MAX_PRIORITY);
			t.start();
		}
	}

	public void showInstallDialog(String message)
	{
		Resources res = getResources();
		installDialog = new InstallProgressDialog(this);

		Window window = installDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Gravity and vertical margin come from resources. The margin string is parsed as a float,
		// which throws if it is not a number, and is applied only when positive, so "0" keeps the
		// default.
		int gravity = res.getInteger(DimenIds.install_dialog_gravity);
		wlp.gravity = gravity;
		String stringMargin = res.getString(StringResources.install_dialog_vertical_margin);
		float margin = Float.valueOf(stringMargin);
		if (margin > 0)
			wlp.verticalMargin = margin;
		window.setAttributes(wlp);
		// Clearing the dim flag keeps the splash visible behind the dialog.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		installDialog.setMessage(message);
		// It cannot be cancelled by the user and closes only through dismissInstallDialog.
		installDialog.setCancelable(false);
		installDialog.show();
	}

	/**
	 * The null check and the reset make repeated calls harmless.
	 */
	public synchronized void dismissInstallDialog()
	{
		if (installDialog != null)
		{
			installDialog.dismiss();
			installDialog = null;
		}
	}

}
