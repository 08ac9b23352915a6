package com.evrelia.business;

public final class BuildConfig {

  public static final boolean DEBUG = false;
}
