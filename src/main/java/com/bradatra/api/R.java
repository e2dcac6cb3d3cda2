package com.bradatra.api;

public final class R {
  private R() {

  }
}
