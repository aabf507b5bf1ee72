package com.elnolor.totem;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnolor.totem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "totem";
  public static final int VERSION_CODE = 3390;
  public static final String VERSION_NAME = "2.28.1";
  public static final String HRA_URL = "hra.client.example";
  public static final String HRA_WEB_URL = "https://hra-web.example/index.html";
}
