/*
 * Represents one league feed entry as a handle that holds only its league and item id. Each getter
 * asks the NflFantasyDa singleton for one field, keyed by game id, league id and item id. Nothing
 * is cached, so every call reflects what is stored at that moment. Team and player ids from
 * storage become objects through the league and NflFantasyPlayer.getInstance.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NflFantasyFeedItem {

	/**
	 * Taken from NflFantasyDa.getInstance in the constructor; it is protected, so subclasses can
	 * read it.
	 */
	protected NflFantasyDa mDa;
	
	protected String mItemId;
	protected NflFantasyLeague mLeague;
	
	public NflFantasyFeedItem(NflFantasyLeague league, String itemId) {
		mLeague = league;
		mItemId = itemId;
		mDa = NflFantasyDa.getInstance();
	}

	public String getId() {
		return mItemId;
	}
	
	public String getType() {
		return mDa.getLeagueFeedItemType(mLeague.getGame().getId(), mLeague.getId(), getId());
	}

	public String getEventType() {
		return mDa.getLeagueFeedItemEventType(mLeague.getGame().getId(), mLeague.getId(), getId());
	}

	public String getDataType() {
		return mDa.getLeagueFeedItemDataType(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getDataMessageType() {
		return mDa.getLeagueFeedItemDataMessageType(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public Date getCreatedTs() {
		return mDa.getLeagueFeedItemCreatedTs(mLeague.getGame().getId(), mLeague.getId(), getId());
	}

	public NflFantasyUser getUser() {
		// The stored user id is passed to NflFantasyUser.getInstance to get the user object.
		return NflFantasyUser.getInstance(mDa.getLeagueFeedItemUserId(mLeague.getGame().getId(), mLeague.getId(), getId()));
	}

	public NflFantasyLeagueTeam getTeam() {
        NflFantasyLeagueTeam team;
        
        // For the data types trade, trade_with_drop and trade_veto, the team is the trader's.
        // Every other type, or a null data type, uses the item's plain team id. getDataType is
        // queried up to four times here.
        if (getDataType() != null && (getDataType().equals("trade") || getDataType().equals("trade_with_drop") || getDataType().equals("trade_veto"))) {
            team = mLeague.getTeam(mDa.getLeagueFeedItemTraderTeamId(mLeague.getGame().getId(), mLeague.getId(), getId()));
        } else {
            team = mLeague.getTeam(mDa.getLeagueFeedItemTeamId(mLeague.getGame().getId(), mLeague.getId(), getId()));
        }
        
		return team;
	}
	
	public NflFantasyLeagueTeam getTradeeTeam() {
		return mLeague.getTeam(mDa.getLeagueFeedItemTradeeTeamId(mLeague.getGame().getId(), mLeague.getId(), getId()));
	}
	
	public NflFantasyPlayer getAddedPlayer() {
		// Uses mItemId directly, which is the same value getId returns.
		return NflFantasyPlayer.getInstance(mLeague.getGame(), mDa.getLeagueFeedItemAddPlayerId(mLeague.getGame().getId(), mLeague.getId(), mItemId));
	}
	
	public NflFantasyPlayer getDroppedPlayer() {
		return NflFantasyPlayer.getInstance(mLeague.getGame(), mDa.getLeagueFeedItemDropPlayerId(mLeague.getGame().getId(), mLeague.getId(), mItemId));
	}
	
	public List<NflFantasyPlayer> getTraderPlayers() {
		List<NflFantasyPlayer> aReturn = new ArrayList<NflFantasyPlayer>();
		
		// Yields one player object per stored id, in the order the ids are returned.
		for (Integer playerId : mDa.getLeaguefeedItemTraderPlayerIds(mLeague.getGame().getId(), mLeague.getId(), mItemId)) {
			aReturn.add(NflFantasyPlayer.getInstance(mLeague.getGame(), playerId));
		}
		
		return aReturn;
	}

	public List<NflFantasyPlayer> getTradeePlayers() {
		List<NflFantasyPlayer> aReturn = new ArrayList<NflFantasyPlayer>();
		
		for (Integer playerId : mDa.getLeaguefeedItemTradeePlayerIds(mLeague.getGame().getId(), mLeague.getId(), mItemId)) {
			aReturn.add(NflFantasyPlayer.getInstance(mLeague.getGame(), playerId));
		}
		
		return aReturn;
	}
	
	public String getDescription() {
		return mDa.getLeagueFeedItemDescription(mLeague.getGame().getId(), mLeague.getId(), getId());
	}

	public String getFromValue() {
		return mDa.getLeagueFeedItemFromValue(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getToValue() {
		return mDa.getLeagueFeedItemToValue(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getTrophyName() {
		return mDa.getLeagueFeedItemTrophyName(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
    public Integer getTotalCommentCount() {
        return mDa.getLeagueFeedItemTotalCommentCount(mLeague.getGame().getId(), mLeague.getId(), getId());
    }

	public Boolean isCommishPost() {
		return mDa.getLeagueFeedItemIsCommishPost(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getBody() {
		return mDa.getLeagueFeedItemBody(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getCategory() {
		return mDa.getLeagueFeedItemCategory(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getSubCategory() {
		return mDa.getLeagueFeedItemSubCategory(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getTitle() {
		return mDa.getLeagueFeedItemTitle(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getIconImageUrl() {
		return mDa.getLeagueFeedItemIconImageUrl(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getPromoImageUrl() {
		return mDa.getLeagueFeedItemPromoImageUrl(mLeague.getGame().getId(), mLeague.getId(), getId());
	}
	
	public String getLinkUrl() {
		return mDa.getLeagueFeedItemLinkUrl(mLeague.getGame().getId(), mLeague.getId(), getId());
	}

	public List<NflFantasyComment> getComments() {
		// Comments are resolved through the league in the order of the stored ids, and the list is
		// presized to that count.
		List<Integer> commentIds = mDa.getLeagueFeedItemCommentIds(mLeague.getGame().getId(), mLeague.getId(), getId());
		List<NflFantasyComment> comments = new ArrayList<NflFantasyComment>(commentIds.size());
		
		for (Integer id : commentIds) {
			comments.add(mLeague.getComment(id));
		}
		
		return comments;
	}
	
	
	public List<NflFantasyComment> getLatestComments() {
		List<NflFantasyComment> comments = getComments(); 
		// Keeps the last three comments. With 5 comments this is subList(2, 5); with 2 the lower
		// bound clamps to 0 and both are returned. The result is a view backed by the list
		// getComments just built.
		return comments.subList(Math.max(comments.size() - 3, 0), comments.size());
	}
}
