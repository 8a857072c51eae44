/*
 * Copies five string fields (url, title, pubdate, image, contents) one-to-one from a news JSON
 * object, without deriving or changing any value.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
public class CaiSportNews implements ResponsePojoParser {

	public String newsUrl;
	public String newsTitle;
	public String newsPubdate;
	public String newsImage;
	public String newsContents;

	@Override
	public void parse(JSONObject jsonData) {
		newsUrl = JSONUtils.getString("url", jsonData);
		newsTitle = JSONUtils.getString("title", jsonData);
		newsPubdate = JSONUtils.getString("pubdate", jsonData);
		newsImage = JSONUtils.getString("image", jsonData);
		newsContents = JSONUtils.getString("contents", jsonData);
	}

}
