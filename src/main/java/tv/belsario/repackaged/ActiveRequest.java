package tv.belsario.repackaged;

import tv.belsario.api.BelsarioRequest;
import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.homeos.flows.HomeFlowState;

/**
 * What the user asked the SDK's UI for: the action with its options or request, and how a
 * device is to be picked for it.
 */
public class ActiveRequest {

    private UiActionController.UiAction action = UiActionController.UiAction.UNKNOWN;
    private SmartPlayOptions smartPlayOptions;
    private SmartHelpOptions smartHelpOptions;
    private BelsarioRequest request;
    private HomeFlowState flowState;
    private final DeviceAutoSelector deviceSelector = new DeviceAutoSelector();

    public UiActionController.UiAction getAction() { return action; }
    public void setAction(UiActionController.UiAction action) { this.action = action; }
    public SmartPlayOptions getSmartPlayOptions() { return smartPlayOptions; }
    public void setSmartPlayOptions(SmartPlayOptions options) { smartPlayOptions = options; }
    public SmartHelpOptions getSmartHelpOptions() { return smartHelpOptions; }
    public void setSmartHelpOptions(SmartHelpOptions options) { smartHelpOptions = options; }
    public BelsarioRequest getRequest() { return request; }
    public void setRequest(BelsarioRequest request) { this.request = request; }
    public HomeFlowState getFlowState() { return flowState; }
    public void setFlowState(HomeFlowState flowState) { this.flowState = flowState; }
    public DeviceAutoSelector getDeviceSelector() { return deviceSelector; }
}
