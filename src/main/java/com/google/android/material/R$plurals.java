package com.google.android.material;

/** Class containing the reference values for all plurals. */
public final class R$plurals {

  /**
   * Holds only constants, so no instance is ever created.
   */
  private R$plurals() {}

  public static final int mtrl_badge_content_description = 2131886086;
}
