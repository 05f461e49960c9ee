/*
 * Tracks overlay cards and the activities that present them. Each show method records an event,
 * builds the card through the card factory with its listener, and passes it to pushView. pushView
 * pushes onto the CardStack when the remote activity is alive. If only a presented activity
 * exists, it queues the card and starts the remote activity, which later drains the queue through
 * executePendingTransactions. setActivity keeps weak references to the presented activity and
 * sorts it as remote or non-remote. Dismissal either pops a single card or, when at most one card
 * remains, finishes the remote activity.
 */
package tv.belsario.repackaged;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import tv.belsario.R;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * A stack to keep track of Belsario UI cards and the activities that present them.
 */
public final class UiStackManager {

    public final String tag = UiStackManager.class.getSimpleName();

    /**
     * Holds each card with the boolean that pushView forwards as restoreUiOnDismissal, kept in
     * arrival order.
     */
    private final Queue<Pair<CardFragmentHolder, Boolean>> pendingTransactions = new LinkedList<>();
    /**
     * Holds cards marked by addCard. They are removed by pruneCards, which then empties the list.
     */
    private final List<CardFragmentHolder> cards;
    private final CardStack stack;
    private final CardEventTracker eventTracker;

    /**
     * Weak references, so the manager never keeps an activity alive. Each getter returns null once
     * the activity is collected.
     */
    private WeakReference<FragmentActivity> remoteActivityRef;
    private WeakReference<Activity> presentedActivityRef;
    private WeakReference<Activity> nonRemoteActivityRef;

    public UiStackManager() {
        // Runs before any field is assigned. This works because toString reads only
        // presentedActivityRef, which prints as NULL here.
        logStack("Initializing UiStackManager");
        cards = new ArrayList<>(6);
        stack = new CardStack();
        eventTracker = new CardEventTracker();
    }

    public DeviceStatusContract.LaunchView showDeviceStatus(DeviceStatusContract.LaunchStateListener listener) {
        // A null card from the factory makes pushCard return false, and null is returned to the
        // caller.
        eventTracker.trackCard(SmartInstallType.DEVICE_STATUS);
        DeviceStatusContract.LaunchView card = (DeviceStatusContract.LaunchView) createCard(DeviceStatusContract.LaunchView.class, listener);
        pushCard(card, true);
        return card;
    }

    public void dismissAll() {
        // Finishing the remote activity dismisses all cards.
        Activity activity = getFragmentActivity();
        if (activity != null) {
            Logger.d(tag, "Dismissing all cards");
            activity.finish();
        }
    }

    /**
     * Pushes the card transactions that were queued while the remote activity was not running.
     */
    public void executePendingTransactions() {
        Logger.d(tag, "Executing pending transactions: " + pendingTransactions.size());
        // Drains in insertion order. Each card is pushed with the slide-in-from-bottom animation
        // and its stored flag, and iterator removal leaves the queue empty.
        for (Iterator<Pair<CardFragmentHolder, Boolean>> it = pendingTransactions.iterator(); it.hasNext(); ) {
            Pair<CardFragmentHolder, Boolean> pair = it.next();
            pushView(pair.first, R.animator.vzb_slide_in_bottom, pair.second);
            it.remove();
        }
    }

    public CardEventTracker getEventTracker() {
        return eventTracker;
    }

    private void queueTransaction(CardFragmentHolder card, boolean animated) {
        Logger.d(tag, "Queuing view transaction");
        pendingTransactions.add(new Pair<>(card, animated));
    }

    private void popView(CardFragmentHolder card) {
        Logger.d(tag, "Popping view: " + card.getClass().getSimpleName());
        // Removes the card wherever it sits in the stack, not only at the top.
        stack.remove((Fragment) card);
    }

    public PinEntryContract.PinEntryCard showPairing(PinEntryContract.PinEntryPresenter listener) {
        eventTracker.trackCard(SmartInstallType.PAIRING);
        PinEntryContract.PinEntryCard card = (PinEntryContract.PinEntryCard) createCard(PinEntryContract.PinEntryCard.class, listener);
        pushCardDeferred(card);
        return card;
    }

