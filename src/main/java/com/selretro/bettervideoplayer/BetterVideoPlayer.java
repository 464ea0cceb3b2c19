package com.selretro.bettervideoplayer;

/**
 * The video player whose events a BetterVideoCallback receives; nothing in the app plays a video
 * yet, so it is only the type those events name.
 */
public class BetterVideoPlayer {
}
