package me.garlenex.moba.sdk.garlenex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "me.garlenex.moba.sdk.garlenex";
  public static final String BUILD_TYPE = "debug";
}
