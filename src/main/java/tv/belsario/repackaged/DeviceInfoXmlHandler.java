package tv.belsario.repackaged;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/***************************************************************************
 * DeviceInfoXmlHandler is a SAX Handler that copies device information
 * fields of an XML response into an SsdpInstance.
 ****************************************************************************/
public class DeviceInfoXmlHandler extends DefaultHandler
{

  private SsdpInstance deviceInfo;
  // holds the characters of the current element
  private StringBuffer textBuffer = new StringBuffer();
  // the current xml tag that holds the character data to capture
  private String currentElement;

  public DeviceInfoXmlHandler(SsdpInstance deviceInfo) {
      this.deviceInfo = deviceInfo;
  }

  /**
   * Stores trimmed, non-blank text into the field named by the latest start tag. Text under any
   * other tag is ignored.
   */
  @Override
  public void characters(char[] ch, int start, int length)
  {
    if (length > 0) {
      textBuffer.append(ch, start, length);
    }

    String chars = textBuffer.toString().trim();
    // don't collect blank characters
    if (chars.length() <= 0) {
      return;
    }

    switch (currentElement) {
    case "network-name":
        deviceInfo.networkName = chars;
        break;
    case "serial-number":
        deviceInfo.serialNumber = chars;
        break;
    case "ethernet-mac":
        deviceInfo.ethernetMac = chars;
        break;
    case "wifi-mac":
        deviceInfo.wifiMac = chars;
        break;
    case "advertising-id":
        deviceInfo.advertisingId = chars;
        break;
    }
  }

  /**
   * qName is preferred and localName is used only when qName is empty. When both are empty, the
   * previous element stays current.
   */
  @Override
  public void startElement(String namespaceURI, String localName,
                           String qName, Attributes atts)
  {
    textBuffer.setLength(0);
    if (!TextUtils.isEmpty(qName))
      currentElement = qName;
    else if (!TextUtils.isEmpty(localName))
      currentElement = localName;
  }
}
