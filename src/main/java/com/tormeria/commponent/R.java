package com.tormeria.commponent;

public final class R {
  private R() {}
}
