/*
 * Default ViewFactory whose methods build a standard view, return null or return an empty list,
 * leaving subclasses to override what a deck needs. resolveCard routes through getStyleFor, so
 * card resolution yields a result only once a subclass returns a SpreadDefinition for the name.
 */
package com.zalverel.tarotcore;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.LearningActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.ArtistPageView;
import com.zalverel.tarotcore.view.PackageClickListener;
import com.zalverel.tarotcore.view.PageView;
import com.zalverel.tarotcore.view.SkinView;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewFactory implements ViewFactory {
	
	@Override
	public SpreadDefinition getStyleFor(String spreadId) {
		// With this base version, resolveCard below returns null for every name.
		return null;
	}

	@Override
	public ActivityHook createPageView(ThemedActivity activity, ViewGroup parent) {
		PageView pv = new PageView(activity);
		// The page view is added to the parent, filling both dimensions, before it is returned as
		// the hook; the cast fails at run time if PageView is not an ActivityHook.
		parent.addView(pv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return (ActivityHook) pv;
	}
	
	@Override
	public int getStyleSize(Context context, Theme theme, String assetName, int resolution) {
		// assetName and resolution are not consulted; the result is the drawable id looked up for
		// the theme's cardBackName.
		return BitmapUtils.getDrawableId(context.getResources(), theme.cardBackName);
	}
	
	@Override
	public PreferenceOption resolveCard(int id, Theme theme, String name, String targetPath, String libPath) {
		SpreadDefinition scs = getStyleFor(name);
		
		if (scs != null) {
			return scs.createSpread(id, theme, name, targetPath, libPath);
		}
		
		return null;
	}
	
	@Override
	public List getItems() {
		return new ArrayList();
	}
	
	@Override
	public SkinView createAdView(Context context, PreferenceOption style, boolean highDef) {
		return null;
	}
	
	@Override
	public ActivityHook createLearningView(LearningActivity activity, LearningSection[] items, int position) {
		
		PackageClickListener pcl = null;
		
		// position must index items or the array access throws; header sections skip all setup, so
		// the method returns null for them.
		LearningSection activeItem = items[position];
		
		if (!activeItem.isHeader) {
		
			Resources res = activity.getResources();
		
			pcl = new PackageClickListener(activity);
			
			// Each setting id is a string resource id, and its resolved text is added as one line,
			// in array order.
			for (int line : activeItem.settingIds) {
				pcl.addLine(res.getString(line));
			}
			
			pcl.setSections(items, position);
		}
		
		return pcl;
	}
	
	@Override
	public ActivityHook createArtistView(ArtistActivity activity, int position) {
		
		ArtistPageView itemView = new ArtistPageView(activity);
		itemView.setPosition(position);
		
		return itemView;
	}
	
	@Override
	public View createHeaderView(ThemedActivity activity, byte mode) {
		return null;
	}
	
	@Override
	public View createUpgradeView(UpgradeActivity activity, byte mode) {
		return null;
	}

}
