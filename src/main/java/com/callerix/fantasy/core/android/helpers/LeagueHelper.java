/*
 * Builds and launches a share chooser that invites people to a league, and offers a lookup of a
 * week by its number. inviteFriends records a tracking action, then formats an invite body from
 * league fields. The chooser's main list comes from an email-typed intent. Text-share targets from
 * messaging and some Google apps are added as extra labeled entries, each carrying the body in the
 * form that app gets. getWeekObj is a linear search over a week list.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.Html;
import android.util.Pair;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyUser;
import com.callerix.fantasy.core.android.NflFantasyWeek;
import com.callerix.fantasy.core.android.R;

import java.util.ArrayList;
import java.util.List;

public class LeagueHelper {
    public static void inviteFriends(Context context, NflFantasyLeague league) {
        ArrayList<Pair<String, String>> additionalActionValues = new ArrayList<Pair<String, String>>();
        additionalActionValues.add(new Pair<String, String>("league_id", league.getId()));
        // Tracking runs before the owner check, so the action is recorded even when no chooser is
        // shown.
        TrackingHelper.trackAction(context, "user_invite_league", additionalActionValues, "draft",
                "invite");

        NflFantasyUser owner = league.getOwner();
        // A league with no owner returns here and no chooser is launched.
        if (owner == null) {
            return;
        } else {
            // Argument order must match the placeholders in the string resource: join URL, league
            // name, owner name, league id, password.
            String body = String.format(
                    context.getResources().getString(R.string.league_more_options_invite_body),
                    league.getJoinUrl(), league.getName(), league.getOwner().getName(),
                    league.getId(), league.getLeaguePassword());

            Resources res = context.getResources();
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            // Plain newlines are turned into <br/> before HTML parsing, which would otherwise fold
            // them into spaces and lose the line breaks.
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body.replace("\n", "<br/>")));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.league_more_options_invite));
            // The message/rfc822 type limits the chooser's main entries to apps that handle email.
            emailIntent.setType("message/rfc822");

            PackageManager pm = context.getPackageManager();
            // This intent is never started; it is only the query used to list every activity that
            // accepts a plain-text send.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            Intent openInChooser = Intent.createChooser(emailIntent, res.getString(R.string.league_more_options_invite));

            List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
            for (int i = 0; i < resInfo.size(); i++) {
                // Repackage matching share targets in a LabeledIntent with their label
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                // When more than one package matches, the email intent ends up bound to the last
                // one found.
                if (packageName.contains("android.email")) {
                    emailIntent.setPackage(packageName);
                } else if (packageName.contains("mms") || packageName.contains("google.android.apps.plus") || packageName.contains("google.android.talk")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Messaging and talk targets get the raw body with plain newlines, while the
                    // plus target gets the HTML-converted body.
                    if (packageName.contains("mms") || packageName.contains("talk")) {
                        intent.putExtra(Intent.EXTRA_TEXT, body);
                    } else if (packageName.contains("plus")){
                        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body.replace("\n", "<br/>")));
                    }
                    // Each entry reuses the target app's own label and icon, so it looks like a
                    // normal chooser row.
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }
            }

            // convert intentList to array
            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

            // These initial intents are listed alongside the email targets that the chooser
            // resolves itself.
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

            context.startActivity(openInChooser);
        }
    }

    /**
     * Finds the week object with the given week number
     * @return the matching week, or null if none matches
     */
    public static NflFantasyWeek getWeekObj(ArrayList<NflFantasyWeek> weeks, int weekNumber) {
        NflFantasyWeek weekObj = null;

        for (NflFantasyWeek week : weeks) {
            // The first week with a matching number wins; an empty list or no match returns null.
            if (week.mWeekNumber == weekNumber) {
                weekObj = week;
                break;
            }
        }

        return weekObj;
    }

}
