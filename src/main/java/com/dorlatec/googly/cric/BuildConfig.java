package com.dorlatec.googly.cric;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}
