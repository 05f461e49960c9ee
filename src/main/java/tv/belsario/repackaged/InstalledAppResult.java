package tv.belsario.repackaged;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a TV's installed-app list (&lt;apps&gt;&lt;app id="..."&gt;): installed once an app with appId is met.
 */
public class InstalledAppResult extends DefaultHandler {

    private final String appId;
    public boolean installed;

    public InstalledAppResult(String appId) {
        this.appId = appId;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("app".equals(localName.isEmpty() ? qName : localName) && appId.equals(attributes.getValue("id"))) {
            installed = true;
        }
    }
}
