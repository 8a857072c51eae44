/*
 * Fills news fields from a JSON object and keeps its raw text. It strips tags from the content to
 * make a plain description. When no picture is given, it takes the first src="..." value in the
 * content as the image.
 */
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
	public void parse(JSONObject jsonData) {
		newsUrl = JSONUtils.getString("weburl", jsonData);
		newsTitle = JSONUtils.getString("title", jsonData);
		newsPubdate = JSONUtils.getString("time", jsonData);
		newsImage = JSONUtils.getString("pic", jsonData);
		newsContents = JSONUtils.getString("content", jsonData);
		// Removes everything from a "<" to the next ">", so "<p>Hi</p>" becomes "Hi".
		newsDesc = newsContents.replaceAll("<[^>]*>|<[^>\\/]\\/>", "");
		newsJson = jsonData.toString();
		if (TextUtils.isEmpty(newsImage)) {
			String regex = "src=\"(.*?)\"";
			Pattern pattern;
			try {
				pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(newsContents);
				// Only the first match is used, and the lazy group stops at the next quote.
				if (matcher.find()) {
					newsImage = matcher.group(1);
				}
			} catch (Exception e) {
			}
		}
	}
}
