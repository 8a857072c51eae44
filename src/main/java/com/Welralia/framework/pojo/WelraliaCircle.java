/*
 * Maps a board JSON to its name, id, icon URL and two int counts, people and posts. The fields are
 * public and also exposed through getters and setters that read or write them directly, without
 * validating or changing the values.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

public class WelraliaCircle implements ResponsePojoParser {

	public String boardName;
	public String boardId;
	public String boardIconUrl;
	public int peopleNum;
	public int postsNum;

	@Override
	public void parse(JSONObject jsonData) {
		boardName = JSONUtils.getString("boardName", jsonData);
		boardId = JSONUtils.getString("boardId", jsonData);
		boardIconUrl = JSONUtils.getString("boardIconUrl", jsonData);
		// Both counts are read through getInt rather than as strings.
		peopleNum = JSONUtils.getInt("peopleNum", jsonData);
		postsNum = JSONUtils.getInt("postsNum", jsonData);
		
	}

	/**
	 * The accessors work on the same public fields, so direct field access and the accessors can
	 * be mixed freely.
	 */
	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getBoardIconUrl() {
		return boardIconUrl;
	}

	public void setBoardIconUrl(String boardIconUrl) {
		this.boardIconUrl = boardIconUrl;
	}

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getPostsNum() {
		return postsNum;
	}

	public void setPostsNum(int postsNum) {
		this.postsNum = postsNum;
	}

}
