package com.melvitra.saaxxvideoplayer.model;

import java.io.Serializable;

/**
 * Represents a media item.
 */
public class MediaItem implements Serializable {

    public String url;

    private String title;
    private String path;
    private String thumbnail;
    private String date;
    private long   size;


    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    public void setTitle(String newTitle) {
        title = newTitle;
    }

    // not stored
    public void setAlbum(String newAlbum) {
    }

    public void setPath(String newPath) {
        path = newPath;
    }

    // not stored
    public void setArtist(String newArtist) {
    }

    public void setUrl(String newUrl) {
        url = newUrl;
    }

    public void setThumbnail(String newAlbumArtUri) {
        thumbnail = newAlbumArtUri;
    }

    public void setSize(long newSize) {
        size = newSize;
    }

    // not stored
    public void setMimeType(String newMimeType) {
    }

    public void setDate(String newDate) {
        date = newDate;
    }

    // not stored
    public void setDuration(long newDuration) {
    }

}
