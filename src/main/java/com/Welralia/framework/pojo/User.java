/*
 * Plain holder for a phone number and a password.
 */
package com.Welralia.framework.pojo;

public class User  {
	public String password;
	public String phone;
}
