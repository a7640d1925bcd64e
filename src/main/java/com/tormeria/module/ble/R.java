package com.tormeria.module.ble;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
