package tv.belsario.api;

/**
 * Which layouts the SDK's cards and workflows use.
 */
public class LayoutsConfig {

    public enum CardLayout { OVERLAY, INTERSTITIAL }

    public enum ChromecastSyncType { HYBRID, NATIVE }

    public enum FireTVChannelType { DEVICE_ID, APP_ID }

    public enum WorkflowType { DEFAULT, CHROMECAST }

    private FireTVChannelType fireTVChannelType = FireTVChannelType.APP_ID;
    private CardLayout castIconCardLayout = CardLayout.INTERSTITIAL;
    private CardLayout smartPlayCardLayout = CardLayout.INTERSTITIAL;

    /** The layout of the device list the cast button opens. */
    public CardLayout getCastIconCardLayout() {
        return castIconCardLayout;
    }

    /** The layout of the device list a smart play opens. */
    public CardLayout getSmartPlayCardLayout() {
        return smartPlayCardLayout;
    }

    public void setCastIconCardLayout(CardLayout layout) {
        castIconCardLayout = layout;
    }

    public void setSmartPlayCardLayout(CardLayout layout) {
        smartPlayCardLayout = layout;
    }

    public FireTVChannelType getFireTVChannelType() {
        return fireTVChannelType;
    }

    public void setFireTVChannelType(FireTVChannelType type) {
        fireTVChannelType = type;
    }
}
