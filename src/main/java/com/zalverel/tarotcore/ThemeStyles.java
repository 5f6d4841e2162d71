/*
 * Static helpers that restyle existing views in place: fonts, text sizes, colours, padding,
 * borders and divider heights. Most sizes depend on screen data in TarotNavigator.dataManager, so
 * that manager must be set first. Montserrat is loaded once into the shared typeface field. Button
 * backgrounds are built from BorderDrawable.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.view.drawable.BorderDrawable;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * A class defining shared styling properties and logic for the entire application.
 */
public class ThemeStyles {

	/**
	 * Stays null until the first loadTypeface call fills it; every Montserrat style then reuses
	 * this instance.
	 */
	public static Typeface typeface;
	/**
	 * Both divider styles read this at call time, so changing it affects only dividers styled
	 * afterwards.
	 */
	public static int dividerColor = Color.parseColor("#202020");

	// Widens the side padding on larger screens and shrinks the vertical padding on low-density ones.
	public static void applyScreenPadding(View pContent) {

		// The height changes cast the layout params to RelativeLayout.LayoutParams, so the view
		// must sit in a RelativeLayout or a ClassCastException is thrown.
		Resources r = pContent.getResources();

		// Only one branch runs: large is tested before medium, and the remaining screens are
		// changed only at high density or lower.
		if (TarotNavigator.dataManager.isLargeScreen()) {
			int xp = DisplayUtils.dpToPx(r, 100);
			pContent.setPadding(xp, pContent.getPaddingTop(), xp, pContent.getPaddingBottom());
			((RelativeLayout.LayoutParams) pContent.getLayoutParams()).height = DisplayUtils.dpToPx(r, 150);

		} else if (TarotNavigator.dataManager.isMediumScreen()) {

			int xp = DisplayUtils.dpToPx(r, 70);
			pContent.setPadding(xp, pContent.getPaddingTop(), xp, pContent.getPaddingBottom());
			((RelativeLayout.LayoutParams) pContent.getLayoutParams()).height = DisplayUtils.dpToPx(r, 150);

		} else {

			// DENSITY_HIGH is 240 dpi, so an hdpi or lower small screen gets 10dp top and bottom
			// padding and an 80dp height; denser small screens keep their layout.
			if (TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
				int yp = DisplayUtils.dpToPx(r, 10);
				pContent.setPadding(pContent.getPaddingLeft(), yp, pContent.getPaddingRight(), yp);
				((RelativeLayout.LayoutParams) pContent.getLayoutParams()).height = DisplayUtils.dpToPx(r, 80);
			}
		}
	}

	public static void openPublisherSite(Activity pActivity) {
		pActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.tarot-publisher.example")));
		// Must come straight after startActivity so the fade replaces the default transition for
		// that launch.
		pActivity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}

