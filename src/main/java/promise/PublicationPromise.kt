package promise

/** What TheoLive.preloadChannels returns: a promise for the preloading of the channels (its members are named by no caller). */
interface PublicationPromise
