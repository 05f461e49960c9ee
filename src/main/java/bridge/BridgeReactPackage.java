/*
 * Registers eight native bridge modules with React Native through a TurboReactPackage. React
 * Native reads module metadata from getReactModuleInfoProvider, keyed by module name. It then
 * calls getModule with one of those names to construct the matching module. The keys in
 * createModuleInfos and the cases in getModule's switch must stay in step, because a listed name
 * without a case makes getModule return null. The package contributes no view managers.
 */
package bridge;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.mirivan.reactnative.NamiBridgeModule;
import com.mirivan.reactnative.NamiCampaignManagerBridgeModule;
import com.mirivan.reactnative.NamiCustomerManagerBridgeModule;
import com.mirivan.reactnative.NamiEntitlementManagerBridgeModule;
import com.mirivan.reactnative.NamiFlowManagerBridgeModule;
import com.mirivan.reactnative.NamiOverlayControlBridgeModule;
import com.mirivan.reactnative.NamiPaywallManagerBridgeModule;
import com.mirivan.reactnative.NamiPurchaseManagerBridgeModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances hold no state, so every call to the provider or to getModule gets the same answers.
 */
public class BridgeReactPackage extends TurboReactPackage {
    /**
     * Builds a new map on every call. Each key matches both the name and class-name arguments of
     * its ReactModuleInfo, so JavaScript sees the module under that one string. All entries mark
     * their module as lazily created, as exposing constants, and as a classic rather than a C++ or
     * Turbo module.
     */
    private static Map<String, ReactModuleInfo> createModuleInfos() {
        Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
        reactModuleInfoMap.put(
                "RNNami",
                new ReactModuleInfo(
                        "RNNami",
                        "RNNami",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        // Every entry below repeats the same flag pattern as the first. Only the name changes, so
        // adding a module means copying one block and adding a matching switch case in getModule.
        reactModuleInfoMap.put(
                "RNNamiCampaignManager",
                new ReactModuleInfo(
                        "RNNamiCampaignManager",
                        "RNNamiCampaignManager",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        reactModuleInfoMap.put(
                "RNNamiEntitlementManager",
                new ReactModuleInfo(
                        "RNNamiEntitlementManager",
                        "RNNamiEntitlementManager",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        reactModuleInfoMap.put(
                "RNNamiCustomerManager",
                new ReactModuleInfo(
                        "RNNamiCustomerManager",
                        "RNNamiCustomerManager",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        reactModuleInfoMap.put(
                "RNNamiFlowManager",
                new ReactModuleInfo(
                        "RNNamiFlowManager",
                        "RNNamiFlowManager",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        reactModuleInfoMap.put(
                "RNNamiPaywallManager",
                new ReactModuleInfo(
                        "RNNamiPaywallManager",
                        "RNNamiPaywallManager",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        reactModuleInfoMap.put(
                "RNNamiPurchaseManager",
                new ReactModuleInfo(
                        "RNNamiPurchaseManager",
                        "RNNamiPurchaseManager",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        reactModuleInfoMap.put(
                "RNNamiOverlayControl",
                new ReactModuleInfo(
                        "RNNamiOverlayControl",
                        "RNNamiOverlayControl",
                        false,  // canOverrideExistingModule
                        false, // needsEagerInit
                        true, // hasConstants
                        false, // isCxxModule
                        false // isTurboModule
                )
        );
        return reactModuleInfoMap;
    }

    /**
     * Constructs a new module each time it is called, passing the application context to its
     * constructor. For example, "RNNamiPaywallManager" yields a NamiPaywallManagerBridgeModule.
     * Any name not in the switch, including a misspelled one, falls through to null.
     */
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        switch (name) {
            case "RNNami":
                return new NamiBridgeModule(reactContext);
            case "RNNamiCampaignManager":
                return new NamiCampaignManagerBridgeModule(reactContext);
            case "RNNamiEntitlementManager":
                return new NamiEntitlementManagerBridgeModule(reactContext);
            case "RNNamiCustomerManager":
                return new NamiCustomerManagerBridgeModule(reactContext);
            case "RNNamiFlowManager":
                return new NamiFlowManagerBridgeModule(reactContext);
            case "RNNamiPaywallManager":
                return new NamiPaywallManagerBridgeModule(reactContext);
            case "RNNamiPurchaseManager":
                return new NamiPurchaseManagerBridgeModule(reactContext);
            case "RNNamiOverlayControl":
                return new NamiOverlayControlBridgeModule(reactContext);
            default:
                return null;
        }
    }

    /**
     * The package provides native modules only, so it returns an empty list.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Returns a method reference rather than a prebuilt map, so each lookup of module infos
        // runs createModuleInfos again.
        return BridgeReactPackage::createModuleInfos;
    }
}
