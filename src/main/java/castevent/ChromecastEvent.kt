package castevent

import com.valsafen.android.api.event.Event

/** An event of a player's Chromecast. */
interface ChromecastEvent : Event<ChromecastEvent>
