/*
 * Declares an IncompatibleClassChangeError return type but always throws one instead.
 */
package app.compose;

public abstract class ErrorFactory {
    public static IncompatibleClassChangeError incompatibleChange() {
        throw new IncompatibleClassChangeError();
    }
}
