/*
 * Plain data holder for one promoted deck: title, package name, three icon names and thumbnail
 * size, plus a featured flag that only the second constructor sets.
 */
package com.zalverel.tarotcore;

public class DeckPromo {
	
	/**
	 * linkUrl and subtitle are set by neither constructor and stay null until assigned.
	 */
	public String linkUrl;
	
	/**
	 * Defaults to false, so the seven-argument constructor always yields a non-featured promo.
	 */
	public boolean featured = false;
	
	public int thumbWidth;
	public int thumbHeight;
	
	public String title;
	public String subtitle;
	
	public String packageName;
	
	public String iconName;
	public String secondIconName;
	public String thirdIconName;
	
	public DeckPromo(String title, String packageName,
			String iconName, String secondIconName, String thirdIconName, int thumbWidth, int thumbHeight) {
		
		this.title = title;
		this.packageName = packageName;
		
		this.iconName = iconName;
		this.secondIconName = secondIconName;
		this.thirdIconName = thirdIconName;
		
		this.thumbWidth = thumbWidth;
		this.thumbHeight = thumbHeight;
	}
	
	public DeckPromo(String title, String packageName,
			String iconName, String secondIconName, String thirdIconName, int thumbWidth, int thumbHeight, boolean featured) {
		
		this(title, packageName, iconName, secondIconName, thirdIconName, thumbWidth, thumbHeight);
		
		this.featured = featured;
	}

}
