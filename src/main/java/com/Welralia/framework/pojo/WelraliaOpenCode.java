/*
 * Holds one drawn number string and its style, as filled in by WelraliaOpenPrize.
 */
package com.Welralia.framework.pojo;

public class WelraliaOpenCode {

	/** 1：主号码 2：附加号码 3：普通号码(号码多于7个时) */
	public int welraliaPrizeStyle;
	public String welraliaPrizeCode;
}
