/*
 * Binds videos to rows showing a thumbnail, title and length, and plays the chosen video inline in
 * its row. mPlayingHolder tracks the one row selected for playback, and tapping another row's play
 * button first returns that row to its thumbnail state. When an ad tag URL is set, an ad is
 * requested into the row's layout and the video starts from the ad manager's completion callback;
 * otherwise playVideo runs at once. Binding always resets a row to its thumbnail state, and pause
 * and destroy reset the ad manager before the base adapter's own handling.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.Crashlytics;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.VideoHelper;
import com.callerix.fantasy.core.android.ima.GoogleVideoAdPlayer;
import com.callerix.fantasy.core.android.ima.VideoAdManager;
import com.callerix.fantasy.core.android.ima.VideoAdManager.AdCompleteCallback;
import com.callerix.fantasy.core.android.styles.NflVideoView;
import com.callerix.fantasy.core.android.views.ExpandableVideoContainer;

import java.util.List;

public class AdAdapterVideo extends AdAdapter<NflFantasyVideo> {
	private static final String TAG = AdAdapterVideo.class.getSimpleName();
	private final Integer NEXT_PAGE_DELTA = 5;
	private final Integer PAGE_SIZE = 25;
	
	/**
	 * Holder of the row chosen for playback, or null; playVideo reads it and the ad callback
	 * checks it.
	 */
	private ViewHolder mPlayingHolder;
	/**
	 * Position of the row whose layout last received an ad player; rows bound at any other
	 * position drop their ad player view.
	 */
	private Integer mVideoAdPosition;
	private String mVideoAdTagUrl;

	/**
	 * mIsVideoPlaying records that the row's play button was tapped; it is cleared whenever the
	 * view is reused.
	 */
	private class ViewHolder {
	    NflVideoView mVideoView;
	    NetworkImageView mVideoImage;
	    TextView mTitle;
	    TextView mLength;
	    ImageView mVideoPlayButton;
	    NflFantasyVideo mVideo;
	    Boolean mIsVideoPlaying = false;
	    RelativeLayout mVideoLayout;
	    GoogleVideoAdPlayer mVideoAdPlayer;
	}

	private NflFantasyPlayer mPlayer;
	
	private ExpandableVideoContainer mVideoContainer;
	private VideoAdManager mVideoAdManager;
	
	public AdAdapterVideo(Context context, List<NflFantasyVideo> videos, Integer totalItemsAvailable, NflFantasyPlayer player, ExpandableVideoContainer videoContainer, String tracking, String adLevel1, String adLevel2, int emptyText, ViewGroup view) {
		super(context, videos, totalItemsAvailable, 1, tracking, adLevel1, adLevel2, emptyText, view);
		mPlayer = player;
		mVideoContainer = videoContainer;
		mVideoAdManager = new VideoAdManager(context);
	}
	
	/**
	 * Null skips ads; otherwise each play substitutes the current time in seconds for every
	 * "[timestamp]" in it.
	 */
	public void setVideoAdTagUrl(String videoAdTagUrl) {
		mVideoAdTagUrl = videoAdTagUrl;
	}
	
	@Override
	public View getDataView(NflFantasyVideo listItem, final Integer position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.listview_item_video, parent, false);

			holder = new ViewHolder();
			holder.mVideoLayout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
			holder.mVideoView = (NflVideoView) convertView.findViewById(R.id.video_display);
			holder.mVideoImage = (NetworkImageView) convertView.findViewById(R.id.video_image);
			holder.mVideoPlayButton = (ImageView) convertView.findViewById(R.id.video_play_button);
			holder.mTitle = (TextView) convertView.findViewById(R.id.video_title);
			holder.mLength = (TextView) convertView.findViewById(R.id.video_length);
			
			if (mVideoContainer != null) {
				// Lets the expandable container follow this row's playback state changes.
				holder.mVideoView.setOnStateChangeListener(mVideoContainer.getOnStateChangeListener());
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.mIsVideoPlaying = false;
		}
		
		holder.mVideo = listItem;
		holder.mVideoImage.setImageUrl(holder.mVideo.getMediumPhotoUrl(), NflFantasyVolley.getImageLoader(mContext));
		holder.mTitle.setText(VideoHelper.getTitle(holder.mVideo));
		holder.mLength.setText(VideoHelper.getLength(holder.mVideo));
		holder.mVideoImage.setVisibility(View.VISIBLE);
		holder.mVideoPlayButton.setVisibility(View.VISIBLE);
		// Each bind stops any playback and shows the thumbnail again, since a recycled view may
		// still hold another video.
		holder.mVideoView.stopPlayback();
		holder.mVideoView.setVisibility(View.GONE);
		
		// A recycled view bound at a position other than the ad position loses its ad player view,
		// and if it was the selected row it stops being tracked, so a pending ad callback will not
		// start a video in it.
		if (mVideoAdPosition == null || !mVideoAdPosition.equals(position)) {
			holder.mVideoLayout.removeView(holder.mVideoAdPlayer);
			if (holder == mPlayingHolder) {
				mPlayingHolder = null;
			}
		}
		
		final ViewHolder itemHolder = holder;
		holder.mVideoPlayButton.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View arg0) {
				
				// A tap on a row already marked playing starts nothing new and only reports the
				// status to the container.
				if (!itemHolder.mIsVideoPlaying) {
					if (mPlayingHolder != null) {
						mPlayingHolder.mVideoImage.setVisibility(View.VISIBLE);
						mPlayingHolder.mVideoPlayButton.setVisibility(View.VISIBLE);
						mPlayingHolder.mVideoView.stopPlayback();
						mPlayingHolder.mVideoView.setVisibility(View.GONE);
						mPlayingHolder.mIsVideoPlaying = false;
					}

					mVideoAdPosition = position;
					itemHolder.mIsVideoPlaying = true;
					mPlayingHolder = itemHolder;
					Crashlytics.setString("last_playing_video_url", itemHolder.mVideo.getPlaybackUrl());
					if (mVideoAdTagUrl != null) {
						// Seconds since the epoch, so 12,345,678 milliseconds gives "12345".
						int now = (int)(System.currentTimeMillis() / 1000);
						String tagUrl = mVideoAdTagUrl.replace("[timestamp]", String.valueOf(now));
						mVideoAdManager.requestAd(tagUrl, itemHolder.mVideoLayout, new AdCompleteCallback() {
							@Override
							public void onComplete() {
								// The selection may have been cleared by a rebind while the ad
								// ran.
								if (mPlayingHolder != null) {
									playVideo();
								}
							}
						});
						// Kept on the holder so the bind step can remove it from the layout later.
						itemHolder.mVideoAdPlayer = mVideoAdManager.getVideoAdPlayer();
					} else {
						playVideo();
					}
				}
				
				// Hook video playback into the group of expandable video containers
				if (mVideoContainer != null) {
					mVideoContainer.changeVideoPlayStatus(itemHolder.mVideoView, itemHolder.mIsVideoPlaying, itemHolder.mVideo);
				}
			}
			
		});
		
		return convertView;
	}

	/**
	 * Needs mPlayingHolder to be set; it loads that row's video into its view, hides the thumbnail
	 * and play button, and starts playback.
	 */
	protected void playVideo() {
		ViewHolder holder = mPlayingHolder;
		VideoHelper.initVideoPlayer(mContext, holder.mVideo, holder.mVideoView);
		holder.mVideoImage.setVisibility(View.GONE);
		holder.mVideoPlayButton.setVisibility(View.GONE);
		holder.mVideoView.setVisibility(View.VISIBLE);
		holder.mVideoView.requestFocus();
		holder.mVideoView.start();
	}
	

	@Override
	public void pause() {
		// The ad manager is reset before the base adapter pauses, and the same order is used in
		// destroy.
		mVideoAdManager.reset();
		super.pause();
	}

	@Override
	public void destroy() {
		mVideoAdManager.reset();
		super.destroy();
	}
}
