/*
 * Holds the details of one media file as plain fields with getters and setters, and is
 * Serializable so it can be serialized as a whole. Only path, duration text, resolution, display
 * name, size and fileName are stored; the album, artist, MIME type and numeric duration setters
 * take a value and discard it.
 */
package com.melvitra.saaxxvideoplayer.model;

import java.io.Serializable;

/**
 * Represents a media item.
 */
public class MediaItem implements Serializable {

    /**
     * Public and without a getter, so it is read directly; setFileName is the only setter that
     * writes it.
     */
    public String fileName;

    private String path;
    private String durationText;
    private String resolution;
    private String displayName;
    private long   size;


    public String getPath() {
        return path;
    }

    /**
     * Duration exists only as text; setDuration below does not change it.
     */
    public String getDurationText() {
        return durationText;
    }

    public String getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setPath(String newPath) {
        path = newPath;
    }

    // not stored
    public void setAlbum(String newAlbum) {
    }

    public void setDurationText(String newDurationText) {
        durationText = newDurationText;
    }

    // not stored
    public void setArtist(String newArtist) {
    }

    public void setFileName(String newFileName) {
        fileName = newFileName;
    }

    public void setResolution(String newResolution) {
        resolution = newResolution;
    }

    public void setSize(long newSize) {
        size = newSize;
    }

    // not stored
    public void setMimeType(String newMimeType) {
    }

    public void setDisplayName(String newDisplayName) {
        displayName = newDisplayName;
    }

    // not stored
    public void setDuration(long newDuration) {
    }

}
