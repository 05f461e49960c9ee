/*
 * Holds the settings handed to initialization, and can be filled only through the nested Builder
 * because the constructor is private. Each Builder setter writes straight into one options
 * instance and returns the builder for chaining. build returns that same instance rather than a
 * copy, so setters called later on the builder change it too.
 */
package tv.belsario.api;

import org.json.JSONObject;

/**
 * Options of BelsarioContext.init, made by its Builder.
 */
public class BelsarioOptions {

    /**
     * Production defaults to true; every other field stays null or false until its setter runs.
     */
    private boolean production = true;
    private LayoutsConfig layoutsConfig;
    private IAuthenticationAdapter authenticationAdapter;
    private IAuthorizationAdapter authorizationAdapter;
    private JSONObject customMetricsAttributes;
    /**
     * Both JSON objects are stored by reference exactly as given.
     */
    private JSONObject playerCardConfiguration;
    private boolean uiWorkflowConfigFetchWaiterEnabled;

    /**
     * Private, so instances come only from Builder, which as a nested class writes these fields
     * directly.
     */
    private BelsarioOptions() {
    }

    public boolean isProduction() { return production; }
    public LayoutsConfig getLayoutsConfig() { return layoutsConfig; }
    public IAuthenticationAdapter getAuthenticationAdapter() { return authenticationAdapter; }
    public IAuthorizationAdapter getAuthorizationAdapter() { return authorizationAdapter; }
    public JSONObject getCustomMetricsAttributes() { return customMetricsAttributes; }
    public JSONObject getPlayerCardConfiguration() { return playerCardConfiguration; }
    public boolean isUIWorkflowConfigFetchWaiterEnabled() { return uiWorkflowConfigFetchWaiterEnabled; }

    public static class Builder {
        private final BelsarioOptions options = new BelsarioOptions();

        public Builder enableProduction(boolean production) {
            options.production = production;
            return this;
        }

        public Builder setLayoutsConfig(LayoutsConfig config) {
            options.layoutsConfig = config;
            return this;
        }

        public Builder setAuthenticationAdapter(IAuthenticationAdapter adapter) {
            options.authenticationAdapter = adapter;
            return this;
        }

        public Builder setAuthorizationAdapter(IAuthorizationAdapter adapter) {
            options.authorizationAdapter = adapter;
            return this;
        }

        public Builder setCustomMetricsAttributes(JSONObject attributes) {
            options.customMetricsAttributes = attributes;
            return this;
        }

        public Builder setPlayerCardConfiguration(JSONObject configuration) {
            options.playerCardConfiguration = configuration;
            return this;
        }

        public Builder enableUIWorkflowConfigFetchWaiter(boolean enabled) {
            options.uiWorkflowConfigFetchWaiterEnabled = enabled;
            return this;
        }

        public BelsarioOptions build() {
            // Returns the builder's single instance, so two build calls on one builder give the
            // same object.
            return options;
        }
    }
}
