/*
 * Shows the undismissed site messages for a game and site section as a stack of views above the
 * activity's content. A vertical container is created once per content root and remembered as a
 * tag on that root. Each call clears that container and refills it, and tapping a message's
 * dismiss control marks the message dismissed and hides it.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasySiteMessage;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.List;

public class SiteMessagesHelper {
    public static final String TAG = SiteMessagesHelper.class.getSimpleName();

    public static void showSiteMessages(Activity activity, NflFantasyGame game, String siteSection) {
        List<NflFantasySiteMessage> messages = NflFantasySiteMessage.getSiteMessages(game, siteSection);
        // With no messages the method returns before touching the container, so views from an
        // earlier call stay on screen.
        if (messages.size() == 0) {
            return;
        }
        Consts.DEBUG_LOG(TAG, "Available Site Messages: " +  messages.size());

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        LinearLayout messagesContainer = (LinearLayout) rootView.getTag(R.id.TAG_SITE_MESSAGES_CONTAINER);
        // The tag lookup makes repeat calls reuse one container instead of stacking a new one each
        // time; index 0 puts the new container first among the root's children.
        if (rootView.getTag(R.id.TAG_SITE_MESSAGES_CONTAINER) == null) {
            messagesContainer = new LinearLayout(activity);
            messagesContainer.setOrientation(LinearLayout.VERTICAL);
            messagesContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView.addView(messagesContainer, 0);
            rootView.setTag(R.id.TAG_SITE_MESSAGES_CONTAINER, messagesContainer);
        }
        messagesContainer.removeAllViews();
        
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean newMessagesFound = false;
        for (final NflFantasySiteMessage siteMessage: messages) {
            // Dismissed messages are skipped, so a message hidden by a tap does not come back on
            // the next refresh.
            if (siteMessage.isDismissed()) {
                continue;
            }
            newMessagesFound = true;
            ViewGroup siteMessageViewGroup = (ViewGroup) inflater.inflate(R.layout.viewgroup_site_message, null); // no parent to reference
            NflTextView textView = (NflTextView) siteMessageViewGroup.findViewById(R.id.message_body);
            textView.setText(siteMessage.getMessageBody());

            messagesContainer.addView(siteMessageViewGroup);
            LinearLayout dismissLayout = (LinearLayout) siteMessageViewGroup.findViewById(R.id.dismiss);
            dismissLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    siteMessage.setDimissed();
                    // v is the dismiss layout itself, so this hides the view that directly
                    // contains it.
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent != null) {
                        parent.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (newMessagesFound) {
            // Make sure all messages are visible
            rootView.bringChildToFront(messagesContainer);
            messagesContainer.requestLayout();
        }
    }
}
