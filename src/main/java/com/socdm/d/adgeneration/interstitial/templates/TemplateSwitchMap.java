package com.socdm.d.adgeneration.interstitial.templates;

class TemplateSwitchMap {
  /**
   * Maps each enum ordinal to a case number, 1 or 2; ordinals not set stay 0.
   */
  static final int[] $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateType = new int[TemplateFactory.TemplateType.values().length];
  static final int[] $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation;

  static {
    // Catching NoSuchFieldError lets class setup finish if a constant is absent; that slot then
    // stays 0.
    try {
      $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateType[TemplateFactory.TemplateType.TEMPLATE_TYPE_300x250_1.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateType[TemplateFactory.TemplateType.TEMPLATE_TYPE_FULL_SCREEN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation = new int[TemplateFactory.TemplateOrientation.values().length];
    try {
      $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation[TemplateFactory.TemplateOrientation.PORTRAIT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation[TemplateFactory.TemplateOrientation.LANDSCAPE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
