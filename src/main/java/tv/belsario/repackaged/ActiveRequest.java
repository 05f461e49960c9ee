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
    private RequestInfo.Source source = RequestInfo.Source.UNKNOWN;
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
    public DeviceAutoSelector getAutoSelector() { return deviceSelector; }
    public UiActionController.UiAction getUiAction() { return action; }
    public UiActionController.UiAction getStatus() { return action; }
    /** The screen the request is for: the one picked, else "none". */
    public Device getDevice() {
        Device device = ConnectionManager.getInstance().getSelectedDevice();
        return device != null ? device : Device.none();
    }
    public RequestInfo.Source getSource() { return source; }
    public void setSource(RequestInfo.Source source) { this.source = source; }
    /** The request's smart-play options (defaults where the app gave none). */
    public SmartPlayOptions build() { return smartPlayOptions != null ? smartPlayOptions : new SmartPlayOptions(); }
}
