/*
 * Plain holder for a code, a name, a time string and an int icon resource.
 */
package com.Welralia.framework.pojo;

/**
 * <b>功能描述:</b> 彩种pojo
 */
public class Welralia {

	public String welraliaCode;
	public String welraliaName;
	public String welraliaKaijiangTime;
	public int welraliaIconRes;

}
