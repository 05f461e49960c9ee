/*
 * Groups thirteen subscription topics, each an NFLSubscription whose email Subscription holds the
 * opt-in flag. Reading one flag walks a chain such as getNflNews().getEmail().getIsSubscribed(),
 * and any link, or the final Boolean, may be null, so unboxing without checks can throw
 * NullPointerException. Fields are set only through the constructor and the setters, which store
 * references without copying.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

@JsonClass(generateAdapter = false)
@Keep
public class NFLSubscriptions {

    /**
     * Every topic field has the same type, so the compiler does not tie a value to its topic; only
     * the field name does.
     */
    private NFLSubscription global;
    private NFLSubscription nflPartnerOffers;
    private NFLSubscription nflMobile;
    private NFLSubscription nflFantasy;
    private NFLSubscription nflGamePass;
    private NFLSubscription nflNews;
    private NFLSubscription nflEvent;
    private NFLSubscription nflProgramming;
    private NFLSubscription nflProducts;
    private NFLSubscription teamRecap;
    private NFLSubscription nflNetworkWeekly;
    private NFLSubscription dailyNewsletter;
    private NFLSubscription nflNetworkProgram;

    /**
     * Takes thirteen arguments of one type in field order, from global to nflNetworkProgram; a
     * transposed pair compiles without error and files one topic's settings under another. The
     * class declares no no-argument constructor, so Java callers must pass all thirteen, using
     * null for topics they lack.
     */
    public NFLSubscriptions(NFLSubscription global,
                            NFLSubscription nflPartnerOffers,
                            NFLSubscription nflMobile,
                            NFLSubscription nflFantasy,
                            NFLSubscription nflGamePass,
                            NFLSubscription nflNews,
                            NFLSubscription nflEvent,
                            NFLSubscription nflProgramming,
                            NFLSubscription nflProducts,
                            NFLSubscription teamRecap,
                            NFLSubscription nflNetworkWeekly,
                            NFLSubscription dailyNewsletter,
                            NFLSubscription nflNetworkProgram) {
        this.global = global;
        this.nflPartnerOffers = nflPartnerOffers;
        this.nflMobile = nflMobile;
        this.nflFantasy = nflFantasy;
        this.nflGamePass = nflGamePass;
        this.nflNews = nflNews;
        this.nflEvent = nflEvent;
        this.nflProgramming = nflProgramming;
        this.nflProducts = nflProducts;
        this.teamRecap = teamRecap;
        this.nflNetworkWeekly = nflNetworkWeekly;
        this.dailyNewsletter = dailyNewsletter;
        this.nflNetworkProgram = nflNetworkProgram;
    }

    /**
     * The getters follow alphabetical order rather than the field and constructor order, so match
     * by name, not position, when adding a topic.
     */
    public NFLSubscription getDailyNewsletter() {
        return dailyNewsletter;
    }

    /**
     * For example, with global built as new NFLSubscription(new Subscription(true)),
     * getGlobal().getEmail().getIsSubscribed() yields Boolean.TRUE; built with null instead, the
     * call to getIsSubscribed() throws NullPointerException.
     */
    public NFLSubscription getGlobal() {
        return global;
    }

    public NFLSubscription getNflEvent() {
        return nflEvent;
    }

    public NFLSubscription getNflFantasy() {
        return nflFantasy;
    }

    public NFLSubscription getNflGamePass() {
        return nflGamePass;
    }

    public NFLSubscription getNflMobile() {
        return nflMobile;
    }

    public NFLSubscription getNflNetworkProgram() {
        return nflNetworkProgram;
    }

    public NFLSubscription getNflNetworkWeekly() {
        return nflNetworkWeekly;
    }

    public NFLSubscription getNflNews() {
        return nflNews;
    }

    public NFLSubscription getNflPartnerOffers() {
        return nflPartnerOffers;
    }

    public NFLSubscription getNflProducts() {
        return nflProducts;
    }

    public NFLSubscription getNflProgramming() {
        return nflProgramming;
    }

    public NFLSubscription getTeamRecap() {
        return teamRecap;
    }

    /**
     * The setters replace a whole topic entry; changing one flag in place goes through the
     * existing Subscription's setIsSubscribed instead, and every holder of that reference sees the
     * change.
     */
    public void setDailyNewsletter(NFLSubscription dailyNewsletter) {
        this.dailyNewsletter = dailyNewsletter;
    }

    public void setGlobal(NFLSubscription global) {
        this.global = global;
    }

    public void setNflEvent(NFLSubscription nflEvent) {
        this.nflEvent = nflEvent;
    }

    public void setNflFantasy(NFLSubscription nflFantasy) {
        this.nflFantasy = nflFantasy;
    }

    public void setNflGamePass(NFLSubscription nflGamePass) {
        this.nflGamePass = nflGamePass;
    }

    public void setNflMobile(NFLSubscription nflMobile) {
        this.nflMobile = nflMobile;
    }

    public void setNflNetworkProgram(NFLSubscription nflNetworkProgram) {
        this.nflNetworkProgram = nflNetworkProgram;
    }

    public void setNflNetworkWeekly(NFLSubscription nflNetworkWeekly) {
        this.nflNetworkWeekly = nflNetworkWeekly;
    }

    public void setNflNews(NFLSubscription nflNews) {
        this.nflNews = nflNews;
    }

    public void setNflPartnerOffers(NFLSubscription nflPartnerOffers) {
        this.nflPartnerOffers = nflPartnerOffers;
    }

    public void setNflProducts(NFLSubscription nflProducts) {
        this.nflProducts = nflProducts;
    }

    public void setNflProgramming(NFLSubscription nflProgramming) {
        this.nflProgramming = nflProgramming;
    }

    /**
     * A new topic needs a field, a constructor parameter, a getter and a setter, all with the same
     * name.
     */
    public void setTeamRecap(NFLSubscription teamRecap) {
        this.teamRecap = teamRecap;
    }
}
