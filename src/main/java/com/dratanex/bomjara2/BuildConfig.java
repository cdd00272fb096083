package com.dratanex.bomjara2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dratanex.bomjara2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1681000000;
  public static final String VERSION_NAME = "2.18";
}
