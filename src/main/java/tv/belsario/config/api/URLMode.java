package tv.belsario.config.api;

/** Which config service the SDK asks: production or staging. */
public enum URLMode {
    PRODUCTION, STAGING
}
