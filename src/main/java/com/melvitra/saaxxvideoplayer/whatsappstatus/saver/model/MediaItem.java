package com.melvitra.saaxxvideoplayer.whatsappstatus.saver.model;

import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.ValueHolder;

/**
 * One status file, held by its path.
 */
public class MediaItem extends ValueHolder<String> {
    public MediaItem(String path) {
        super(path);
    }

    public String getPath() {
        return value;
    }
}
