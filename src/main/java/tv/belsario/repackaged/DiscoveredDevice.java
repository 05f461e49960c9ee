/*
 * Holds what one discovery record knows of a device: its identity, its network addresses, what its
 * description said, and its place in discovery as a State. Subclasses supply the device type.
 * initialize clears only the described fields and copyFrom duplicates every field. toJson and
 * fromJson carry the same ten-field subset, so those fields round-trip; fromJson leaves all other
 * fields as they were.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

/**
 * One discovery record of a device: how it was found, where it answers and what it said of itself.
 */
public abstract class DiscoveredDevice {

    public static final String EMPTY = "";
    public static final String DEFAULT_VALUE = "UNKNOWN";

    /** Where the record stands in discovery. */
    public enum State {
        /**
         * Each state has a one-letter label, which formatRow prints as its first column.
         */
        NEW("N"), DESCRIBED("D"), LOST("L");

        private final String label;

        State(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Every text field starts as EMPTY and the protocol starts as UNKNOWN, so none of them is null
     * unless something assigns null later.
     */
    public String uuid = EMPTY;
    public String id = EMPTY;
    public DeviceProtocol protocol = DeviceProtocol.UNKNOWN;
    public String ip = EMPTY;
    public String ipAddress = EMPTY;
    public String hostAddress = EMPTY;
    public String hostname = EMPTY;
    public String name = EMPTY;
    public String friendlyName = EMPTY;
    public String manufacturer = EMPTY;
    public String model = EMPTY;
    public String modelName = EMPTY;
    public String modelNumber = EMPTY;
    public String modelDescription = EMPTY;
    public String networkName = EMPTY;
    public String serialNumber = EMPTY;
    public String ethernetMac = EMPTY;
    public String wifiMac = EMPTY;
    public String advertisingId = EMPTY;
    public State state = State.NEW;

    /** Resets what the device said of itself. */
    public void initialize() {
        // Only the described fields and the state are reset; uuid, id, protocol, ip, host and MAC
        // fields keep their values, and state goes back to NEW.
        name = EMPTY;
        friendlyName = EMPTY;
        manufacturer = EMPTY;
        model = EMPTY;
        modelName = EMPTY;
        modelNumber = EMPTY;
        modelDescription = EMPTY;
        hostname = EMPTY;
        state = State.NEW;
    }

    public abstract DeviceType2 getDeviceType();

    protected String describe() {
        // toString returns this, so a subclass that overrides it also changes how the record
        // appears in logs.
        return String.format("%s %s %s", protocol, ip, friendlyName);
    }

    protected String getIdentityString() {
        return String.format("%s %s", protocol, uuid);
    }

    public void copyFrom(DiscoveredDevice other) {
        // A field-by-field copy of all twenty fields, state included, so afterwards this record
        // holds the same values as other.
        uuid = other.uuid;
        id = other.id;
        protocol = other.protocol;
        ip = other.ip;
        ipAddress = other.ipAddress;
        hostAddress = other.hostAddress;
        hostname = other.hostname;
        name = other.name;
        friendlyName = other.friendlyName;
        manufacturer = other.manufacturer;
        model = other.model;
        modelName = other.modelName;
        modelNumber = other.modelNumber;
        modelDescription = other.modelDescription;
        networkName = other.networkName;
        serialNumber = other.serialNumber;
        ethernetMac = other.ethernetMac;
        wifiMac = other.wifiMac;
        advertisingId = other.advertisingId;
        state = other.state;
    }

    protected JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Only these ten fields are written, with the protocol by its enum name; if a put
            // throws, the object is returned with the fields put so far.
            json.put("uuid", uuid).put("id", id).put("protocol", protocol.name()).put("ip", ip)
                    .put("name", name).put("friendlyName", friendlyName).put("manufacturer", manufacturer)
                    .put("model", model).put("modelName", modelName).put("modelNumber", modelNumber);
        } catch (Exception ignored) {
        }
        return json;
    }

    protected void fromJson(JSONObject json) {
        // A key missing from the JSON sets its field to EMPTY rather than keeping the old value.
        uuid = json.optString("uuid", EMPTY);
        id = json.optString("id", EMPTY);
        try {
            // Reads back the name written by toJson; a missing key yields "UNKNOWN", and a name
            // with no matching constant is caught and also becomes UNKNOWN.
            protocol = DeviceProtocol.valueOf(json.optString("protocol", "UNKNOWN"));
        } catch (IllegalArgumentException e) {
            protocol = DeviceProtocol.UNKNOWN;
        }
        ip = json.optString("ip", EMPTY);
        name = json.optString("name", EMPTY);
        friendlyName = json.optString("friendlyName", EMPTY);
        manufacturer = json.optString("manufacturer", EMPTY);
        model = json.optString("model", EMPTY);
        modelName = json.optString("modelName", EMPTY);
        modelNumber = json.optString("modelNumber", EMPTY);
    }

    public String toDebugString() {
        return "\n-----------------"
                + "\n[Protocol       ] " + protocol
                + "\n[Name           ] " + name
                + "\n[Manufacturer   ] " + manufacturer
                + "\n[Model          ] " + model + " / " + modelName + " / " + modelNumber;
    }

    public String formatRow() {
        // Left-aligned columns 3, 20, 15 and 15 wide: a described record prints "D", then its
        // name, protocol and ip. Longer values widen the row rather than being cut.
        return String.format("%-3s %-20s %-15s %-15s\n", state.getLabel(), name, protocol, ip);
    }

    @Override
    public String toString() {
        return describe();
    }
}
