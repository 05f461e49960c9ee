/*
 * React Native package that exposes one native module, ReactNativeLocalization, and no view
 * managers.
 */
package localization;

import com.babisoft.ReactNativeLocalization.ReactNativeLocalization;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalizationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a new list and a new module on each call, with each module bound to the given
        // context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactNativeLocalization(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // With no arguments this is an empty fixed-size list, and adding to it throws.
        return Arrays.asList();
    }
}
