/*
 * Keeps one shared list of discovered screens behind a lazily made singleton. Every read takes a
 * copy or a count under the instance lock, so callers can walk the result without holding the
 * lock. Writes (put, remove, clear) change the list under the lock and send the local broadcast
 * only after leaving it. The allowed list is filtered on each read, against the config as it
 * stands at that moment.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastHelper;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;

/**
 * The screens discovery has found, in the order found. Each change is broadcast as
 * DEVICE_CACHE_CHANGED.
 */
public class DeviceCache {

    private static DeviceCache instance;

    private final List<Device> devices = new ArrayList<>();

    /**
     * Synchronized on the class, so two threads calling at once still share a single instance.
     */
    public static synchronized DeviceCache getInstance() {
        if (instance == null) instance = new DeviceCache();
        return instance;
    }

    public synchronized ArrayList<Device> getDevices() {
        // A copy: later puts and removes do not change what the caller holds, and the caller may
        // change it freely.
        return new ArrayList<>(devices);
    }

    public List<Device> getAllDevices() {
        return getDevices();
    }

    public synchronized int getDeviceCount() {
        return devices.size();
    }

    public int getCount() {
        return getDeviceCount();
    }

    /** The devices whose type the config allows (its "allowedDeviceTypes"; all known types when absent). */
    public synchronized ArrayList<Device> getAllowedDevices() {
        ArrayList<Device> allowed = new ArrayList<>();
        for (Device device : devices) {
            if (isAllowed(device)) allowed.add(device);
        }
        return allowed;
    }

    public List<Device> getAllowedDeviceList() {
        return getAllowedDevices();
    }

    public int getAllowedDeviceCount() {
        return getAllowedDevices().size();
    }

    static boolean isAllowed(Device device) {
        DeviceType2 type = device.getDeviceType();
        // These three marker types are never allowed, whatever the config lists.
        if (type == DeviceType2.UNSUPPORTED || type == DeviceType2.UNRECOGNIZED || type == DeviceType2.NONE) return false;
        JSONArray types = ConfigManager.getInstance().getConfig().optJSONArray("allowedDeviceTypes");
        // With no list in the config, every remaining type is allowed.
        if (types == null) return true;
        for (int i = 0; i < types.length(); i++) {
            // Compared ignoring case: with a config of ["Roku"], a ROKU device (config name
            // "roku") is allowed and an LG device is not.
            if (type.configName.equalsIgnoreCase(types.optString(i))) return true;
        }
        return false;
    }

    /** Adds the device, or takes its new details when already known. */
    public void put(Device device) {
        synchronized (this) {
            // indexOf goes through Device.equals, which compares ids, so a screen found again with
            // the same type, address and USN lands on its existing entry.
            int index = devices.indexOf(device);
            if (index >= 0) {
                Device known = devices.get(index);
                // A known entry keeps its own controller; the new one is used only when none was
                // set, while the name, friendly name and control URL always take the new values.
                if (known.controller == null) known.controller = device.controller;
                known.name = device.name;
                known.friendlyName = device.friendlyName;
                known.controlUrl = device.controlUrl;
            } else {
                devices.add(device);
            }
        }
        // Sent even when an update changed no value.
        broadcastChange();
    }

    public void remove(Device device) {
        boolean removed;
        synchronized (this) {
            removed = devices.remove(device);
        }
        // Nothing is broadcast when the device was not in the list.
        if (removed) broadcastChange();
    }

    public void clear() {
        synchronized (this) {
            devices.clear();
        }
        broadcastChange();
    }

    private void broadcastChange() {
        Context context = BelsarioContext.getInstance().getContext();
        // With no context yet, the change is not announced.
        if (context != null) {
            BroadcastHelper.getLocalBroadcastManager(context).sendBroadcast(new Intent("tv.belsario.action.DEVICE_CACHE_CHANGED"));
        }
    }
}
