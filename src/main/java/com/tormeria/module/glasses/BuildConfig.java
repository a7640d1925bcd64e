package com.tormeria.module.glasses;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.tormeria.module.glasses";
  public static final String BUILD_TYPE = "debug";
  public static final boolean isOverseas = false;
  public static final String FLAVOR = "zh";
}
