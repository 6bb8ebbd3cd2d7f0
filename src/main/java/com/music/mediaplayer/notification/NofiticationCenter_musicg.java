package com.music.mediaplayer.notification;

/**
 * The music player's notification; the player creates one and calls nothing on it yet.
 */
public class NofiticationCenter_musicg {
}
