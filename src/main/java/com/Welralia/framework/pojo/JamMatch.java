/*
 * Maps a match JSON to its id, description, teams, logos, scores and times. Only for matchType 1
 * does it derive statusText and statusValue from the quarterTime minute string.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

public class JamMatch implements ResponsePojoParser {

	public String matchId;
	public String matchName;
	public String startTime;
	public String quarterTime;
	public int matchType;
	public String team1;
	public String team1Logo;
	public String team1Score;
	public String team2;
	public String team2Logo;
	public String team2Score;
	/** 1：已完赛 2：进行中 3：未开赛 */
	public int statusValue;
	public String statusText;

	@Override
	public void parse(JSONObject jsonObject) {
		matchId = JSONUtils.getString("mid", jsonObject);
		matchName = JSONUtils.getString("matchDesc", jsonObject);
		matchType = JSONUtils.getInt("matchType", jsonObject);
		team1 = JSONUtils.getString("leftName", jsonObject);
		team1Logo = JSONUtils.getString("leftBadge", jsonObject);
		team1Score = JSONUtils.getString("leftGoal", jsonObject);

		team2 = JSONUtils.getString("rightName", jsonObject);
		team2Logo = JSONUtils.getString("rightBadge", jsonObject);
		team2Score = JSONUtils.getString("rightGoal", jsonObject);

		startTime = JSONUtils.getString("startTime", jsonObject);
		quarterTime = JSONUtils.getString("quarterTime", jsonObject);

		// For any other match type, statusText stays null and statusValue stays 0.
		if (matchType == 1) {
			try {
				// Apostrophes are removed before parsing. "0'" gives 0, not started (3). "45'" is
				// in progress (2), and so is exactly 90. "91'" is finished (1).
				int time = Integer.valueOf(quarterTime.replace("'", ""));
				if (time == 0) {
					statusText = "未开赛";
					statusValue = 3;
				} else if (time > 90) {
					statusText = "已完赛";
					statusValue = 1;
				} else {
					statusText = "进行中";
					statusValue = 2;
				}
			} catch (Exception e) {
				// Any failure, such as a non-numeric quarterTime, counts the match as finished.
				statusText = "已完赛";
				statusValue = 1;
			}

		}
	}
}
