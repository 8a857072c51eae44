/*
 * Maps a game JSON to team names, logos, link and time strings and an int status. It parses the
 * "score" text, such as "102-98", into two int scores.
 */
package com.Welralia.framework.pojo;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * <b>功能描述:</b> Nba 数据模型
 */
public class Nba implements ResponsePojoParser {
	public String team1Logo;
	public String team1Name;
	public String team2Logo;
	public String team2Name;
	public int team1Score;
	public int team2Score;
	public String playOff;
	public String sportTime;
	public String videoType;
	public int status;

	@Override
	public void parse(JSONObject data) {
		team1Logo = JSONUtils.getString("player1logo", data);
		team1Name = JSONUtils.getString("player1", data);
		team2Logo = JSONUtils.getString("player2logo", data);
		team2Name = JSONUtils.getString("player2", data);
		String score = JSONUtils.getString("score", data);
		String[] s = score.split("-");
		// Only a score that splits into exactly two parts is parsed; otherwise both scores stay 0.
		if (s.length == 2) {
			// A non-numeric part makes valueOf throw a NumberFormatException, which leaves parse
			// before the fields below are set.
			team1Score = Integer.valueOf(s[0]);
			team2Score = Integer.valueOf(s[1]);
		}

		playOff = JSONUtils.getString("m_link1url", data);
		sportTime = JSONUtils.getString("time", data);
		videoType = JSONUtils.getString("link1text", data);
		status = JSONUtils.getInt("status", data);
	}
}
