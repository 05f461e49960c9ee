// Stand-in for the consent SDK's UI events and their dispatcher (outside code the tree lacks): an event carries its
// type, label, group tag and status; the dispatcher hands each to the listeners the app added.
package com.lansano.otpublishers.headless.Internal.Event

class ConsentEvent(val type: Int) {
    var label: String? = null
    var tag: String? = null
    var status: Int = -1

    override fun toString() = "ConsentEvent(type=$type, label=$label, tag=$tag, status=$status)"
}

class EventDispatcher {
    val listeners = ArrayList<(ConsentEvent) -> Unit>()

    fun dispatch(event: ConsentEvent) {
        listeners.forEach { it(event) }
    }
}
