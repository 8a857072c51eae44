/*
 * Maps a post JSON to its author, text, board, time and int id. It then builds imageList by
 * parsing each object in the "imageList" array into its own WelraliaHotImage.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelraliaCirclePost implements ResponsePojoParser {

	public String avatarUrl;// 头像
	public String nickName;// 昵称
	public String text;// 内容
	public String boardName;// 板块名
	public String createTime;// 发布时间
	public String boardId;// 板块id
	public int id;// 帖子id
	public List<WelraliaHotImage> imageList;

	@Override
	public void parse(JSONObject jsonData) {
		avatarUrl = JSONUtils.getString("avatarUrl", jsonData);
		nickName = JSONUtils.getString("nickName", jsonData);
		text = JSONUtils.getString("text", jsonData);
		boardName = JSONUtils.getString("boardName", jsonData);
		createTime = JSONUtils.getString("createTime", jsonData);
		boardId = JSONUtils.getString("boardId", jsonData);
		id = JSONUtils.getInt("id", jsonData);

		JSONArray array = JSONUtils.getJSONArray("imageList", jsonData);

		// A new list is made on every parse, so calling parse again replaces the images rather
		// than adding to them. An empty array leaves an empty list, not null.
		imageList = new ArrayList<WelraliaHotImage>();

		// Assumes getJSONArray returns a non-null array; each entry is parsed into its own
		// WelraliaHotImage.
		for (int i = 0; i < array.length(); i++) {
			// Entries are fetched by index in array order, so imageList keeps the response's
			// order.
			JSONObject object = JSONUtils.getJSONObject(i, array);
			WelraliaHotImage hot = new WelraliaHotImage();
			hot.parse(object);
			imageList.add(hot);
		}

	}
}
