package com.Welralia.framework.pojo;

import android.support.annotation.DrawableRes;

/**
 * One Discover cell: its icon, title and the summary below the title.
 */
public class FoundIcons {
	private String summary;
	private String title;
	private int iconId;

	/**
	 * Summary comes before title here; swapping them shows the summary as the title.
	 */
	public FoundIcons(String summary, String title, @DrawableRes int iconId) {
		this.summary = summary;
		this.title = title;
		this.iconId = iconId;
	}

	public int getIconId() {
		return iconId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}
}
