package com.alvatia.kyeop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvatia.kyeop";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.33";
  public static final int VERSION_CODE = 32;
}
