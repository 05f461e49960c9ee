/*
 * Shows videos as rows with a thumbnail, a play button, a title and a length. Tapping play swaps
 * that row to an inline VideoView and starts it, first restoring the row recorded in
 * mPlayingHolder, and then reports the tap to the optional container. getView also triggers
 * paging: loadPage asks the host for PAGE_SIZE more videos, starting at the current count, when
 * the bound row is within five of the end. replaceDataSet and addToDataSet clear the loading flag
 * when the page arrives.
 */
package com.callerix.fantasy.core.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.VideoHelper;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;
import com.callerix.fantasy.core.android.views.ExpandableVideoContainer;

import java.util.List;

public class VideoAdapter extends BaseAdapter{

	private static final String TAG = VideoAdapter.class.getSimpleName();
	private Context mContext;
	/**
	 * addToDataSet calls addAll on this same list object, so a list passed in by the caller grows
	 * too.
	 */
	private List<NflFantasyVideo> mVideos;
	private ExpandableVideoContainer mVideoContainer;
	private final Integer NEXT_PAGE_DELTA = 5;
	private final Integer PAGE_SIZE = 25;
	private Boolean mLoadingNextPage = false;
	/**
	 * Unboxed in loadPage, so it must be non-null by the time any row is bound.
	 */
	private Integer mTotalItemsAvailable;
	private NflFantasyPlayer mPlayer;
	/**
	 * Row currently showing a video. It is null until the first play and is used to turn that row
	 * back into a thumbnail.
	 */
	private ViewHolder mPlayingHolder;
	
	public VideoAdapter(Context context, List<NflFantasyVideo> videos, Integer totalItemsAvailable, NflFantasyPlayer player, ExpandableVideoContainer videoContainer) {
		this.mContext = context;
		this.mVideos = videos;
		this.mTotalItemsAvailable = totalItemsAvailable;
		this.mPlayer = player;
		this.mVideoContainer = videoContainer;
	}
	
	/**
	 * Swaps the list reference outright. This is used for a fresh first page, while addToDataSet
	 * is used for further pages.
	 */
	public void replaceDataSet(List<NflFantasyVideo> videos, Integer totalItemsAvailable) {
		mLoadingNextPage = false;
		mVideos = videos;
		mTotalItemsAvailable = totalItemsAvailable;
		notifyDataSetChanged();
	}
	
	public void addToDataSet(List<NflFantasyVideo> videos, Integer totalItemsAvailable) {
		mLoadingNextPage = false;
		mVideos.addAll(videos);
		mTotalItemsAvailable = totalItemsAvailable;
		notifyDataSetChanged();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		loadPage(position);
		final ViewHolder holder;
		
		if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_video, parent, false);

            holder = new ViewHolder();
            holder.mVideoView = (VideoView) convertView.findViewById(R.id.video_display);
            holder.mVideoImage = (NetworkImageView) convertView.findViewById(R.id.video_image);
            holder.mVideoPlayButton = (ImageView) convertView.findViewById(R.id.video_play_button);
            holder.mTitle = (TextView) convertView.findViewById(R.id.video_title);
            holder.mLength = (TextView) convertView.findViewById(R.id.video_length);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row starts as not playing, and the visibility reset below shows its
            // thumbnail again.
            holder.mIsVideoPlaying = false;
        }
		
		holder.mVideo = mVideos.get(position);
		
		holder.mVideoImage.setImageUrl(holder.mVideo.getMediumPhotoUrl(), NflFantasyVolley.getImageLoader(mContext));
		
		holder.mTitle.setText(VideoHelper.getTitle(holder.mVideo));
		holder.mLength.setText(VideoHelper.getLength(holder.mVideo));
		
		// Reset on every bind, so a recycled view that was showing a video returns to the
		// thumbnail state.
		holder.mVideoImage.setVisibility(View.VISIBLE);
		holder.mVideoPlayButton.setVisibility(View.VISIBLE);
		holder.mVideoView.setVisibility(View.GONE);
		
		final ViewHolder clickedHolder = holder;
		holder.mVideoPlayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second tap on a playing row does not restart it, but the container is still
				// notified.
				if (!clickedHolder.mIsVideoPlaying) {
					Log.d(TAG, "starting video");
					clickedHolder.mIsVideoPlaying = true;
					
					// Restores the previously playing row so a new play hides the old inline
					// video.
					if (mPlayingHolder != null) {
						mPlayingHolder.mVideoImage.setVisibility(View.VISIBLE);
						mPlayingHolder.mVideoPlayButton.setVisibility(View.VISIBLE);
						mPlayingHolder.mVideoView.setVisibility(View.GONE);
						mPlayingHolder.mIsVideoPlaying = false;
					}
					
					mPlayingHolder = clickedHolder;
					
					// The player is initialised before the view is shown and started.
					VideoHelper.initVideoPlayer(mContext, clickedHolder.mVideo, clickedHolder.mVideoView);
					clickedHolder.mVideoImage.setVisibility(View.GONE);
					clickedHolder.mVideoPlayButton.setVisibility(View.GONE);
					clickedHolder.mVideoView.setVisibility(View.VISIBLE);
					
					clickedHolder.mVideoView.requestFocus();
					clickedHolder.mVideoView.start();
				} else {
					Log.d(TAG, "video is already playing");
				}
				
				if (mVideoContainer != null) {
					// The flag passed here is true in both branches, because the else branch runs
					// only when it was already true.
					mVideoContainer.changeVideoPlayStatus(clickedHolder.mVideoView, clickedHolder.mIsVideoPlaying, clickedHolder.mVideo);
				}
			}
		});
		
		return convertView;
	}
	
	public void loadPage(int position) {
		if (!mLoadingNextPage) {
			Integer currentItemCount = getCount();
			// Counts rows after this one. With 25 videos, position 19 gives 5, so a page of 25
			// starting at offset 25 is requested if the total exceeds 25.
			int deltaToEnd = currentItemCount - (position + 1);
			
			if (deltaToEnd <= NEXT_PAGE_DELTA && currentItemCount < getTotalItemsAvailable()) {
				Log.d(TAG, "Attempting to load another page of data");
				// The context must implement LoadDataPage or the cast throws ClassCastException.
				mLoadingNextPage = true;
				((LoadDataPage)mContext).loadPage(PAGE_SIZE, currentItemCount); 
			}
		}
	}
	
	public Integer getTotalItemsAvailable() {
		return mTotalItemsAvailable;
	}
	
	@Override
	public int getCount() {
		return mVideos.size();
	}
	
	
	@Override
	public Object getItem(int position) {
		return mVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so they change when the list is replaced.
		return position;
	}
	
	/**
	 * Caches the row's views together with the video bound to it and whether that row is playing.
	 * The click listener reads the holder rather than the position.
	 */
	private class ViewHolder {
		VideoView mVideoView;
		NetworkImageView mVideoImage;
		ImageView mVideoPlayButton;
		TextView mTitle;
		TextView mLength;
		NflFantasyVideo mVideo;
		Boolean mIsVideoPlaying = false;
	}

}