	public static Typeface loadTypeface(Context pContext) {
		// The font is read from assets only on the first call; later calls return the cached
		// instance whatever context they pass.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(pContext.getAssets(), "Montserrat-Regular.ttf");
		}
		return typeface;
	}

	// Applies the serif font style.
    public static void styleSerifTitle(TextView pText) {
        pText.setTypeface(Typeface.SERIF);

		// sizeClass at or above SCREENLAYOUT_SIZE_LARGE covers large and xlarge screens;
		// setTextSize(float) is in sp, so these sizes follow the user's font scale.
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			pText.setTextSize(25);
		} else {
			pText.setTextSize(20);
		}

        pText.setTextColor(Color.WHITE);
    }

	// Applies the smaller serif font style.
    public static void styleSerifSubtitle(TextView pText) {
         pText.setTypeface(Typeface.SERIF);

		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			pText.setTextSize(20);
		} else {
			pText.setTextSize(16);
		}

        pText.setTextColor(Color.WHITE);
    }

	// Applies the Montserrat font with a light blue-grey colour.
    public static void styleMontserratLight(TextView pText) {
        pText.setTypeface(loadTypeface(pText.getContext()));

		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			 pText.setTextSize(25);
		} else {
			 pText.setTextSize(20);
		}

        pText.setTextColor(Color.parseColor("#B9C3D9"));
    }

	// Applies montserrat font style for headings.
	public static void styleMontserratHeading(TextView pText) {

		pText.setTypeface(loadTypeface(pText.getContext()));

		// Xlarge is tested first so it gets 40sp; exactly large gets 28sp and anything smaller
		// 22sp.
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			pText.setTextSize(40);
		} else if (TarotNavigator.dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			pText.setTextSize(28);
		} else {
			pText.setTextSize(22);
		}

		pText.setTextColor(Color.WHITE);
	}

	// Applys montserrat font style for edit text.
	public static void styleEditText(EditText pEdit) {
		// No text colour is set here, so the edit text keeps the colour it already has.
		pEdit.setTypeface(loadTypeface(pEdit.getContext()));

		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			 pEdit.setTextSize(25);
		} else {
			 pEdit.setTextSize(20);
		}
	}

	// Applies the Montserrat font in white over a transparent background.
	public static void styleTransparentText(TextView pText) {
		pText.setTypeface(loadTypeface(pText.getContext()));
		pText.setTextColor(Color.WHITE);
		pText.setBackgroundColor(Color.TRANSPARENT);

		// These sizes are in dip, so unlike the sp styles they ignore the user's font scale; large
		// screens get 38 whatever their density.
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			pText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
		} else if (TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			pText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		} else {
			pText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		}
	}

	// Pads the view and gives it a white border on a transparent background.
	public static void applyBorder(View pControl) {

		Resources r = pControl.getResources();
		// The 5dp inset keeps content clear of the 1dp border line.
		int inset = DisplayUtils.dpToPx(r, 5);
		int thickness = DisplayUtils.dpToPx(r, 1);

		pControl.setPadding(inset, inset, inset, inset);
        // A fill colour of 0 is fully transparent, and -1 is opaque white as an ARGB int.
        pControl.setBackgroundDrawable(new BorderDrawable(0, -1, thickness));
	}

	/* Gives the view a white border on the dialog background colour. */
	public static void applyDialogBorder(View pControl) {

		Resources r = pControl.getResources();
		int bgColor = r.getColor(ColorResIds.zalverel_dialog);
		int thickness = DisplayUtils.dpToPx(r, 1);

        pControl.setBackgroundDrawable(new BorderDrawable(bgColor, -1, thickness));
	}

	// Styles a button on the dialog background with black text.
	public static void styleButton(Button pBtn) {

		// This button gets black text on the dialog colour, while the state-list buttons below get
		// white text on a black fill.
		applyDialogBorder(pBtn);

		pBtn.setTextColor(Color.BLACK);
		pBtn.setTypeface(loadTypeface(pBtn.getContext()));

		int padding = DisplayUtils.dpToPx(pBtn.getResources(), 10);
        pBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 28 : 22);
		pBtn.setPadding(padding, padding, padding, padding);
	}

	// Styles a pressable button with medium text.
    public static void styleSmallButton(Button pBtn) {
		// The shared helper sets white text and the font; the two pressable styles differ only in
		// text size, 28 or 22 dip here against 42 or 34.
		applyButtonStates(pBtn);

		int padding = DisplayUtils.dpToPx(pBtn.getResources(), 10);
        pBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 28 : 22);
		pBtn.setPadding(padding, padding, padding, padding);
    }

	// Styles a pressable button with large text.
    public static void styleLargeButton(Button pBtn) {
		applyButtonStates(pBtn);

		int padding = DisplayUtils.dpToPx(pBtn.getResources(), 10);
        pBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 42 : 34);
		pBtn.setPadding(padding, padding, padding, padding);
    }

	// Applies the standard body font style.
    public static void styleBodyText(TextView pBtn) {

		Context c = pBtn.getContext();
		pBtn.setTextColor(Color.WHITE);
		pBtn.setTypeface(loadTypeface(c));
        pBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 26 : 20);

		int padding = DisplayUtils.dpToPx(pBtn.getResources(), 10);
		pBtn.setPadding(padding, padding, padding, padding);
    }

	// Gives the button a bordered background that changes when pressed.
	private static void applyButtonStates(Button pBtn) {

		Context c = pBtn.getContext();
		// Both states share the black fill and the white border; only the fill alpha differs, 120
		// when pressed and 100 otherwise.
		int bgColor = Color.parseColor("#000000");

		pBtn.setTextColor(Color.WHITE);
		pBtn.setTypeface(loadTypeface(c));

		StateListDrawable states = new StateListDrawable();
		// The thickness 3 is passed without dpToPx, unlike the thickness in applyBorder and
		// applyDialogBorder.
		BorderDrawable pressed = new BorderDrawable(bgColor, -1, 3);
		pressed.setFillAlpha(120);
		BorderDrawable unpressed = new BorderDrawable(bgColor, -1, 3);
		unpressed.setFillAlpha(100);

		// StateListDrawable uses the first state that matches, so the empty catch-all state must
		// be added after the pressed one or the pressed look never shows.
		states.addState(new int[] {android.R.attr.state_pressed}, pressed);
		states.addState(new int[] {}, unpressed);
		pBtn.setBackgroundDrawable(states);
	}

	// Applies a standard thin divider.
	public static void styleDivider(ImageView pDivider) {
		pDivider.setBackgroundColor(dividerColor);
		// Changes the existing layout params in place, so the divider must already have them; this
		// divider is 1dp and the thick one 4dp.
		pDivider.getLayoutParams().height = DisplayUtils.dpToPx(pDivider.getResources(), 1);
	}

	// Applies a standard wider divider.
	public static void styleThickDivider(ImageView pDivider) {
		 pDivider.setBackgroundColor(dividerColor);
		pDivider.getLayoutParams().height = DisplayUtils.dpToPx(pDivider.getResources(), 4);
	}

}
