/*
 * Keeps the cards in RemoteActivity's fragment container as a stack, with a parallel list holding
 * each card's restore flag at the same index. Pushing hides the current top and adds the new card
 * in one transaction; removing a card drops it from both lists and shows the card now on top only
 * when the removed one was the top and was pushed with restore on. The activity is held weakly and
 * replaced on each push or reset.
 */
package tv.belsario.repackaged;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.belsario.R;

/**
 * The cards shown in RemoteActivity's fragment container, the top one visible. A card pushed with
 * restoreUiOnDismissal shows the card under it again when it goes; otherwise that card stays hidden.
 */
public class CardStack {

    private final List<Fragment> cards = new ArrayList<>();
    /**
     * Index-aligned with cards; both lists must be changed together.
     */
    private final List<Boolean> restoreUi = new ArrayList<>();
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

    public void push(FragmentActivity activity, Fragment card, int animationId, boolean restoreUiOnDismissal) {
        activityRef = new WeakReference<>(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        if (animationId != 0) transaction.setCustomAnimations(animationId, 0);
        Fragment top = peek();
        if (top != null && top.isAdded()) transaction.hide(top);
        transaction.add(R.id.vzb_fragment_container, card);
        // Commits even after the activity saved its state, so a card pushed then may not survive
        // recreation.
        transaction.commitAllowingStateLoss();
        cards.add(card);
        restoreUi.add(restoreUiOnDismissal);
    }

    public Fragment peek() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    public int size() {
        return cards.size();
    }

    public void pop() {
        Fragment top = peek();
        if (top != null) remove(top);
    }

    public void remove(Fragment card) {
        int index = cards.indexOf(card);
        if (index < 0) return;
        boolean wasTop = index == cards.size() - 1;
        boolean restore = restoreUi.get(index);
        cards.remove(index);
        restoreUi.remove(index);
        FragmentActivity activity = activityRef.get();
        // The lists are already updated here, so with no live activity the card leaves the stack
        // without a fragment transaction.
        if (activity == null || activity.isFinishing()) return;
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(card);
        Fragment top = peek();
        if (wasTop && restore && top != null) transaction.show(top);
        transaction.commitAllowingStateLoss();
    }

    /** Points the stack at a new RemoteActivity. */
    public void reset(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void clear() {
        cards.clear();
        restoreUi.clear();
        activityRef.clear();
    }
}
