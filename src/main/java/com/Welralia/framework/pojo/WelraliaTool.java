/*
 * Plain holder pairing a tool name with an int icon resource.
 */
package com.Welralia.framework.pojo;

public class WelraliaTool {
	public String toolName;
	public int toolIconRes;
}
