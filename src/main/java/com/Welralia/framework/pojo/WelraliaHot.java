package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门帖子: same keys as WelraliaCirclePost; imageList is never null.
 */
public class WelraliaHot implements ResponsePojoParser {

	public String avatarUrl;// 头像
	public String nickName;// 昵称
	public String text;// 内容
	public String createTime;// 发布时间
	public List<WelraliaHotImage> imageList = new ArrayList<WelraliaHotImage>();

	@Override
	public void parse(JSONObject jsonData) {
		avatarUrl = JSONUtils.getString("avatarUrl", jsonData);
		nickName = JSONUtils.getString("nickName", jsonData);
		text = JSONUtils.getString("text", jsonData);
		createTime = JSONUtils.getString("createTime", jsonData);

		JSONArray array = JSONUtils.getJSONArray("imageList", jsonData);

		imageList = new ArrayList<WelraliaHotImage>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject object = JSONUtils.getJSONObject(i, array);
			WelraliaHotImage image = new WelraliaHotImage();
			image.parse(object);
			imageList.add(image);
		}
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getText() {
		return text;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<WelraliaHotImage> getImageList() {
		return imageList;
	}
}
