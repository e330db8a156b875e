package com.DrateTra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.DrateTra";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.1.0";
  public static final Boolean isDebug = true;
  public static final String API_HOST = "http://backend.example/";
  public static final String IMAGE_URL = "http://backend.example";
}
