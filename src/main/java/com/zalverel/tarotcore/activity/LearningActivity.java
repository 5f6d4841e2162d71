/*
 * Shows the learning sections from the tutorial launcher inside one frame. It shows either a menu
 * of all sections or, when the intent has extras, the single section at the given position. The
 * view placed in container is kept in contentView, and onResume attaches it to this activity. For
 * that reason onCreate must always set contentView, either directly or through showSection.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.LearningSection;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDatabase;

public class LearningActivity extends ThemedActivity {

	/**
	 * Loaded once in onCreate; showSection indexes into it by position.
	 */
	LearningSection[] sections;
	
	ActivityHook contentView;
	FrameLayout container;
    TitleView titleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TarotDatabase.defaultListener.trackScreen(this, "about - using the tarot");
		
		setContentView(LayoutIds.activity_frame);
		BackgroundView background = (BackgroundView) findViewById(ViewIds.background);
		TarotNavigator.dataManager.applyBackgroundView(background);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
        titleView.setHomeVisible(true);
		
		container = (FrameLayout) findViewById(ViewIds.layout);
		
		sections = TarotNavigator.tutorialLauncher.learningSections(this);

        // Opened on a given section, or on the list of all sections
        Bundle extras = getIntent().getExtras();
		if (extras != null)
        {
			// Bundle.getInt returns 0 when the key is missing, so extras without a position open
			// the first section.
			int position = extras.getInt("position");
			showSection(position);
		} else {
			titleView.setTitles("USING THE TAROT", null);
			MenuList contentList = new MenuList(this);
			container.addView(contentList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			contentList.setStyle((byte) 3);
			TarotNavigator.tutorialLauncher.populateLearningMenu(this, contentList, sections);
			contentView = contentList;
		}
	}
	
	public void showSection(int position) {
		// Replaces the menu or section already in the frame. A position outside sections throws
		// ArrayIndexOutOfBoundsException.
		container.removeAllViews();

        LearningSection section = sections[position];

		Resources resources = getResources();
        // actionId is a string resource id that gives the section's subtitle.
        titleView.setTitles("USING THE TAROT", resources.getString(section.actionId));

		ActivityHook _contentView = TarotNavigator.dataManager.skinProvider.createLearningView(this, sections, position);
		// The skin's view is used both as an ActivityHook and as a View, so it is cast when added
		// to the frame.
		container.addView((View)_contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		contentView = _contentView;
	}

    @Override
    protected void onResume() {
        super.onResume();
        contentView.onAttachActivity(this);
    }
}
