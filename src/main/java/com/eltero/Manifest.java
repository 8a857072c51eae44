/*
 * Permission name constants, each built from the application ID plus a permission suffix, for code
 * that needs these permission names as strings.
 */
package com.eltero;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.shijiebei.wushabaty1.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.shijiebei.wushabaty1.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.shijiebei.wushabaty1.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.shijiebei.wushabaty1.permission.MIPUSH_RECEIVE";
  }
}
