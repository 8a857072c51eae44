/*
 * Copies five news fields from a JSON object: image, title, contents, pubdate and url.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * <b>功能描述:</b> 预测新闻
 */
public class WelraliaYuceNews implements ResponsePojoParser {
	public String newsIconUrl;
	public String newsTitle;
	public String newsDesc;
	public String newsTime;
	public String newsUrl;

	@Override
	public void parse(JSONObject jsonObject) {
		newsIconUrl = JSONUtils.getString("image", jsonObject);
		newsTitle = JSONUtils.getString("title", jsonObject);
		// The full "contents" value is stored as the description, without the tag stripping that
		// AliyunNews applies.
		newsDesc = JSONUtils.getString("contents", jsonObject);
		newsTime = JSONUtils.getString("pubdate", jsonObject);
		newsUrl = JSONUtils.getString("url", jsonObject);
	}
}
