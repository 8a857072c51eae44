package com.Welralia.framework.pojo;

/**
 * <b>功能描述:</b> 彩种pojo
 */
public class Welralia {

	/**
	 * Holds an icon resource id as an int, not a URL string.
	 */
	public String welraliaCode;
	public String welraliaName;
	public String welraliaKaijiangTime;
	public int welraliaIconUrl;

}
