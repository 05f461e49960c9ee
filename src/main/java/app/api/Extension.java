package app.api;

import modules.ModuleApi;

/**
 * Marker interface extending {@link ModuleApi}.
 */
public interface Extension extends ModuleApi {
}
