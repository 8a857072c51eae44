/*
 * Maps a match JSON to two teams, whose names and logos come from the nested leftLogo and
 * rightLogo objects. It splits the vsLine text into two score strings and maps two live-feed
 * status texts onto shared wording.
 */
package com.Welralia.framework.pojo;

import android.text.TextUtils;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

public class BaiduMatch implements ResponsePojoParser {
	public String startTime;
	public String matchName;
	public String team1;
	public String team1Logo;
	public String team1Score;
	public String team2;
	public String team2Logo;
	public String team2Score;
	public String statusText;

	@Override
	public void parse(JSONObject jsonObject) {
		matchName = JSONUtils.getString("matchName", jsonObject);

		JSONObject left = JSONUtils.getJSONObject("leftLogo", jsonObject);
		this.team1 = JSONUtils.getString("name", left);
		this.team1Logo = JSONUtils.getString("logo", left);

		JSONObject right = JSONUtils.getJSONObject("rightLogo", jsonObject);
		this.team2 = JSONUtils.getString("name", right);
		this.team2Logo = JSONUtils.getString("logo", right);

		String temp = JSONUtils.getString("vsLine", jsonObject);

		// An empty vsLine or "VS" gives "0" and "0". "2-1" gives "2" and "1". Anything that
		// doesn't split into exactly two parts, such as "1-1-0", also falls back to "0" and "0".
		if (TextUtils.isEmpty(temp)) {
			this.team1Score = "0";
			this.team2Score = "0";
		} else {
			if ("VS".equals(temp)) {
				this.team1Score = "0";
				this.team2Score = "0";
			} else {
				// The parts are kept as strings, so non-numeric text between dashes passes through
				// unchanged.
				String[] s = temp.split("-");
				if (s.length == 2) {
					this.team1Score = s[0];
					this.team2Score = s[1];
				} else {
					this.team1Score = "0";
					this.team2Score = "0";
				}
			}
		}

		// Status texts other than the two matched below are kept unchanged.
		statusText = JSONUtils.getString("statusText", jsonObject);
		// 统一状态文字
		if("集锦回放".equals(statusText)){
			statusText = "已结束";
		}else if("正在直播".equals(statusText)){
			statusText = "比赛中";
		}

	}
}
