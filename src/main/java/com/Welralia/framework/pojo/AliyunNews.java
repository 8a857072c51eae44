package com.Welralia.framework.pojo;

import android.text.TextUtils;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AliyunNews implements ResponsePojoParser {
	public String newsUrl;
	public String newsTitle;
	public String newsPubdate;
	public String newsImage;
	public String newsContents;
	public String newsDesc;
	public String newsJson;

	@Override
	public void parse(JSONObject jsonDate) {
		newsUrl = JSONUtils.getString("weburl", jsonDate);
		newsTitle = JSONUtils.getString("title", jsonDate);
		newsPubdate = JSONUtils.getString("time", jsonDate);
		newsImage = JSONUtils.getString("pic", jsonDate);
		newsContents = JSONUtils.getString("content", jsonDate);
		// Strips tags to build a plain-text description, e.g. "<p>hi</p>" becomes "hi". Throws if
		// content is null.
		newsDesc = newsContents.replaceAll("<[^>]*>|<[^>\\/]\\/>", "");
		newsJson = jsonDate.toString();
		// Without a "pic" value, the first src="..." attribute in the content is used as the
		// image.
		if (TextUtils.isEmpty(newsImage)) {
			String regex = "src=\"(.*?)\"";
			Pattern pattern;
			try {
				pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(newsContents);
				if (matcher.find()) {
					newsImage = matcher.group(1);
				}
			} catch (Exception e) {
			}
		}
	}
}
