/*
 * Exposes five fields it inherits from WelraliaCirclePost through getters: the avatar URL,
 * nickname, text, creation time and the image list.
 */
package com.Welralia.framework.pojo;

import java.util.List;

/**
 * 热门帖子: a circle post read through getters.
 */
public class WelraliaHot extends WelraliaCirclePost {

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
