package com.tormeria.module.play;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.tormeria.module.play";
  public static final boolean DEBUG = true;
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "zh";
  public static final boolean isOverseas = false;
}
