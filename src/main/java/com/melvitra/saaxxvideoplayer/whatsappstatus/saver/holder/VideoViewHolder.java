package com.melvitra.saaxxvideoplayer.whatsappstatus.saver.holder;

import android.view.View;
import android.view.ViewGroup;

import com.melvitra.saaxxvideoplayer.saver.R;

/**
 * A status video's row (wa_video_list_item), which also has an overlay shown while not selected.
 */
public class VideoViewHolder extends ImageViewHolder {
    public View unselectedOverlay;

    public VideoViewHolder(ViewGroup itemView) {
        super(itemView);
        unselectedOverlay = itemView.findViewById(R.id.unselected_overlay);
    }
}
