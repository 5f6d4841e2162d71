/*
 * Builds a menu of journal, Facebook account and app settings, and sends each tap to the matching
 * screen. onCreate fills the MenuList with items whose ids are the ITEM_ constants and passes this
 * activity as their click listener. onClick reads the tapped row's holder tag and switches on that
 * id.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotcore.view.MenuRowHolder;
import com.zalverel.tarotcore.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own area: the reading journal, the Facebook account and the app settings, as a menu.
 */
public class ProfileActivity extends ThemedActivity implements View.OnClickListener {

	/**
	 * onClick matches these ids against each row's item id, so each must be distinct.
	 */
	static final int ITEM_JOURNAL = 1;
	static final int ITEM_FACEBOOK = 2;
	static final int ITEM_SETTINGS = 3;

	TitleView titleView;
	MenuList menuList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_menu_list);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		List items = new ArrayList();
		items.add(new MenuListItem(ITEM_JOURNAL, StringResources.journal));
		items.add(new MenuListItem(ITEM_FACEBOOK, StringResources.gt_facebook));
		items.add(new MenuListItem(ITEM_SETTINGS, StringResources.app_settings));

		menuList = (MenuList) findViewById(android.R.id.list);
		menuList.setItems(items, this);
	}

	/**
	 * Opens the screen of the tapped menu row.
	 */
	@Override
	public void onClick(View view) {
		// The item id is narrowed to int for the switch; an id matching no case does nothing.
		int id = (int) ((MenuRowHolder) view.getTag()).item.id;

		switch (id) {
		case ITEM_JOURNAL:
			// The journal is for pro users; others are offered the upgrade instead.
			TarotNavigator.openJournal(this);
			break;
		case ITEM_FACEBOOK:
			startActivity(new Intent(this, ZalverelFacebookActivity.class));
			// This must follow startActivity so the fade replaces that launch's default animation.
			overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
			break;
		case ITEM_SETTINGS:
			startActivity(new Intent(this, AppPreferenceActivity.class));
			overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
			break;
		}
	}
}