    /**
     * Only records the card. Nothing is dismissed until pruneCards runs.
     */
    public void addCard(CardFragmentHolder card) {
        cards.add(card);
    }

    /**
     * Pushes with animation id 0. The boolean is passed on as the restoreUiOnDismissal flag, not
     * as an animation choice.
     */
    private boolean pushCard(CardFragmentHolder card, boolean animated) {
        return pushView(card, 0, animated);
    }

    /**
     * Same as pushCard with the flag false. It pushes at once whenever the remote activity is
     * alive.
     */
    private boolean pushCardDeferred(CardFragmentHolder card) {
        return pushCard(card, false);
    }

    public CastIntroductionContract.CastIntroductionCard showCastIntroduction(CastIntroductionContract.Presenter listener) {
        // Returns null without tracking or creating anything when this card type is already on
        // top.
        if (stack.peek() instanceof CastIntroductionContract.CastIntroductionCard) {
            return null;
        }

        eventTracker.trackCard(SmartInstallType.CAST_INTRODUCTION);
        CastIntroductionContract.CastIntroductionCard card = (CastIntroductionContract.CastIntroductionCard) createCard(CastIntroductionContract.CastIntroductionCard.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public PlaybackContract.PlaybackPresenter showUnextendedPlayer(PlaybackContract.PlaybackView listener) {
        eventTracker.trackCard(SmartInstallType.UNEXTENDED_PLAYER);
        PlaybackContract.PlaybackPresenter card = (PlaybackContract.PlaybackPresenter) createCard(PlaybackContract.PlaybackPresenter.class, listener);
        pushCard(card, true);
        return card;
    }

    private CardFragmentHolder createCard(Class cls, CardListener listener) {
        // The factory is keyed by the contract interface's fully qualified name. The listener is
        // set only when a card comes back.
        CardFragmentHolder card = ActivityTracker.getCardFactory().createCard(cls.getName());
        if (card != null) {
            card.setListener(listener);
        }
        return card;
    }

    public DeviceSelectionContract.Card showDeviceSelection(DeviceSelectionContract.Presenter listener) {
        eventTracker.trackCard(SmartInstallType.DEVICE_SELECTION);
        DeviceSelectionContract.Card card = (DeviceSelectionContract.Card) createCard(DeviceSelectionContract.Card.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public SmartInstallContract.MultiDeviceSmartInstallCardView showSmartInstall(SmartInstallContract.MultiDeviceSmartInstallPresenter listener) {
        // A duplicate guard, like showFindingDevice and showGuidedAppInstall: no new card is
        // created when one of the same type is on top.
        if (stack != null && stack.size() > 0 && stack.peek() instanceof SmartInstallContract.MultiDeviceSmartInstallCardView) {
            // SmartInstall card is already showing
            return null;
        }

        eventTracker.trackCard(SmartInstallType.SMART_INSTALL);
        SmartInstallContract.MultiDeviceSmartInstallCardView card = (SmartInstallContract.MultiDeviceSmartInstallCardView) createCard(SmartInstallContract.MultiDeviceSmartInstallCardView.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public TrackSelectionContract.TrackSelectionCardView showVideoTrackSelection(TrackSelectionContract.TrackSelectionPresenter listener) {
        eventTracker.trackCard(SmartInstallType.VIDEO_TRACK_SELECTION);
        TrackSelectionContract.TrackSelectionCardView card = (TrackSelectionContract.TrackSelectionCardView) createCard(TrackSelectionContract.TrackSelectionCardView.class, listener);
        pushCard(card, true);
        return card;
    }

    public CardContract.Card showAppInstall(CardContract.Presenter listener) {
        eventTracker.trackCard(SmartInstallType.APP_INSTALL);
        CardContract.Card card = (CardContract.Card) createCard(CardContract.Card.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public PlayerContract.PlayerView showPlayer(PlayerContract.PlayerListener listener) {
        eventTracker.trackCard(SmartInstallType.PLAYER);
        PlayerContract.PlayerView card = (PlayerContract.PlayerView) createCard(PlayerContract.PlayerView.class, listener);
        // Unlike the other show methods, this one returns null when the push fails, such as when
        // no activity is available.
        if (pushCard(card, true)) {
            return card;
        }
        return null;
    }

    public InfoCardContract.Card showInfoCard(InfoCardContract.Presenter listener) {
        // Info cards and message cards are not recorded with the event tracker.
        InfoCardContract.Card card = (InfoCardContract.Card) createCard(InfoCardContract.Card.class, listener);

        pushCardDeferred(card);
        return card;
    }

    public FindingDeviceContract.Card showFindingDevice(FindingDeviceContract.Presenter listener) {
        if (stack != null && stack.size() > 0 && stack.peek() instanceof FindingDeviceContract.Card) {
            // FindingDevice card is already showing
            return null;
        }

        eventTracker.trackCard(SmartInstallType.FINDING_DEVICE);
        FindingDeviceContract.Card card = (FindingDeviceContract.Card) createCard(FindingDeviceContract.Card.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public AppLaunchContract.AppLaunchRequest showGuidedAppInstall(AppLaunchContract.AppLaunchSession listener) {
        if (stack != null && stack.size() > 0 && stack.peek() instanceof AppLaunchContract.AppLaunchRequest) {
            // AppLaunch card is already showing
            return null;
        }

        eventTracker.trackCard(SmartInstallType.GUIDED_APP_INSTALL);
        AppLaunchContract.AppLaunchRequest card = (AppLaunchContract.AppLaunchRequest) createCard(AppLaunchContract.AppLaunchRequest.class, listener);
        // Uses the slide-in-from-left animation with the flag false, and ignores whether the push
        // succeeded.
        pushView(card, R.animator.vzb_slide_in_left, false);
        return card;
    }

    public MessageCardContract.Card showMessageCard(MessageCardContract.Presenter listener) {
        MessageCardContract.Card card = (MessageCardContract.Card) createCard(MessageCardContract.Card.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public ManualAppInstallContract.Card showManualAppInstall(ManualAppInstallContract.Presenter listener) {
        eventTracker.trackCard(SmartInstallType.MANUAL_APP_INSTALL);
        ManualAppInstallContract.Card card = (ManualAppInstallContract.Card) createCard(ManualAppInstallContract.Card.class, listener);
        pushCardDeferred(card);
        return card;
    }

    public void clear() {
        // Clears the stack and the activity references. The pending queue and the marked-cards
        // list keep their contents.
        stack.clear();
        if (remoteActivityRef != null) {
            remoteActivityRef.clear();
        }
        if (presentedActivityRef != null) {
            presentedActivityRef.clear();
        }
        if (nonRemoteActivityRef != null) {
            nonRemoteActivityRef.clear();
        }
    }

    public void setActivity(Activity activity) {
        // The presented reference always follows the latest activity. Only one of the remote and
        // non-remote references is replaced.
        presentedActivityRef = new WeakReference<>(activity);
        if (activity instanceof RemoteActivity) {
            remoteActivityRef = new WeakReference<>((FragmentActivity) activity);

        } else {
            nonRemoteActivityRef = new WeakReference<>(activity);
        }
        logStack("Setting activity");
    }

    private void logStack(String label) {
        Logger.d(tag, "\n-----------------------------\n" + label + toString());
    }

    public void dismiss(CardFragmentHolder card) {
        dismissCard(card, true);
    }

    public void dismissCard(CardFragmentHolder card, boolean dismissAllCards) {
        Logger.d(tag, "dismissCard() stack size = " + stack.size());
        // For example, with one card on the stack, dismiss(card) finishes the remote activity
        // instead of popping. With three cards, it pops or removes only that card.
        if (dismissAllCards && stack.size() <= 1) {
            dismissAll();
            return;
        }

        Fragment currentFragment = stack.peek();
        // Equality with the top fragment chooses a pop, so the top card leaves through the stack's
        // pop path rather than a removal.
        if (currentFragment != null && currentFragment.equals(card)) {
            popTopView();
        } else {
            popView(card);
        }
    }

    /**
     * There are three outcomes. With the remote activity alive, the card is pushed now. With only
     * a presented activity, the card is queued and the remote activity is started. With neither,
     * the result is false and the card is not kept.
     */
    private boolean pushView(CardFragmentHolder card, int animationId, boolean restoreUiOnDismissal) {
        if (card == null) {
            return false;
        }

        FragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            Logger.d(tag, "Pushing view: " + card.getClass().getSimpleName());
            stack.push(activity, (Fragment) card, animationId, restoreUiOnDismissal);
            return true;
        }

        Activity currentActivity = getPresentedActivity();
        if (currentActivity != null) {
            // The card is queued before the intent is sent, so it is already waiting when the
            // remote activity drains the queue.
            queueTransaction(card, restoreUiOnDismissal);

            Logger.d(tag, "Remote Activity is not running. Sending start intent.");
            // The intent is built with the BelsarioContext context but launched from the presented
            // activity.
            Context context = BelsarioContext.getInstance().getContext();
            // The intent is built from the global context held by the context singleton, but
            // started from the presented activity. The extras name this class as the source and
            // flag that transactions are pending.
            Intent intent = new Intent(context, RemoteActivity.class);
            intent.putExtra("tv.belsario.api.RemoteActivity.EXTRA_SOURCE", UiStackManager.class.getSimpleName())
                    .putExtra("tv.belsario.api.RemoteActivity.EXTRA_PENDING_TRANSACTION", true);
            currentActivity.startActivity(intent);
            return true;
        }

        return false;
    }

    private void popTopView() {
        Logger.d(tag, "Popping top view");
        stack.pop();
    }

    private void resetStack() {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            Logger.d(tag, "Resetting Stack");
            stack.reset(activity);
        }
    }

    public Activity getNonRemoteActivity() {
        Activity currentActivity = null;
        if (nonRemoteActivityRef != null) {
            currentActivity = nonRemoteActivityRef.get();
        }
        return currentActivity;
    }

    public Activity getPresentedActivity() {
        Activity currentActivity = null;
        if (presentedActivityRef != null) {
            currentActivity = presentedActivityRef.get();
        }
        return currentActivity;
    }

    public FragmentActivity getFragmentActivity() {
        FragmentActivity fragmentActivity = null;
        if (remoteActivityRef != null) {
            Activity activity = remoteActivityRef.get();
            // Checked with instanceof, so a reference that holds a non-FragmentActivity yields
            // null.
            if (activity instanceof FragmentActivity) {
                fragmentActivity = (FragmentActivity) activity;
            }
        }
        return fragmentActivity;
    }

    public Fragment getTopFragment() {
        return stack.peek();
    }

    public void onBackPressed() {
        Logger.d(tag, "onBackPressed() stack size = " + stack.size());
        // Pops first, then finishes the remote activity when nothing remains. Backing out of the
        // last card closes the screen.
        popTopView();

        if (stack.size() < 1) {
            dismissAll();
        }
    }

    public void pruneCards() {
        // Uses dismissCard with false, so pruning never finishes the activity, even for the last
        // card. It logs once per card.
        for (CardFragmentHolder card : cards) {
            Logger.d(tag, "Pruning cards marked for dismissal");
            dismissCard(card, false);
        }
        cards.clear();
    }

    @Override
    public String toString() {
        // Reports only the presented activity, not the stack or the queue.
        return "\n-----------------------------" +
                "\nPresentedActivity Activity = " + (presentedActivityRef != null && presentedActivityRef.get() != null ? presentedActivityRef.get() : "NULL") +
                "\n-----------------------------";
    }
}
