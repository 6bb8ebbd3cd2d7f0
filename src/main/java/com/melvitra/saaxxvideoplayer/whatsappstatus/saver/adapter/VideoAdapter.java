/*
 * Lists video media in a RecyclerView, loading each item's path into its thumbnail with Glide,
 * center-cropped and cross-faded. Selection is a set of adapter positions. Each bound row shows
 * exactly one of two overlays, selected or unselected. Every selection change or data swap calls
 * notifyDataSetChanged, rebinding all visible rows. The item list is the caller's own list, and
 * replaceItems refills it in place.
 */
package com.melvitra.saaxxvideoplayer.whatsappstatus.saver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.holder.VideoViewHolder;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.model.MediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    private ArrayList<MediaItem> items;
    private Context context;
    /**
     * Holds only checked positions, because unchecking deletes the key, so its size is the
     * selected count. Entries stay keyed by position across replaceItems.
     */
    private SparseBooleanArray selectedItems;

    public VideoAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Sizes the request to the thumbnail's current measured size.
        RequestOptions requestOptions = new RequestOptions()
                .override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight())
                .centerCrop();

        RequestBuilder<Bitmap> builder = Glide.with(this.context)
                .asBitmap()
                .apply(requestOptions);

        builder.load(this.items.get(position).getPath());
        builder.transition(BitmapTransitionOptions.withCrossFade());
        builder.into(holder.thumbnail);

        boolean isSelected = selectedItems.get(position);
        // A position with no entry reads as false and gets the unselected overlay. Both overlays
        // are set each time because recycled rows keep earlier visibility.
        if(isSelected){
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            holder.unselectedOverlay.setVisibility(View.GONE);
        }else{
            holder.selectedOverlay.setVisibility(View.GONE);
            holder.unselectedOverlay.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wa_video_list_item, parent, false);
        return new VideoViewHolder(view);
    }

    public void clearSelection() {
        // A new array replaces the old one, so an array obtained earlier from getSelectedItems
        // keeps the old selection.
        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void setSelected(int position, boolean checked) {
        if (checked) {
            this.selectedItems.put(position, checked);
        } else {
            this.selectedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so the first toggle selects.
        setSelected(position, !this.selectedItems.get(position));
    }

    public void replaceItems(ArrayList<MediaItem> newDataset) {
        // Clears before copying. If newDataset is the same list, it ends up empty.
        this.items.clear();
        this.items.addAll(newDataset);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    public MediaItem getItem(int position) {
        return this.items.get(position);
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    public SparseBooleanArray getSelectedItems() {
        // Returns the live array, not a copy.
        return this.selectedItems;
    }
}
