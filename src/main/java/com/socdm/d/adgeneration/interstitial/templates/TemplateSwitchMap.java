/*
 * Maps each template type and orientation enum constant, by ordinal, to a fixed case number of 1
 * or 2 so that code can switch on these ints; constants with no mapping stay 0.
 */
package com.socdm.d.adgeneration.interstitial.templates;

class TemplateSwitchMap {
  static final int[] TEMPLATE_TYPE_CASES = new int[TemplateFactory.TemplateType.values().length];
  static final int[] TEMPLATE_ORIENTATION_CASES;

  static {
    // NoSuchFieldError is caught so that a constant missing at run time leaves its slot at 0
    // instead of failing class initialization.
    try {
      TEMPLATE_TYPE_CASES[TemplateFactory.TemplateType.TEMPLATE_TYPE_300x250_1.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      TEMPLATE_TYPE_CASES[TemplateFactory.TemplateType.TEMPLATE_TYPE_FULL_SCREEN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    TEMPLATE_ORIENTATION_CASES = new int[TemplateFactory.TemplateOrientation.values().length];
    try {
      TEMPLATE_ORIENTATION_CASES[TemplateFactory.TemplateOrientation.PORTRAIT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      TEMPLATE_ORIENTATION_CASES[TemplateFactory.TemplateOrientation.LANDSCAPE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
