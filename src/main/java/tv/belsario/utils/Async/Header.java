/*
 * An immutable name and value pair; AsyncHttp makes one per header value, so names can repeat.
 */
package tv.belsario.utils.Async;

/** One HTTP response header. */
public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
