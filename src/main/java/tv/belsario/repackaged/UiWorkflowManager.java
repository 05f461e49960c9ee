/*
 * Keeps the current UiActionController and builds it from the class that ClassResolver maps
 * UiActionController to under the held LayoutsConfig. createEntryPointManager instantiates that
 * class through its public no-argument constructor and stores the result. If reflection fails, it
 * prints the error and stores a DefaultEntryPointManager instead. The status queries then go
 * through the stored manager's getUiController.
 */
package tv.belsario.repackaged;

import java.lang.reflect.InvocationTargetException;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.utils.Logger;

/**
 * UiWorkflowManager is the central place for creation and management of
 * Belsario UI workflows including their creation, status, and tracking.
 */
public class UiWorkflowManager {
    private static final String TAG = "UIWorkflowManager";

    private ClassResolver classResolver;
    private LayoutsConfig layoutsConfig;
    private UiActionController entryPointManager;

    private UiWorkflowManager() {
    }

    public Class resolveClass(Class theClass) {
        // The ClassResolver is created on first use with the layoutsConfig held at that moment,
        // then reused for every later call.
        if (classResolver == null) {
            classResolver = new ClassResolver(layoutsConfig);
        }
        return classResolver.resolve(theClass);
    }

    public UiWorkflowManager(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    public UiActionController createEntryPointManager() {
        UiActionController entryPointManager = null;
        Class theClass = resolveClass(UiActionController.class);
        try {
            // getConstructor finds only a public no-argument constructor. Any of the four caught
            // failures leaves entryPointManager null, which leads to the fallback below.
            entryPointManager = (UiActionController) theClass.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Logger.v(TAG, "Setting LastEntryPointManager");
        if (entryPointManager != null) {
            this.entryPointManager = entryPointManager;
            return entryPointManager;
        }
        Logger.e(TAG, "Error constructing EntryPointManager");
        // The fallback is stored as well, so getEntryPointManager is non-null after this method in
        // either case.
        this.entryPointManager = new DefaultEntryPointManager();
        return this.entryPointManager;
    }

    /**
     * Retrieves an instance of the main workflow controller.
     * 
     * @return ActiveRequest
     */
    public ActiveRequest getWorkflow(FeatureHost host) {
        // Reads the workflow from the host's root rather than from the stored manager. The root
        // must be a UiActionController, or the cast throws.
        return ((UiActionController) host.getRoot()).getUiController();
    }

    public void setEntryPointManager(UiActionController entryPointManager) {
        this.entryPointManager = entryPointManager;
    }

    public UiActionController getEntryPointManager() {
        return entryPointManager;
    }

    public UiActionController.UiAction getEntryPointStatus() {
        // Stays UNKNOWN when no manager is stored or the manager has no active request.
        UiActionController.UiAction entryPointStatus = UiActionController.UiAction.UNKNOWN;
        ActiveRequest activeRequest = getCurrentWorkflow();
        if (activeRequest != null) {
            entryPointStatus = activeRequest.getStatus();
        }
        return entryPointStatus;
    }

    public ActiveRequest getCurrentWorkflow() {
        ActiveRequest activeRequest = null;
        UiActionController entryPointManager = getEntryPointManager();
        if (entryPointManager != null) {
            activeRequest = entryPointManager.getUiController();
        }
        return activeRequest;
    }
}
