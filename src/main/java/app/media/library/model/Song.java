package app.media.library.model;

/**
 * A song of the device, as the media store lists it.
 */
public class Song {
    private final String title;
    private final String artist;
    private final String path;
    private final long albumId;

    public Song(String title, String artist, String path, long albumId) {
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /** The file's path, which Uri.parse and MediaPlayer.create take. */
    public String getPath() {
        return path;
    }

    public long getAlbumId() {
        return albumId;
    }
}
