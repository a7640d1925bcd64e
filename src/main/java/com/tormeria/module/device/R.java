package com.tormeria.module.device;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class raw {
    public static int find_phone_en=0x7f120007;
    public static int find_phone_zh=0x7f120008;

    private raw() {}
  }
}
