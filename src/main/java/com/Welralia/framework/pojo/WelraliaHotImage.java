package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * One picture of a post; only the thumbnail address is kept.
 */
public class WelraliaHotImage implements ResponsePojoParser {

	public String thumbnailUrl;

	@Override
	public void parse(JSONObject jsonData) {
		// Only this key is read; a missing key gives whatever JSONUtils.getString returns.
		thumbnailUrl = JSONUtils.getString("thumbnailUrl", jsonData);
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
