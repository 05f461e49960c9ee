/*
 * Plain data holder for one game entry whose public, mutable string fields are set by its
 * constructor.
 */
package com.callerix.fantasy.core.android;

public class MoreGameItem {

    public String logoPath;
    public String gameName;
    public String gameDescription;
    public String link;

    public MoreGameItem(String title, String description, String logoPath, String link) {
        this.logoPath = logoPath;
        this.gameName = title;
        this.gameDescription = description;
        this.link = link;
    }

}
