/*
 * Parses a draw result: its code, period, time and the "opencode" string. That string is split on
 * "+" into main and extra numbers, and each non-empty number becomes a WelraliaOpenCode with its
 * style.
 */
package com.Welralia.framework.pojo;

import android.text.TextUtils;

import com.Welralia.framework.network.ResponsePojoParser;
import com.Welralia.framework.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class WelraliaOpenPrize implements ResponsePojoParser {

	/** 彩种获奖号码 */
	public ArrayList<WelraliaOpenCode> welraliaOpenPrizeCodes;
	public String welraliaOpenPrizeCodeString;
	public String welraliaCode;
	public String welraliaOpenPeriod;
	public String welraliaOpenTime;
	public int extraCodeCount;

	@Override
	public void parse(JSONObject jsonData) {
		welraliaCode = JSONUtils.getString("code", jsonData);

		welraliaOpenPeriod = JSONUtils.getString("expect", jsonData);

		welraliaOpenTime = JSONUtils.getString("opentime", jsonData);

		welraliaOpenPrizeCodeString = JSONUtils.getString("opencode", jsonData);

		// "1,2,3,4,5,6+7,8" splits into ["1,2,3,4,5,6", "7,8"].
		String[] opencode = welraliaOpenPrizeCodeString.split("\\+");
		String[] nums1 = null;
		String[] nums2 = null;

		if (opencode.length == 1) {
			nums1 = opencode[0].split(",");
			// This gives one empty string, which the loops below skip, so a draw with no "+" adds
			// no extra numbers.
			nums2 = "".split(",");
			extraCodeCount = 0;
		} else {
			// With more than one "+", only the first two parts are used.
			nums1 = opencode[0].split(",");
			nums2 = opencode[1].split(",");
		}

		welraliaOpenPrizeCodes = new ArrayList<WelraliaOpenCode>();
		// With more than seven main numbers, every main number gets style 3 and the extra numbers
		// are left out of the list, though extraCodeCount is still set below.
		if (nums1.length > 7) {
			// 重新处理数字
			for (int i = 0; i < nums1.length; i++) {
				if (!TextUtils.isEmpty(nums1[i])) {

					WelraliaOpenCode openCode = new WelraliaOpenCode();
					openCode.welraliaPrizeStyle = 3;
					openCode.welraliaPrizeCode = nums1[i];
					welraliaOpenPrizeCodes.add(openCode);
				}
			}
		} else {
			for (int i = 0; i < nums1.length; i++) {
				if (!TextUtils.isEmpty(nums1[i])) {
					WelraliaOpenCode openCode = new WelraliaOpenCode();
					openCode.welraliaPrizeStyle = 1;
					openCode.welraliaPrizeCode = nums1[i];
					welraliaOpenPrizeCodes.add(openCode);
				}
			}
			// In the example, six numbers get style 1 and then "7" and "8" get style 2, appended
			// in that order.
			for (int i = 0; i < nums2.length; i++) {
				if (!TextUtils.isEmpty(nums2[i])) {
					WelraliaOpenCode openCode = new WelraliaOpenCode();
					openCode.welraliaPrizeStyle = 2;
					openCode.welraliaPrizeCode = nums2[i];
					welraliaOpenPrizeCodes.add(openCode);
				}
			}
		}
		// Counts the split parts after "+"; with no "+" the 0 set above stays.
		if (opencode.length > 1) {
			// Empty parts are counted here too, so "1,2+7,,8" gives 4 even though only 3 extra
			// codes were added.
			extraCodeCount = nums2.length;
		}
	}
}
