/*
 * Wraps a CardConfig and overrides each card layout getter so that it returns INTERSTITIAL when
 * isInterstitial holds and otherwise returns the wrapped config's value.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig.CardLayout;

public class CardLayoutOverride extends DelegatingConfig {

  public CardLayoutOverride(CardConfig referent) {
    super(referent);
  }

  /**
   * Always false, so every getter here returns the wrapped config's layout unchanged.
   */
  private boolean isInterstitial() {
    return false;
  }

  @Override
  public CardLayout getCardLayout() {
    return isInterstitial() ? CardLayout.INTERSTITIAL : super.getCardLayout();
  }

  @Override
  public CardLayout getFallbackCardLayout() {
    return isInterstitial() ? CardLayout.INTERSTITIAL : super.getFallbackCardLayout();
  }

  @Override
  public CardLayout getInterstitialLayout() {
    return isInterstitial() ? CardLayout.INTERSTITIAL : super.getInterstitialLayout();
  }

  @Override
  public CardLayout getDefaultCardLayout() {
    return isInterstitial() ? CardLayout.INTERSTITIAL : super.getDefaultCardLayout();
  }

  @Override
  public CardLayout getOverlayCardLayout() {
    return isInterstitial() ? CardLayout.INTERSTITIAL : super.getOverlayCardLayout();
  }
}
