package com.nulldreams.media.service;

import android.media.MediaPlayer;

/**
 * Stand-in for the outside music service (stubs/, see the README): its player, which
 * VideosFragment resumes. Nothing here starts one, so it stays null.
 */
public class PlayService {
    public static MediaPlayer f;
}
