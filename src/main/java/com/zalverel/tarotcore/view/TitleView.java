/*
 * Title bar that shows a title, an optional subtitle, a divider, a home button and an overflow
 * button, and styles all of them from TarotNavigator.dataManager. Its look depends on the overlay
 * flag and on the theme's darkTheme setting. setOverlay, setTitles, setSubtitle and refreshStyle
 * each reapply the styles after a change. Once setController has been called, the PagerController
 * receives the bar's height on layout and the overflow menu requests. Home and overflow clicks go
 * to separate listener objects that are given this view.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;

public class TitleView extends LinearLayout implements TitleBar {
	PagerController controller;
	
	LayoutInflater inflater;
	String title = "Galaxy Tarot";
	String subtitle;
	boolean overflowVisible = false;
	boolean dividerVisible = true;
	boolean transparent = false;
	boolean listTitle = false;
	boolean homeVisible = true;
	int alpha = ThemeStyler.alphaLight;
	boolean titleFlag = false;
	boolean overlay = false;
	boolean header2 = false;
	
	/* views */
	TextView titleText;
	TextView subtitleText;
	ImageView titleDivider;
	ImageButton homeButton;
	ImageButton overflowButton;
	/* transients */
	String tempSubtitle = null;

	public void setHeader2(boolean header2) {
		this.header2 = header2;
	}

	public TitleView(Context context) {
        this(context, null);
	}

	/**
	 * Inflates the title layout into this view and wires both buttons. At this point overlay is
	 * still false and controller is still null, so the divider is always themed and the home
	 * button always starts invisible. A later setHomeVisible(true) shows it regardless of the
	 * controller.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
		TarotNavigator.dataManager.setPanelBackground(this, overlay);
		
		inflater = LayoutInflater.from(getContext());
		View titleView = inflater.inflate(LayoutIds.view_title, this);
		
		titleText = (TextView)titleView.findViewById(ViewIds.title_text);
		subtitleText = (TextView)titleView.findViewById(ViewIds.subtitle_text);
		titleDivider = (ImageView) titleView.findViewById(ViewIds.titleDivider);
		if (overlay) {
			titleDivider.setVisibility(View.INVISIBLE);
		} else {
			TarotNavigator.dataManager.styleDivider(titleDivider);
		}
		homeButton = (ImageButton)findViewById(ViewIds.home_button);
		updateHomeButton();
		TarotNavigator.dataManager.sizeImageButton(homeButton);
		homeButton.setOnClickListener(new TitleViewClickListener(this));

		overflowButton = (ImageButton)findViewById(ViewIds.overflow_button);

		updateOverflowButton();
		TarotNavigator.dataManager.sizeImageButton(overflowButton);
		
		overflowButton.setOnClickListener(new TitleViewActionListener(this));

		overflowButton.setVisibility(overflowVisible ? VISIBLE : INVISIBLE);

		/* hide the home button without a controller, or when it is switched off here or in the data manager */
		if ((controller == null) || (!homeVisible) || (!TarotNavigator.showHome)) {
			homeButton.setVisibility(View.INVISIBLE);
		} else {
			homeButton.setVisibility(View.VISIBLE);
			updateHomeButton();
		}
		
	}

	/**
	 * Picks one of four home icons. The plain home icon is used when no spread is open or when the
	 * context's class is exactly BetaSpreadActivity or SingleCardActivity, since subclasses do not
	 * match. Otherwise the spread variant is used. The form without the _dark suffix is used on
	 * overlays or dark themes.
	 */
	private void updateHomeButton() {
		if ((TarotNavigator.sessionManager.getSpread() == null) ||
				(getContext().getClass() == BetaSpreadActivity.class) ||
				(getContext().getClass() == SingleCardActivity.class)) {
			if (overlay || TarotNavigator.dataManager.getTheme().darkTheme) {
				homeButton.setBackgroundResource(DrawableIds.button_home);
			} else {
				homeButton.setBackgroundResource(DrawableIds.button_home_dark);
			}
		} else {
			if (overlay || TarotNavigator.dataManager.getTheme().darkTheme) {
				homeButton.setBackgroundResource(DrawableIds.button_home_spread);
			} else {
				homeButton.setBackgroundResource(DrawableIds.button_home_spread_dark);
			}
		}
	}
	
	private void updateOverflowButton() {
		if (overlay || TarotNavigator.dataManager.getTheme().darkTheme) {
			overflowButton.setBackgroundResource(DrawableIds.ic_action_overflow);
		} else {
			overflowButton.setBackgroundResource(DrawableIds.ic_action_overflow_dark);
		}		
	}
	
	public void setListTitle(boolean listTitle) {
		if (this.listTitle != listTitle) {
			this.listTitle = listTitle;
			TarotNavigator.dataManager.setPanelBackground(this, overlay);
		}
	}

	/**
	 * The flag is stored even when the button is missing. The button is hidden with INVISIBLE, so
	 * it keeps its space in the bar.
	 */
	@Override
	public void setOverflowVisible(boolean visible) {
		overflowVisible = visible;
		if (overflowButton != null) {
			if (overflowVisible) {
				overflowButton.setVisibility(View.VISIBLE);
			} else {
				overflowButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setDividerVisible(boolean visible) {
		dividerVisible = visible;
		if (titleDivider != null) {
			if (dividerVisible) {
				titleDivider.setVisibility(View.VISIBLE);
			} else {
				titleDivider.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Transparent removes the background drawable entirely, and turning it off restores the panel
	 * background for the current overlay state.
	 */
	public void setTransparent(boolean transparentMeansFalseOrTrueYouFucker) {
		this.transparent = transparentMeansFalseOrTrueYouFucker;
		if (this.transparent) {
            //noinspection deprecation
            setBackgroundDrawable(null);
		} else {
			TarotNavigator.dataManager.setPanelBackground(this, overlay);
		}
	}
	
	/**
	 * Reapplies every theme style. The home and overflow icons are refreshed only while they are
	 * visible, and on an overlay the divider is hidden rather than recolored.
	 */
	public void refreshStyle() {
		TarotNavigator.dataManager.setPanelBackground(this, overlay);
		if (header2) {
			TarotNavigator.dataManager.styleSubtitle(titleText, overlay);
		} else {
			TarotNavigator.dataManager.styleHeading(titleText, overlay);
		}
		if (homeButton.getVisibility() == View.VISIBLE) {
			updateHomeButton();
		}
		if (overflowButton.getVisibility() == View.VISIBLE) {
			updateOverflowButton();
		}
		if (titleDivider != null) {
			if (overlay) {
				titleDivider.setVisibility(View.INVISIBLE);			
			} else {
				TarotNavigator.dataManager.styleDivider(titleDivider);
			}
		}
	}
	
	/**
	 * Acts only when the bounds change and a controller is set. The bar's height, bottom minus top
	 * (for example 160 - 40 = 120 px), goes to the controller as its top buffer and is also stored
	 * in TarotNavigator.launchCount.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			if (controller != null) {
				int h = b - t;
				controller.setTopBufferHeight(h);
				TarotNavigator.launchCount = h;
			}
		}
	}
	
	/**
	 * Does nothing if the state is unchanged. Title styling, icons and background are redone only
	 * once the views exist, and the subtitle is restyled only when one is stored. Here the divider
	 * turns black on an overlay, unlike refreshStyle, which hides it.
	 */
	@Override
	public void setOverlay(boolean doIt) {
		if (doIt != overlay) {
			overlay = doIt;
			if (titleText != null) {
                if (header2) {
                    TarotNavigator.dataManager.styleSubtitle(titleText, overlay);
                } else {
                    TarotNavigator.dataManager.styleHeading(titleText, overlay);
                }
				updateHomeButton();
				updateOverflowButton();
				TarotNavigator.dataManager.setPanelBackground(this, overlay);
			}
			if (subtitle != null) {
				TarotNavigator.dataManager.styleSubtitle(subtitleText, overlay);
			}
			if (titleDivider != null) {
				if (overlay) {
					titleDivider.setBackgroundColor(Color.BLACK);
				} else {
					TarotNavigator.dataManager.styleDivider(titleDivider);
				}
			}
		}

	}
	
	@Override
	public void setHomeVisible(boolean visible) {
		homeVisible = visible;
		if (homeButton != null) {
			if (homeVisible) {
				homeButton.setVisibility(View.VISIBLE);
			} else {
				homeButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Stores the int alpha and replaces the background with a rounded one at that alpha. A later
	 * setPanelBackground call, such as the one in setOverlay, replaces it again.
	 */
	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		TarotNavigator.dataManager.createRoundedBackground(this, alpha, 0, false);
	}	
	
	/**
	 * A null title is hidden with INVISIBLE, so the layout keeps its height, while a null subtitle
	 * is hidden with GONE by setSubtitle.
	 */
	@Override
	public void setTitles(String title, String subtitle) {
		this.title = title;
		if (this.title != null) {
			titleText.setText(this.title);
            if (header2) {
                TarotNavigator.dataManager.styleSubtitle(titleText, overlay);
            } else {
                TarotNavigator.dataManager.styleHeading(titleText, overlay);
            }
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}
		this.setSubtitle(subtitle);
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		if (this.subtitle != null) {
			subtitleText.setText(this.subtitle);
			TarotNavigator.dataManager.styleSubtitle(subtitleText, overlay);
			subtitleText.setVisibility(View.VISIBLE);
		} else {
			subtitleText.setVisibility(View.GONE);
		}
	}

	/**
	 * This will show a temporary subtitle, without erasing the original subtitle.
	 * @param subtitle The transient subtitle to show
	 */
	public void setTempSubtitle(String subtitle) {

		// Clearing the temporary text with null falls back to the stored subtitle, or hides the
		// subtitle row when none is stored.
		this.tempSubtitle = subtitle;
		if (this.tempSubtitle != null) {
			subtitleText.setText(this.tempSubtitle);
			TarotNavigator.dataManager.styleSubtitle(subtitleText, overlay);
			subtitleText.setVisibility(View.VISIBLE);
		} else {
			if (this.subtitle != null) {
				subtitleText.setText(this.subtitle);
				TarotNavigator.dataManager.styleSubtitle(subtitleText, overlay);
				subtitleText.setVisibility(View.VISIBLE);
			} else {
				subtitleText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The overflow button is passed to the controller along with the request. Without a controller
	 * the request is dropped.
	 */
	@Override
	public void showOverflowMenu() {
		if (controller != null) {
			controller.overflow(overflowButton);
		}
	}

	@Override
	public void setController(PagerController pagerController) {
		controller = pagerController;
	}	

	public PagerController getController() {
		return controller;
	}
	
}
