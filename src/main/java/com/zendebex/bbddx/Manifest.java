package com.zendebex.bbddx;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Custom permission name, scoped under this application's package id.
   */
  public static final class permission {
    public static final String TT_PANGOLIN = "com.zendebex.bbddx.openadsdk.permission.TT_PANGOLIN";
  }
}
