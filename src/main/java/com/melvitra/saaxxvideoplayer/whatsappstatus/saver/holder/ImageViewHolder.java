package com.melvitra.saaxxvideoplayer.whatsappstatus.saver.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.saver.R;

/**
 * A status image's row (wa_image_list_item): its thumbnail and the overlay shown while selected.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public View selectedOverlay;

    public ImageViewHolder(ViewGroup itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
    }
}
