/*
 * Starts the requested video on the connected screen, then either opens a player card as a child
 * or finishes the task. start checks for a connected screen. If no video is requested, or the
 * requested one is already current, it notifies the request's callback and launches the child.
 * Otherwise it asks CurrentVideoModel to start the video, and StartVideoCallback picks the next
 * step. While the task runs, a WeakReceiver passes video status messages to onReceive, which stops
 * the child when playback ends. onFailure and onFinish release the callback's manager so a late
 * result does nothing.
 */
package tv.belsario.repackaged;

import java.lang.ref.WeakReference;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.api.session.BelsarioScreen;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PlayVideoOnTvManager extends BaseVideoTask {

  /**
   * Bridges the start-video result back to the task. The manager reference is read and cleared
   * through synchronized accessors, so a release from the task and a read in the callback see one
   * consistent value.
   */
  private static class StartVideoCallback implements ICommandCallback<Boolean> {

    PlayVideoOnTvManager manager;

    void releaseManager() {
      this.setManager(null);
    }

    StartVideoCallback(PlayVideoOnTvManager manager) {
      this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean success) {

      // The Boolean is only logged; any onSuccess call proceeds as a successful start.
      Logger.v("PlayVideoOnTVManagerV2", "StartVideoCallback onSuccess(" + success + ")");

      PlayVideoOnTvManager m = this.getManager();

      if (m != null) {

        m.notifyDidPlayOnTv();

        Logger.v("PlayVideoOnTVManagerV2", "Video successfully started");

        MediaItem2 currentVideo = CurrentVideoModel.getInstance().getCurrentVideo();
        boolean extended = currentVideo != null ? currentVideo.isExtended() : false;

        // The config value for the current video's extended flag decides the next step: "yes" in
        // any case opens the player card, and any other value clears session tracking and
        // finishes.
        if (ActivityTracker.getConfig()
            .getStringFor("shouldShowPlayerCardForNewVideo", extended).equalsIgnoreCase("yes")) {

          m.launchChildPlayer();

        } else {

          ActivityTracker.getSessionTracker().clearTracking();

          m.onFinish();

        }

      } else {
        Logger.e("PlayVideoOnTVManagerV2", "Unable to proceed, manager reference is null");
      }
    }

    private synchronized void setManager(PlayVideoOnTvManager manager) {
      this.manager = manager;
    }

    private synchronized PlayVideoOnTvManager getManager() {
      return this.manager;
    }

    @Override
    public void onFailure(BelsarioError error) {

      Logger.v("PlayVideoOnTVManagerV2", "StartVideoCallback onFailure(" + error + ")");

      PlayVideoOnTvManager m = this.getManager();

      if (m != null) {

        Logger.v("PlayVideoOnTVManagerV2", "Video failed to start");

        // A cancelled command finishes with no next step. Every other error finishes with a
        // PhoneConnectedStep as the next step.
        if (error.getError().equals("COMMAND_CANCELLED")) {
          Logger.v("PlayVideoOnTVManagerV2", "Called StartVideo");
          ActivityTracker.getSessionTracker().clearTracking();

          m.onFinish();

        } else {
          ActivityTracker.getSessionTracker().clearTracking();
          m.onFinish(new PhoneConnectedStep(m));
        }
      } else {

        Logger.e("PlayVideoOnTVManagerV2", "Unable to proceed, manager reference is null");

      }
    }
  }


  /**
   * Holds the task weakly, so registering with CurrentVideoModel does not keep a finished task
   * reachable. Messages that arrive after the task is collected are dropped.
   */
  private static class WeakReceiver implements SyncMessageEmitter.SyncMessageReceiver {
    private final WeakReference<PlayVideoOnTvManager> manager;

    WeakReceiver(PlayVideoOnTvManager m) {
      this.manager = new WeakReference<PlayVideoOnTvManager>(m);
    }

    @Override
    public void onReceive(SyncMessage message) {
      PlayVideoOnTvManager m = manager.get();
      if (m != null) {
        m.onReceive(message);

      }
    }
  }

  private WeakReceiver receiver;
  private StartVideoCallback startCallback;


  private VideoStatusMessage lastStatusMessage;

  public PlayVideoOnTvManager(FeatureHost host) {
    super(host);
  }

  /**
   * The "firstPlayerCard" config value "unextended" in any case picks UnextendedPlayerCard; any
   * other value picks the full BaseSyncListener card.
   */
  private void launchChildPlayer() {

    MediaItem2 currentVideo = CurrentVideoModel.getInstance().getCurrentVideo();

    boolean extended = (currentVideo != null ? currentVideo.isExtended() : false);

    String launcher =
        ActivityTracker.getConfig()
            .getStringFor("firstPlayerCard", extended);

    Class<? extends FeatureHost> launcherClass = null;

    if (launcher.equalsIgnoreCase("unextended")) {
      Logger.v(tag, "In launchChild - starting unextended player");
      launcherClass = UnextendedPlayerCard.class;
    } else {
      Logger.v(tag, "In launchChild - starting full player card");
      launcherClass = BaseSyncListener.class;
    }

    launchChild(launcherClass);

  }

  private void notifyDidPlayOnTv() {

    // The screen is taken from the current session if there is one, otherwise it is built from the
    // active device. Without a session manager or a screen, the request callback is not called.
    ActiveRequest ar = ActivityTracker.getInstance().getActiveRequest();

    if (ar == null) {
      return;
    }

    BelsarioRequest request = ar.getRequest();


    if (request != null && request.getCallback() != null) {

      BelsarioScreen belsarioScreen = null;
      if (BelsarioContext.getInstance().getSessionManager() != null) {
        if (BelsarioContext.getInstance().getSessionManager().getCurrentSession() != null) {
          belsarioScreen =
              BelsarioContext.getInstance().getSessionManager().getCurrentSession().getBelsarioScreen();
        } else {
          if (ConnectionManager.getInstance().getActiveDevice() != null) {
            belsarioScreen = new BelsarioScreen(ConnectionManager.getInstance().getActiveDevice());
          }
        }
      }


      if (belsarioScreen != null) {
        request.getCallback().didPlayOnTV(belsarioScreen);
      }
    } else {
      Logger.v("PlayVideoOnTVManagerV2", "In didPlayOnTV -- unexpected requested");
      return;
    }

  }

  @Override
  protected void onStartTask() {
    super.onStartTask();

    // Each start creates a new receiver, and onStopTask removes only the one stored here, so
    // starts and stops must come in pairs.
    this.receiver = new WeakReceiver(this);
    CurrentVideoModel.getInstance().addReceiver(receiver);

  }

  @Override
  protected void onStopTask() {
    super.onStopTask();
    CurrentVideoModel.getInstance().removeReceiver(receiver);

  }

  /**
   * Maps the host type to the same child class; any other host finishes the task. The method
   * returns true in every case.
   */
  @Override
  protected boolean launchPlayerFor(FeatureHost h) {

    if (h instanceof BaseSyncListener) {
      launchChild(BaseSyncListener.class);
    } else if (h instanceof UnextendedPlayerCard) {
      launchChild(UnextendedPlayerCard.class);
    } else {
      onFinish();
      return true;
    }

    return true;
  }

  @Override
  public boolean onFailure() {

    if (this.startCallback != null) {
      this.startCallback.releaseManager();
    }

    return super.onFailure();

  }

  @Override
  public boolean onFinish(FeatureHost nextStep) {

    if (this.startCallback != null) {
      this.startCallback.releaseManager();
    }

    return super.onFinish(nextStep);

  }

  @Override
  public void onReceive(SyncMessage message) {
    // Playback counts as ended on a FINISHED, FAILED, INTERRUPTED or STOPPED_ON_DISCONNECT video
    // status, or an INTERRUPTED ad status. Then the child player is stopped and cleared.
    if (message instanceof VideoStatusMessage) {

      lastStatusMessage = (VideoStatusMessage) message;

      if ("FINISHED".equals(lastStatusMessage.getVideoStatus())
          || "FAILED".equals(lastStatusMessage.getVideoStatus())
          || "INTERRUPTED".equals(lastStatusMessage.getVideoStatus())
          || "INTERRUPTED".equals(lastStatusMessage.getAdStatus())
          || "STOPPED_ON_DISCONNECT".equals(lastStatusMessage
              .getVideoStatus())) {

        Logger.v(tag, "Video " + ("PAUSED_BY_AD".equals(lastStatusMessage.getVideoStatus()) ? lastStatusMessage.getAdStatus() : lastStatusMessage.getVideoStatus()));

        if (child != null) {
          child.stop();
          child = null;
        }
      }

    }
  }

  @Override
  public boolean start() {

    // Returns false only when the base task refuses to start; every path after this returns true,
    // even when the task fails or finishes at once.
    if (!super.start()) {
      return false;
    }

    Device d = ConnectionManager.getInstance().getConnectedScreen();

    if (d == null) {
      Logger.w(tag, "device is null, so not going to show player card");
      this.onFailure();
      return true;
    }

    MediaItem2 r = CurrentVideoModel.getInstance().getRequestedVideo();
    long p = CurrentVideoModel.getInstance().getRequestedPosition();

    MediaItem2 c = CurrentVideoModel.getInstance().getCurrentVideo();

    // Example: with requested id "a" and current id "a", the video is not restarted and the child
    // is launched. With both requested and current null, the task just finishes.
    if (r == null || (c != null && c.getId().equals(r.getId()))) {

      if (c != null) {
        Logger.v(tag, String.format("[\"%s\" on %s] Launching child",
            c.getTitle(), d.name));

        notifyDidPlayOnTv();
        this.launchChildPlayer();

      } else {
        Logger.w(tag,
            "Came to PlayVideoOnTVManager when both requested and current video is null");
        onFinish();
      }
    } else{

      Logger.v(tag,
          String.format("Starting video [\"%s\" %s on %s", r.getTitle(), String.valueOf(p), d.name));

      startCallback = new StartVideoCallback(this);
      CurrentVideoModel.getInstance().startVideo(startCallback);

    }

    return true;

  }

}
