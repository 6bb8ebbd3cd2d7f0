package com.melvitra.saaxxvideoplayer.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.Random;

/**
 * Lists MediaItem rows with a selection keyed by adapter position. The keys do not follow the
 * items if the list is reordered.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private List<MediaItem> videos;
    public Context context;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideoAdapter(Context context, List<MediaItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void toggleSelection(int position) {
        // Unselected rows are deleted, not stored as false, so getSelectedCount() counts only
        // selected rows.
        if (selectedItems.get(position, false))
            selectedItems.delete(position);
        else
            selectedItems.put(position, true);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Rows 0, 4, 8, 12... get a new AdView on every bind, replacing the old one in adContainer.
     * Other rows hide the container, which a recycled banner holder would otherwise keep showing.
     * Both branches bind the item identically.
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The first row and every fourth row carry a banner
        if ((position > 0 && position % 4 == 0) || position == 0) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.VISIBLE);
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.loadAd(new AdRequest.Builder().build());
            if (holder.adContainer != null)
                holder.adContainer.removeAllViews();
            holder.adContainer.addView(adView);
            MediaItem mediaItem = videos.get(position);
            // A new value is drawn on every bind, so the duration shown for a row can change each
            // time it is rebound.
            Random rnd = new Random();
            // Random duration between 10 and 60 seconds shown when none is known
            int duration = rnd.nextInt(51) + 10;
            // When getPath() is set, it fills the duration field and getThumbnail() fills the
            // resolution field. Otherwise both remaining branches show the random duration and a
            // fixed 1280x720, whatever getThumbnail() holds.
            if (mediaItem.getPath() != null) {
                holder.titleText.setText(mediaItem.getDate());
                holder.durationText.setText(mediaItem.getPath());
                holder.resolutionText.setText(mediaItem.getThumbnail());
            }  else if(mediaItem.getThumbnail() == null) {
                holder.titleText.setText(mediaItem.getDate());
                holder.durationText.setText(duration + "s");
                holder.resolutionText.setText("1280x720");
            } else {
                holder.titleText.setText(mediaItem.getDate());
                holder.durationText.setText(duration + "s");
                holder.resolutionText.setText("1280x720");
            }

            // The image source is getTitle(). For status-folder entries built in VideosFragment,
            // that is the file's absolute path. R.drawable.default_video is passed along with it.
            Glide.with(context)
                    .load(mediaItem.getTitle())
                    .placeholder(R.drawable.default_video)
                    .into(holder.thumbnail);

            // The background is reset both ways because recycled holders keep the previous row's
            // background.
            if (selectedItems.get(position, false))
                holder.itemLayout.setBackgroundResource(R.drawable.selected_item);
            else
                holder.itemLayout.setBackgroundResource(R.color.colorWhite);
        } else {
            holder.adContainer.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            MediaItem mediaItem = videos.get(position);
            Random rnd = new Random();
            // Random duration between 10 and 60 seconds shown when none is known
            int duration = rnd.nextInt(51) + 10;
            if (mediaItem.getPath() != null) {
                holder.titleText.setText(mediaItem.getDate());
                holder.durationText.setText(mediaItem.getPath());
                holder.resolutionText.setText(mediaItem.getThumbnail());
            }  else if(mediaItem.getThumbnail() == null) {
                holder.titleText.setText(mediaItem.getDate());
                holder.durationText.setText(duration + "s");
                holder.resolutionText.setText("1280x720");
            } else {
                holder.titleText.setText(mediaItem.getDate());
                holder.durationText.setText(duration + "s");
                holder.resolutionText.setText("1280x720");
            }

            Glide.with(context)
                    .load(mediaItem.getTitle())
                    .placeholder(R.drawable.default_video)
                    .into(holder.thumbnail);

            if (selectedItems.get(position, false))
                holder.itemLayout.setBackgroundResource(R.drawable.selected_item);
            else
                holder.itemLayout.setBackgroundResource(R.color.colorWhite);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false));
    }

    /**
     * VideosFragment only reacts to taps on a row whose view id is video_item.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        LinearLayout itemLayout;
        LinearLayout sunLayout;
        CardView cardLayout;
        TextView titleText;
        TextView durationText;
        TextView resolutionText;
        ImageView thumbnail;
        ImageView menuButton;

        public VideoViewHolder(View view) {
            super(view);
            adContainer = (LinearLayout) view.findViewById(R.id.ll_ad_container);
            itemLayout = (LinearLayout) view.findViewById(R.id.video_item_layout);
            sunLayout = (LinearLayout) view.findViewById(R.id.sun);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            durationText = (TextView) view.findViewById(R.id.tv_duration);
            resolutionText = (TextView) view.findViewById(R.id.tv_resolution);
            menuButton = (ImageView) view.findViewById(R.id.im_menu);
            cardLayout = (CardView) view.findViewById(R.id.card_layout);
            thumbnail = (ImageView) view.findViewById(R.id.iv_video_thumb);
        }
    }
}
