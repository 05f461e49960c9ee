package events

import commands.PipCommand
import commands.PipCommandsResolver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

enum class PipEvent { ON_PIP_STARTED, ON_PIP_STOPPED }

/** The picture-in-picture window's start and stop, from the PiP activity's commands. */
class PipEventBus(private val commands: PipCommandsResolver) {
    fun events(): Observable<PipEvent> = commands.commands().flatMap {
        when (it) {
            PipCommand.Entered -> Observable.just(PipEvent.ON_PIP_STARTED)
            PipCommand.Exited -> Observable.just(PipEvent.ON_PIP_STOPPED)
            else -> Observable.empty()
        }
    }
}

enum class PlaybackEvent { AD_STARTED, AD_ENDED }

/** The player's ad breaks starting and ending. */
class PlaybackEventBus {
    private val subject = PublishSubject.create<PlaybackEvent>()

    fun send(event: PlaybackEvent) = subject.onNext(event)

    fun events(): Observable<PlaybackEvent> = subject.hide()
}
