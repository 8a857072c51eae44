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
	public void parse(JSONObject jsonDate) {
		newsUrl = JSONUtils.getString("url", jsonDate);
		newsTitle = JSONUtils.getString("title", jsonDate);
		newsPubdate = JSONUtils.getString("pubdate", jsonDate);
		newsImage = JSONUtils.getString("image", jsonDate);
		newsContents = JSONUtils.getString("contents", jsonDate);
	}

}
