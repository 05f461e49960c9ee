/*
 * Describes a device found through one discovery protocol, adding an sid and a service URL to the
 * DiscoveredDevice base fields. The uuid constructor sets sid to the uuid and copies the IP into
 * both ipAddress and hostAddress. The copy constructor and copyFrom copy the base fields before
 * these two. The extra fields join the identity string, JSON form, description and summary row,
 * and detectDeviceType picks one of two types from the model number.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.Logger;

public class SsdpInstance2 extends DiscoveredDevice {

    public static final String TAG = "w7";

    private final static String SID_KEY = "sid";
    private final static String SERVICE_URL_KEY = "serviceURL";

    public String sid;
    public String serviceUrl;

    public SsdpInstance2() {
        // Both uuid and service URL get DiscoveredDevice.DEFAULT_VALUE, so sid does too, while
        // ipAddress and hostAddress stay null.
        this(DiscoveredDevice.DEFAULT_VALUE, null, DiscoveredDevice.DEFAULT_VALUE);
    }

    @Override
    protected String getIdentityString() {
        // A null sid or serviceUrl appears as the text null.
        return String.format("%s %s %s", super.getIdentityString(), sid, serviceUrl);
    }

    public SsdpInstance2(String aUuid, String aIpAddress, String aServiceUrl) {
        uuid = aUuid;
        protocol = DeviceProtocol.SAMSUNG_MSF;

        ipAddress = aIpAddress;
        hostAddress = aIpAddress;

        sid = aUuid;
        serviceUrl = aServiceUrl;
    }

    public SsdpInstance2(SsdpInstance2 other) {
        copyFrom(other);
    }

    public boolean isSameDevice(SsdpInstance2 other) {
        // protocol is compared by reference and the three strings case-insensitively; ipAddress is
        // compared but hostAddress is not.
        return protocol == other.protocol
                && uuid.equalsIgnoreCase(other.uuid)
                && serviceUrl.equalsIgnoreCase(other.serviceUrl)
                && ipAddress.equalsIgnoreCase(other.ipAddress);
    }

    public String getServiceHost() {
        Logger.d(TAG, "service URL = " + serviceUrl);
        if (serviceUrl != null) {
            String serviceHost = serviceUrl.replace("http://", "");
            if (serviceHost.endsWith("/")) {
                serviceHost = serviceHost.substring(0, serviceHost.length() - 1);
            }
            Logger.d(TAG, "service URL without scheme = " + serviceHost);
            return serviceHost;
        } else {
            return "";
        }
    }

    public void copyFrom(SsdpInstance2 other) {
        super.copyBaseFrom(other);

        sid = other.sid;
        serviceUrl = other.serviceUrl;
    }

    @Override
    public DeviceType2 detectDeviceType() {
        Logger.v(TAG, "Modelnumber = " + modelNumber);
        // Model numbers starting with 14, or with linux in any case such as LINUX-2, map to the
        // Linux type; all others map to the TV type.
        if (modelNumber.startsWith("14") || modelNumber.toLowerCase().startsWith("linux")) {
            return DeviceType2.SAMSUNG_LINUX;
        }

        return DeviceType2.SAMSUNG_TV;
    }

    @Override
    protected JSONObject toJson() {
        JSONObject jObj = super.toJson();
        try {
            jObj.put(SID_KEY, sid);
            jObj.put(SERVICE_URL_KEY, serviceUrl);

        } catch (Exception e) {
            Logger.w(TAG, "Could not convert SSDPInstance to JSON");
        }
        return jObj;
    }

    @Override
    protected void fromJson(JSONObject jObj) {
        super.fromJson(jObj);
        try {
            // getString throws when a key is missing; sid is read first, so JSON with sid but no
            // serviceURL updates sid and leaves serviceUrl unchanged, with only a warning logged.
            sid = jObj.getString(SID_KEY);
            serviceUrl = jObj.getString(SERVICE_URL_KEY);

        } catch (Exception e) {
            Logger.w(TAG, "Could not convert JSON to SSDPInstance");
        }
    }

    @Override
    public String getDescription() {

        StringBuilder desc = new StringBuilder();

        desc.append(super.getDescription());
        desc.append("\n[SID            ] ").append(sid);
        desc.append("\n[IP             ] ").append(ipAddress);
        desc.append("\n[URL            ] ").append(serviceUrl);
        desc.append("\n-----------------");

        return desc.toString();

    }

    @Override
    public String getSummaryRow() {

        // Each column is cut to its width, e.g. a 25-character friendly name keeps its first 20,
        // while serviceUrl is printed in full at the end of the row.
        return String.format("%-3s %-20s %-15s %-20s %-20s %-15s %-15s %-15s %-15s %-15s %-15s\n",
                status.getShortName(),
                friendlyName.substring(0, Math.min(friendlyName.length(), 20)),
                protocol.toString().substring(0, Math.min(protocol.toString().length(), 15)),
                manufacturer.substring(0, Math.min(manufacturer.length(), 20)),
                modelName.substring(0, Math.min(modelName.length(), 20)),
                modelNumber.substring(0, Math.min(modelNumber.length(), 15)),
                ipAddress.substring(0, Math.min(ipAddress.length(), 15)),
                serialNumber.substring(0, Math.min(serialNumber.length(), 15)),
                hostAddress.substring(0, Math.min(hostAddress.length(), 15)),
                uuid.substring(0, Math.min(uuid.length(), 15)),
                serviceUrl
        );
    }
}
