package modules;

/**
 * The API that app.api.Extension extends (it names no member).
 */
public interface ModuleApi {
}
