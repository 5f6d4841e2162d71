package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.TitleView;

/**
 * The associations list: every schema with a checkbox that turns its associations on or off. The
 * list view stores each change as it is made.
 */
public class ShowSchemaListActivity extends ThemedActivity {

	TitleView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_show_schema_list);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);
		// The title is the same string the single card menu uses for its associations item, and no
		// subtitle is given.
		titleView.setTitles(getString(StringResources.card_associations), null);

		// Callers start this screen for request 890 and refresh their associations only on an OK
		// result; changes are already stored, so the result is OK however the screen is left.
		setResult(RESULT_OK);
	}
}
