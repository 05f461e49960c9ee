/*
 * Handles SAX events for a DIAL app document, gathering each element's text and reading it when
 * the element ends. Only the elements name, state and syncUrl are read; the results stay in the
 * public fields for the caller after parsing.
 */
package tv.belsario.repackaged;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a DIAL app resource: whether it is the app asked for, its state ("running", "stopped",
 * or "installable=&lt;store URL&gt;") and the receiver's sync URL from its additionalData.
 */
public class DialAppInfoParser extends DefaultHandler {

    private final String appName;
    private final StringBuilder text = new StringBuilder();

    public boolean appFound;
    public DialAppState state = DialAppState.INVALID;
    public String appStoreUrl;
    public String syncUrl;

    public DialAppInfoParser(String appName) {
        this.appName = appName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Only text since the latest start or end tag is kept, so a parent element does not
        // collect its children's text.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // A namespace-aware parser fills localName; otherwise the qualified name is used.
        String element = localName != null && !localName.isEmpty() ? localName : qName;
        String value = text.toString().trim();
        switch (element) {
            case "name":
                // Exact, case-sensitive match on the trimmed text; a later name element overwrites
                // the result.
                appFound = appName.equals(value);
                break;
            case "state":
                if ("running".equalsIgnoreCase(value)) {
                    state = DialAppState.RUNNING;
                } else if ("stopped".equalsIgnoreCase(value)) {
                    state = DialAppState.STOPPED;
                } else if (value.startsWith("installable=")) {
                    state = DialAppState.INSTALLABLE;
                    appStoreUrl = value.substring("installable=".length());
                } else {
                    // Any other value, the empty one included, gives INVALID.
                    state = DialAppState.INVALID;
                }
                break;
            case "syncUrl":
                syncUrl = value;
                break;
            default:
                break;
        }
        text.setLength(0);
    }
}
