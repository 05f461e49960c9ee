package playback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * What the user asks of playback from outside the player (the picture-in-picture window's
 * buttons).
 */
sealed class PlaybackAction {
    data object Play : PlaybackAction()
    data object Pause : PlaybackAction()
}

/**
 * Hands each dispatched playback action to the followers of actions().
 */
class PlaybackEvents {
    private val subject = PublishSubject.create<PlaybackAction>()

    fun dispatch(action: PlaybackAction) = subject.onNext(action)

    fun actions(): Observable<PlaybackAction> = subject.hide()
}
