package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amazon.whisperplay.install.InstallDiscoveryController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import tv.belsario.api.BelsarioContext;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.PowerOnManager;
import tv.belsario.repackaged.ScreenDevice;
import tv.belsario.rnsender.BelsarioBootstrap;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** Job 4: install the receiver app from the TV's store, power the TV on, metrics of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class InstallAndPowerTest {

    private StandInConfigServer server;
    private StandInTv tv;

    @After
    public void tearDown() {
        if (tv != null) tv.stop();
    }

    private static ICommandCallback<Boolean> into(List<Object> results) {
        return new ICommandCallback<Boolean>() {
            @Override public void onSuccess(Boolean data) { results.add(data); }
            @Override public void onFailure(BelsarioError error) { results.add(error); }
        };
    }

    @Test
    public void installsFromStoreAndWakesTv() throws Exception {
        server = StandInConfigServer.start("FantasyApp");
        tv = new StandInTv(0, "Bedroom Fire TV", "Amazon", "AFTT");
        TvCastHarness.pointAt(server, tv);
        TvCastHarness.onWifi();
        TvCastHarness.start("FantasyApp", new JSONObject());
        assertTrue(TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() == 1, 6000));
        Device device = DeviceCache.getInstance().getAllowedDevices().get(0);
        ScreenDevice controller = (ScreenDevice) device.controller;
        InstallDiscoveryController.addService(device.serviceName, tv.baseUrl());

        List<Object> installed = new ArrayList<>();
        controller.isAvailable(into(installed));
        assertTrue(TvCastHarness.await(() -> !installed.isEmpty(), 3000));
        assertEquals(false, installed.get(0));

        List<Object> store = new ArrayList<>();
        controller.launchAppStore(into(store));
        assertTrue(TvCastHarness.await(() -> !store.isEmpty(), 3000));
        assertTrue(store.get(0) instanceof BelsarioError);
        tv.offerInStore("B0RECEIVER", "BelsarioReceiver");
        store.clear();
        controller.launchAppStore(into(store));
        controller.pollInstalled(into(installed));
        assertTrue(TvCastHarness.await(() -> installed.size() == 2, 8000));
        assertEquals(true, store.get(0));
        assertEquals(true, installed.get(1));
        assertTrue(TvCastHarness.await(() -> server.getEvents().stream().anyMatch(e ->
                "DEVICE_DISCOVERED".equals(e.optString("event"))), 3000));

        System.setProperty("tv_wol_address", "127.0.0.1:" + tv.powerOff());
        assertTrue(TvCastHarness.await(() -> !device.isActive(), 8000));
        List<Object> power = new ArrayList<>();
        new PowerOnManager(RuntimeEnvironment.getApplication()).startPowerOn(device, 10000, into(power));
        assertTrue(TvCastHarness.await(() -> !power.isEmpty(), 12000));
        assertEquals(true, power.get(0));
        assertTrue(tv.isPoweredOn());
    }
}
