/*
 * Holds three permission name strings as compile-time constants, each beginning with the app's
 * package name.
 */
package com.evrelia.business;

public final class Manifest {
  
  /**
   * These constants are inlined into callers, so callers must be recompiled when a value changes.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evrelia.business.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.evrelia.business.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.evrelia.business.permission.MIPUSH_RECEIVE";
  }
}
