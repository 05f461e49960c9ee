package com.callerix.fantasy.core.android;

/**
 * Load state of the data service, from first load through refresh.
 */
public enum DataLoadStatus {
    CURRENT, // Data has been loaded and the data is current.
    INITIAL_LOAD, // The data service is loading the data for the first time.
    REFRESHING // The data is being refreshed from the server.
}
