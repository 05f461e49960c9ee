package com.callerix.fantasy.core.android;

/**
 * A user of the NFL sites, known by the user name, name and email address of the account.
 */
public abstract class NflUser {

    public abstract String getNflUserName();

    public abstract String getName();

    public abstract String getEmailAddress();
}
