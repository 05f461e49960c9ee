package commands

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The picture-in-picture commands, for those who follow them.
 */
interface PipCommandsResolver {
    fun commands(): Observable<PipCommand>
}

/**
 * Hands each dispatched command to the followers of commands().
 */
class PipCommandsBus : PipCommandsResolver {
    private val subject = PublishSubject.create<PipCommand>()

    fun dispatch(command: PipCommand) = subject.onNext(command)

    override fun commands(): Observable<PipCommand> = subject.hide()
}
