/*
 * Feeds a list with draft activity rows of three kinds, MESSAGE, PICK and LM, and each kind has
 * its own layout. getView reads the event's type and inflates the matching layout once. It caches
 * that layout's child views in a ViewHolder stored as the view's tag, then fills them from the
 * event cast to its subclass. getItemViewType and getViewTypeCount make the list recycle a row
 * only into a row of the same type, so a recycled holder always has the fields its branch needs.
 * The event list is held by reference and swapped through updateDataSet.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDraftActivity;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityLm;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityMessage;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityPick;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class DraftActivityAdapter extends BaseAdapter
{
    public static final String TAG = "DraftActivityAdapter";
    /**
     * Backing list, used as given and not copied. A position indexes straight into it, and a
     * replacement should go through updateDataSet so the list redraws.
     */
    private List<NflFantasyDraftActivity> mEventList;
    private LayoutInflater mInflater;
    /**
     * Used for string resources and to obtain the Volley image loader for the network image views.
     */
    private Context mContext;

    public DraftActivityAdapter(Context context, List<NflFantasyDraftActivity> resource)
    {
        mEventList = resource;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NflFantasyDraftActivity event = mEventList.get(position);
        ViewHolder h;
        NflFantasyDraftActivity.Type activityType;

        activityType = event.getType();

        // A null convertView means there is no recycled row, so the layout is chosen from the
        // event type. Because the view type is the event type, any non-null convertView was built
        // by the same branch, and its tagged holder has the fields used below.
        if (convertView == null)
        {
            // Only the fields for the chosen layout are filled and the rest stay null. holdMessage
            // points at a different TextView in each of the three layouts.
            h = new ViewHolder();

            // Inflate the appropriate layout based on the type
            if (activityType == NflFantasyDraftActivity.Type.MESSAGE)
            {
                // Get the layout for a message
                convertView = mInflater.inflate(R.layout.listview_item_draft_activity_message, null);

                // Setup the message
                h.holdMessage = (TextView)convertView.findViewById(R.id.chat_message);
                h.holdChatMessageTeam = (TextView)convertView.findViewById(R.id.chat_message_team_name);

                // Setup the non-text indicators
                h.holdChatImageLeft = convertView.findViewById(R.id.chat_image_left);
                h.holdChatImageLeftImage = (NetworkImageView)convertView.findViewById(R.id.chat_image_left_image);
                h.holdChatImageRight = convertView.findViewById(R.id.chat_image_right);
                h.holdChatImageRightImage = (NetworkImageView)convertView.findViewById(R.id.chat_image_right_image);
            }

            // Inflate the appropriate layout based on the type
            if (activityType == NflFantasyDraftActivity.Type.PICK)
            {
                // Get the layout for a pick
                convertView = mInflater.inflate(R.layout.listview_item_draft_activity_pick, null);

                // Setup the pick
                h.holdRoundPick = (TextView)convertView.findViewById(R.id.tv_round_pick);
                h.holdMessage = (TextView)convertView.findViewById(R.id.tv_team);
                h.holdPlayerDetail = (TextView)convertView.findViewById(R.id.tv_player);
                h.holdTeamImage = (NetworkImageView)convertView.findViewById(R.id.iv_teamImage);
                h.holdPlayerImage = (NflHeadshot)convertView.findViewById(R.id.iv_playerImage);
                h.holdPlayerPosTeam = (TextView)convertView.findViewById(R.id.tv_pos_team);
            }

            // Inflate the appropriate layout based on the type
            if (activityType == NflFantasyDraftActivity.Type.LM)
            {
                // Get the layout for an LM
                convertView = mInflater.inflate(R.layout.listview_item_draft_activity_lm, null);

                // Setup the message
                h.holdMessage = (TextView)convertView.findViewById(R.id.tv_lmMessage);
            }

            // Update the tag
            convertView.setTag(h);
        }
        else
        {
            h = (ViewHolder)convertView.getTag();
        }

        // Populate the event
        if (activityType == NflFantasyDraftActivity.Type.MESSAGE)
        {
            NflFantasyDraftActivityMessage msgEvent;
            boolean flShowTeamName;

            // Cast the event
            msgEvent = (NflFantasyDraftActivityMessage)event;

            // Set the message
            NflFantasyDraftActivityMessage.MessageSide messageSide = msgEvent.getMessageSide();
            // The team name starts shown. It is hidden for right-side messages and for a left-side
            // message that follows a message from the same team. Example: items 3 and 4 are
            // left-side messages from team id 7, so item 3 shows the name and item 4 hides it.
            // Position 0 has no predecessor and keeps the name.
            flShowTeamName = true;
            if (messageSide == NflFantasyDraftActivityMessage.MessageSide.LEFT){
                if (position > 0)
                {
                    NflFantasyDraftActivity lastActivity = (NflFantasyDraftActivity)getItem(position-1);
                    // The predecessor is cast only after its type is checked. A pick or LM row
                    // between two messages from one team makes the name show again.
                    if (lastActivity.getType() == NflFantasyDraftActivity.Type.MESSAGE && ((NflFantasyDraftActivityMessage) lastActivity).getTeam().getId() == msgEvent.getTeam().getId())
                    {
                        flShowTeamName = false;
                    }
                }

                h.holdChatImageLeftImage.setImageUrl(msgEvent.getTeam().getImageUrlLarge(), NflFantasyVolley.getImageLoader(mContext));
                // Both avatar containers are set on every bind because a recycled row may last
                // have shown the other side.
                h.holdChatImageLeft.setVisibility(View.VISIBLE);
                h.holdChatImageRight.setVisibility(View.GONE);
            }
            else {
                h.holdChatImageRightImage.setImageUrl(msgEvent.getTeam().getImageUrlLarge(), NflFantasyVolley.getImageLoader(mContext));
                h.holdChatImageRight.setVisibility(View.VISIBLE);
                h.holdChatImageLeft.setVisibility(View.GONE);
                // Right-side messages never show the team name.
                flShowTeamName = false;
            }

            // Finish setting up the message
            h.holdMessage.setText(msgEvent.getMessage());
            // The team name's visibility is set in both directions so that a recycled row does not
            // keep the previous message's state.
            if (flShowTeamName)
            {
                h.holdChatMessageTeam.setVisibility(View.VISIBLE);
                h.holdChatMessageTeam.setText(msgEvent.getTeam().getName());
            }
            else
            {
                h.holdChatMessageTeam.setVisibility(View.GONE);
            }
        }

        if (activityType == NflFantasyDraftActivity.Type.PICK)
        {
            NflFantasyDraftActivityPick picEvent;

            // Cast the event
            picEvent = ((NflFantasyDraftActivityPick)event);

            // Populate the pick
            NflFantasyDraftClient draftClient = NflFantasyDraftClient.getInstance();
            String roundPick;

            // Auction drafts label the pick with its id and auction cost. Other formats use the
            // round and the id. Both labels come from resource format strings.
            if(draftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.AUCTION)
            {
                roundPick = String.format(mContext.getString(R.string.draft_pick_activity_header_auction), picEvent.getId(), picEvent.getAuctionCost());
            }else
            {
                roundPick = String.format(mContext.getString(R.string.draft_round_pick), picEvent.getRound(), picEvent.getId());
            }

            h.holdRoundPick.setText(roundPick);
            // The team name is shortened with UiUtil.ellipsize at a length of 12 to fit the pick
            // row.
            h.holdMessage.setText(UiUtil.ellipsize(picEvent.getTeam().getName(), 12));
            h.holdPlayerDetail.setText(picEvent.getPlayer().getShortName());
            h.holdTeamImage.setImageUrl(picEvent.getTeam().getImageUrlLarge(), NflFantasyVolley.getImageLoader(mContext));
            // The headshot view takes the whole player object rather than an image URL.
            h.holdPlayerImage.setPlayer(picEvent.getPlayer());
            h.holdPlayerPosTeam.setText(picEvent.getPlayer().getPositionTeam());
        }

        if (activityType == NflFantasyDraftActivity.Type.LM)
        {
            NflFantasyDraftActivityLm lmEvent;

            // Cast the event
            lmEvent = ((NflFantasyDraftActivityLm)event);

            // Populate the LM
            h.holdMessage.setText(lmEvent.getMessage());
        }

        return convertView;
    }

    @Override
    public int getCount()
    {
        return mEventList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mEventList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes whenever the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        NflFantasyDraftActivity event = (NflFantasyDraftActivity)getItem(position);

        // The type's value serves as the view type. The list requires it to lie from 0 to
        // getViewTypeCount() minus 1, so Type values must stay within that range.
        return event.getType().getValue();
    }

    @Override
    public int getViewTypeCount()
    {
        // One view type for each Type constant, matching getItemViewType.
        return NflFantasyDraftActivity.Type.values().length;
    }

    /**
     * Replaces the list reference and notifies the list, which rebinds every visible row from the
     * new data.
     */
    public void updateDataSet(List<NflFantasyDraftActivity> eventList)
    {
        // Store the list
        mEventList = eventList;

        // Update the view
        notifyDataSetChanged();
    }


    /**
     * One holder class serves all three layouts. A field unused by a row's layout stays null.
     */
    static class ViewHolder
    {
        TextView holdMessage;
        TextView holdChatMessageTeam;
        View holdChatImageLeft;
        NetworkImageView holdChatImageLeftImage;
        View holdChatImageRight;
        NetworkImageView holdChatImageRightImage;

        // Pick items
        TextView holdRoundPick;
        TextView holdPlayerDetail;
        NetworkImageView holdTeamImage;
        NflHeadshot holdPlayerImage;
        TextView holdPlayerPosTeam;
    }
}
