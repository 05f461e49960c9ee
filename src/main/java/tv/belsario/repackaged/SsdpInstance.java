/*
 * Models one device found through SSDP discovery: the constructor maps the search target to a
 * DeviceProtocol and keeps the USN, server, description URL and network address. getDeviceType
 * combines that protocol with manufacturer, model and URL fields to classify the device, and
 * isSameDevice compares two instances on protocol, USN, description URL and address. toJson and
 * fromJson save and restore the SSDP fields on top of the base device JSON, and copyFrom and
 * formatRow copy and print them.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.Logger;

public class SsdpInstance extends DiscoveredDevice {

    public static final String TAG = "sa";

    public String searchTarget;
    public String usn;
    public String xmlUrl;
    public String server;
    public String serviceXml;
    public String controlUrl;

    private static final String KEY_SEARCH_TARGET = "searchTarget";
    private static final String KEY_USN = "usn";
    private static final String KEY_XML_URL = "xmlURL";
    private static final String KEY_CONTROL_URL = "controlURL";
    private static final String KEY_SERVER = "server";
    private static final String KEY_SERVICE_XML = "serviceXML";

    public SsdpInstance() {
        // The default instance has an empty search target, so it maps to the UNKNOWN protocol and
        // is logged, and its ip is null.
        this(EMPTY, null, EMPTY, EMPTY, EMPTY);
    }

    public SsdpInstance(String targetServiceName, String ip, String server, String usn, String url) {
        this.uuid = usn;
        this.id = usn;

        // Targets are compared ignoring case and tried in order, and a null target throws
        // NullPointerException here. Anything unmatched becomes UNKNOWN, which getDeviceType
        // reports as UNRECOGNIZED.
        if (targetServiceName.equalsIgnoreCase("urn:dial-multiscreen-org:service:dial:1"))
            this.protocol = DeviceProtocol.DIAL;
        else if (targetServiceName.equalsIgnoreCase("roku:ecp"))
            this.protocol = DeviceProtocol.ECP;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-sony-com:service:IRCC:1"))
            this.protocol = DeviceProtocol.SONY_IRCC;
        else if (targetServiceName.equalsIgnoreCase("urn:lge-com:service:webos-second-screen:1"))
            this.protocol = DeviceProtocol.LG_WEBOS;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-sony-com:service:ScalarWebAPI:1"))
            this.protocol = DeviceProtocol.SONY_SCALAR_WEB_API;
        else if (targetServiceName.equalsIgnoreCase("upnp:rootdevice"))
            this.protocol = DeviceProtocol.UPNP_ROOT;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-upnp-org:service:AVTransport:1"))
            this.protocol = DeviceProtocol.AV_TRANSPORT;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-upnp-org:service:ConnectionManager:1"))
            this.protocol = DeviceProtocol.CONNECTION_MANAGER;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-upnp-org:device:MediaRenderer:1"))
            this.protocol = DeviceProtocol.MEDIA_RENDERER;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-upnp-org:service:RenderingControl:1"))
            this.protocol = DeviceProtocol.RENDERING_CONTROL;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-upnp-org:device:WANDevice:1"))
            this.protocol = DeviceProtocol.WAN_DEVICE;
        else if (targetServiceName.equalsIgnoreCase("urn:schemas-wifialliance-org:device:WFADevice:1"))
            this.protocol = DeviceProtocol.WIFI_DEVICE;
        else {
            Logger.v(TAG, "Unknown SSDP Service type " + targetServiceName);
            this.protocol = DeviceProtocol.UNKNOWN;
        }

        this.ip = ip;

        if (this.protocol == DeviceProtocol.WAN_DEVICE) {
            this.ip = this.ip + "-WAN";
        } else if (this.protocol == DeviceProtocol.WIFI_DEVICE) {
            this.ip = this.ip + "-WIFI";
        }

        initialize();

        this.searchTarget = targetServiceName;
        this.server = server;
        this.usn = usn;
        this.xmlUrl = url;
        // serviceXml and controlUrl are not among the constructor arguments, so both start empty.
        this.serviceXml = EMPTY;
        this.controlUrl = EMPTY;
    }

    @Override
    protected String describe() {
        return String.format("%s %s %s", super.describe(), this.xmlUrl, this.controlUrl);
    }

    public SsdpInstance(SsdpInstance device) {
        copyFrom(device);
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Keys are read in order and getString throws on a missing key, so the first absent key
        // leaves that field and every later one unchanged; serviceXml is never read.
        super.fromJson(json);
        try {
            searchTarget = json.getString(KEY_SEARCH_TARGET);
            server = json.getString(KEY_SERVER);
            usn = json.getString(KEY_USN);
            xmlUrl = json.getString(KEY_XML_URL);
            controlUrl = json.getString(KEY_CONTROL_URL);
        } catch (Exception e) {
            Logger.w(TAG, "Could not convert JSON to SSDPInstance");
        }
    }

    public boolean isSameDevice(SsdpInstance device) {
        Logger.v(TAG, "USN=" + this.usn + " other USN=" + device.usn);
        // The other instance's usn may equal either this usn or the value getUuid derives; xmlUrl
        // and ip must also match ignoring case, and the protocols must be the same constant.
        if ( this.protocol == device.protocol &&
                (this.usn.equalsIgnoreCase(device.usn) || this.getUuid().equalsIgnoreCase(device.usn)) &&
                this.xmlUrl.equalsIgnoreCase(device.xmlUrl) &&
                this.ip.equalsIgnoreCase(device.ip) ) {
            return true;
        }

        return false;
    }

    public String getUuid() {
        // Rebuilds a "uuid:"-prefixed USN from the part after index 29
        String parts[] = this.usn.split(":");
        // Returns "NONE" unless the text after the first colon has at least 32 characters, which
        // also means usn is at least 33 characters long, so substring(29) below cannot go out of
        // range.
        if (parts.length < 2 || parts[1].length() < 32) {
            return "NONE";
        }

        // For a usn of "uuid:" plus a 36-character value (41 characters in all), the result is
        // "uuid:" followed by the last 12 characters.
        return "uuid:" + this.usn.substring(29, this.usn.length() );
    }

    public void copyFrom(SsdpInstance instance) {
        super.copyFrom(instance);
        searchTarget = instance.searchTarget;
        usn = instance.usn;
        xmlUrl = instance.xmlUrl;
        server = instance.server;
        serviceXml = instance.serviceXml;
        controlUrl = instance.controlUrl;
    }

    @Override
    public DeviceType2 getDeviceType() {

        if (this.protocol == DeviceProtocol.UNKNOWN) {
            return DeviceType2.UNRECOGNIZED;
        }

        // Protocols with no case here, such as SONY_IRCC, UPNP_ROOT, AV_TRANSPORT,
        // CONNECTION_MANAGER and RENDERING_CONTROL, fall through to UNRECOGNIZED after the switch.
        switch (this.protocol) {
            // DIAL checks run in order and the first match wins, so a manufacturer containing
            // "roku" is ROKU before any pattern lookup, and a Sony or Samsung device returns
            // before the later Vizio, LG and Xbox checks are reached.
            case DIAL:
                if (this.manufacturer.toLowerCase().contains("roku"))
                    return DeviceType2.ROKU;

                if ( matchesType(DeviceType2.AMAZON) )
                    return DeviceType2.AMAZON;

                if (this.manufacturer.toLowerCase().contains("google") && this.model.toLowerCase().contains("eureka"))
                    return DeviceType2.GOOGLE_CAST;

                if (this.manufacturer.toLowerCase().contains("asus") && this.model.toLowerCase().contains("nexus"))
                    return DeviceType2.GOOGLE_CAST;

                if (this.manufacturer.toLowerCase().contains("sony")) {
                    if (this.modelDescription.toLowerCase().contains("blu-ray"))
                        return DeviceType2.SONY_BLURAY;

                    return DeviceType2.UNSUPPORTED;
                }

                if (this.manufacturer.toLowerCase().contains("vizio"))
                    return DeviceType2.UNSUPPORTED;

                if (this.manufacturer.toLowerCase().contains("samsung")) {
                    if (this.modelDescription.toLowerCase().contains("tizen")) {
                        return DeviceType2.UNSUPPORTED;
                    }

                    return DeviceType2.UNRECOGNIZED;
                }

                if (this.manufacturer.toLowerCase().contains("lg"))
                    return DeviceType2.UNSUPPORTED;

                if ( matchesType(DeviceType2.XBOX_ONE))
                    return DeviceType2.XBOX_ONE;

                return DeviceType2.UNRECOGNIZED;

            case ECP:
                return DeviceType2.ROKU;
            // NetCast is recognised by modelName, not model; any other media renderer is XBOX_ONE
            // if it matches the Xbox patterns and UNSUPPORTED otherwise.
            case MEDIA_RENDERER:
                if (this.manufacturer.toLowerCase().contains("lg") && this.modelName.toLowerCase().contains("netcast"))
                    return DeviceType2.LG_NETCAST;

                if ( matchesType(DeviceType2.XBOX_ONE))
                    return DeviceType2.XBOX_ONE;

                return DeviceType2.UNSUPPORTED;
            case LG_WEBOS:
                return DeviceType2.LG_WEBOS;
            case SONY_SCALAR_WEB_API:

                // The URL test comes first, so a device whose description URL contains this path
                // is SONY_WEBAPI even if its model number contains "bdp".
                if ( this.xmlUrl.toLowerCase().contains("webapi/ssdp/dd.xml"))
                    return DeviceType2.SONY_WEBAPI;

                if ( this.modelNumber.toLowerCase().contains("bdp"))
                    return DeviceType2.UNSUPPORTED;

                return DeviceType2.SONY_SCALAR;
            case WAN_DEVICE:
                return DeviceType2.WAN_DEVICE;
            case WIFI_DEVICE:
                return DeviceType2.WIFI_DEVICE;
        }

        return DeviceType2.UNRECOGNIZED;
    }

    private Boolean matchesType(DeviceType2 deviceType2) {
        // A new pattern set is built on each call, and the match is delegated to DeviceTypeMatcher
        // with the patterns for the requested type.
        DeviceIdentityPatterns rule = new DeviceIdentityPatterns();
        return DeviceTypeMatcher.matches(this, deviceType2, rule.getPatternsFor(deviceType2));
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected JSONObject toJson() {
        // Adds five SSDP keys to the base JSON, matching what fromJson reads, with serviceXml left
        // out. If a put throws, the keys written so far stay and the object is still returned.
        JSONObject json = super.toJson();
        try {
            json.put(KEY_SEARCH_TARGET, this.searchTarget);
            json.put(KEY_USN, usn);
            json.put(KEY_XML_URL, xmlUrl);
            json.put(KEY_CONTROL_URL, controlUrl);
            json.put(KEY_SERVER, server);
        } catch (Exception e) {
            Logger.w(TAG, "Could not convert SSDPInstance to JSON");
        }
        return json;
    }

    @Override
    public String toDebugString() {
        String buffer = super.toDebugString() +
                "\n[ST             ] " + searchTarget +
                "\n[USN            ] " + usn +
                "\n[IP             ] " + ip +
                "\n[Server         ] " + server +
                "\n[URL            ] " + xmlUrl +
                "\n---" +
                "\n[ControlURL     ] " + controlUrl +
                "\n-----------------";

        return buffer;
    }

    @Override
    public String formatRow() {

        // The placeholder is written into the field itself, so it remains after this call.
        if (this.friendlyName == null) {
            this.friendlyName = "NULL";
        }

        String buffer = String.format("%-3s %-20s %-15s %-45s %-20s %-20s %-15s %-15s %-15s %-15s %-15s %-15s\n",
                state.getLabel(),
                this.name.substring(0, Math.min(this.name.length(), 20)),
                this.protocol.toString().substring(0, Math.min(this.protocol.toString().length(), 15)),
                this.searchTarget.substring(0, Math.min(this.searchTarget.length(), 45)),
                this.manufacturer.substring(0, Math.min(this.manufacturer.length(), 20)),
                this.model.substring(0, Math.min(this.model.length(), 20)),
                this.modelNumber.substring(0, Math.min(this.modelNumber.length(), 15)),
                this.ip.substring(0, Math.min(this.ip.length(), 15)),
                this.hostname.substring(0, Math.min(this.hostname.length(), 15)),
                this.friendlyName.substring(0, Math.min(this.friendlyName.length(), 15)),
                this.uuid.substring(0, Math.min(this.uuid.length(), 15)),
                this.xmlUrl);

        return buffer;
    }
}
