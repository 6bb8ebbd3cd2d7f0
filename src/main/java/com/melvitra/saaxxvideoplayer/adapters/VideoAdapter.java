/*
 * Binds a list of MediaItem entries to video_item rows: display name, duration, resolution, a
 * Glide thumbnail loaded from the item's path, and a background that marks selection. Selection is
 * a SparseBooleanArray of positions that toggleSelection flips and that each bind reads back. When
 * an item carries no duration text, the length is read from the file itself through
 * MediaMetadataRetriever during the bind, on the thread that binds. Rows 0, 4, 8 and so on also
 * receive a newly built banner in their ad container.
 */
package com.melvitra.saaxxvideoplayer.adapters;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.Utils.FormatUtils;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * Held by reference; VideosFragment may pass MainActivity.videos itself.
     */
    private List<MediaItem> videos;
    public Context context;
    /**
     * Only selected positions are stored, so size() is the selected count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideoAdapter(Context context, List<MediaItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    /** The length of the video at path as FormatUtils shows it, or "" when it can't be read. */
    private static String readDuration(String path) {
        // A new retriever is made for each call and released in the finally block whether reading
        // worked or not.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return FormatUtils.formatDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                // release() declares IOException, so it has to be caught here; the failure is only
                // printed.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Present positions are deleted and absent ones stored as true, then just that row is rebound
     * to repaint its background.
     */
    public void toggleSelection(int position) {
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

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The first row and every fourth row carry a banner
        if ((position > 0 && position % 4 == 0) || position == 0) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.VISIBLE);
            // Every bind of such a row creates a new AdView and a new ad request.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.loadAd(new AdRequest.Builder().build());
            // Clearing first keeps a reused holder from holding banners of earlier binds.
            if (holder.adContainer != null)
                holder.adContainer.removeAllViews();
            holder.adContainer.addView(adView);
            // The adapter position is used directly as the list index.
            MediaItem mediaItem = videos.get(position);
            // The file's own length, read only when the item holds none
            String duration = mediaItem.getDurationText() == null ? readDuration(mediaItem.getPath()) : null;
            // When getDurationText() is set, it fills the duration field and getResolution() fills
            // the resolution field. Otherwise both remaining branches show the file's length and a
            // fixed 1280x720, whatever getResolution() holds.
            if (mediaItem.getDurationText() != null) {
                holder.titleText.setText(mediaItem.getDisplayName());
                holder.durationText.setText(mediaItem.getDurationText());
                holder.resolutionText.setText(mediaItem.getResolution());
            }  else if(mediaItem.getResolution() == null) {
                holder.titleText.setText(mediaItem.getDisplayName());
                holder.durationText.setText(duration);
                holder.resolutionText.setText("1280x720");
            } else {
                holder.titleText.setText(mediaItem.getDisplayName());
                holder.durationText.setText(duration);
                holder.resolutionText.setText("1280x720");
            }

            // The image source is getPath(). For status-folder entries built in VideosFragment,
            // that is the file's absolute path. R.drawable.default_video is passed along with it.
            Glide.with(context)
                    .load(mediaItem.getPath())
                    .placeholder(R.drawable.default_video)
                    .into(holder.thumbnail);

            // Set on every bind, since a reused holder would otherwise keep the highlight of the
            // row it showed before.
            if (selectedItems.get(position, false))
                holder.itemLayout.setBackgroundResource(R.drawable.selected_item);
            else
                holder.itemLayout.setBackgroundResource(R.color.colorWhite);
        } else {
            // Non-banner rows set the container to GONE so it takes no space.
            holder.adContainer.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            MediaItem mediaItem = videos.get(position);
            // duration stays null when the item has its own text. Only the branches that run when
            // getDurationText() is null use it.
            String duration = mediaItem.getDurationText() == null ? readDuration(mediaItem.getPath()) : null;
            if (mediaItem.getDurationText() != null) {
                holder.titleText.setText(mediaItem.getDisplayName());
                holder.durationText.setText(mediaItem.getDurationText());
                holder.resolutionText.setText(mediaItem.getResolution());
            }  else if(mediaItem.getResolution() == null) {
                holder.titleText.setText(mediaItem.getDisplayName());
                holder.durationText.setText(duration);
                holder.resolutionText.setText("1280x720");
            } else {
                holder.titleText.setText(mediaItem.getDisplayName());
                holder.durationText.setText(duration);
                holder.resolutionText.setText("1280x720");
            }

            // Glide shows the placeholder until the image from the path is ready.
            Glide.with(context)
                    .load(mediaItem.getPath())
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
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false));
    }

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

        /**
         * Views are looked up once per inflated row and reused by every later bind of this holder.
         */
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
