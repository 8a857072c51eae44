/*
 * Fills a league's id, icon and name from a JSON object.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

public class JamLeague implements ResponsePojoParser {
	/** 赛事ID */
	public String leagueId;
	/** 赛事图标 */
	public String icon;
	/** 赛事名称 */
	public String name;

	@Override
	public void parse(JSONObject jsonData) {
		// The id comes from the "columnid" key.
		leagueId = JSONUtils.getString("columnid", jsonData);
		icon = JSONUtils.getString("icon", jsonData);
		name = JSONUtils.getString("name", jsonData);
	}
}
