/*
 * A style factory that hands every createStyle call, with its arguments unchanged, to resolveCard
 * on the skin provider held by TarotNavigator's data manager.
 */
package com.zalverel.tarotcore;

import com.zalverel.tarotdb.StyleFactory;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;

public class SpreadResolver implements StyleFactory {

	@Override
	public PreferenceOption createStyle(int id, Theme theme, String name,
			String path1, String path2) {
		return TarotNavigator.dataManager.skinProvider.resolveCard(id, theme, name, path1, path2);
	}

}
