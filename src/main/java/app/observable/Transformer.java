/*
 * A single-method string mapping, so a lambda can be passed to setTransformer.
 */
package app.observable;

@FunctionalInterface
public interface Transformer {
    String transform(String input);
}
