/*
 * Gives a BetterVideoCallback whose every event method returns at once without reading its
 * arguments, so a player can be handed a callback when nothing should react to its events.
 */
package com.selretro.bettervideoplayer.utility;

import com.selretro.bettervideoplayer.BetterVideoCallback;
import com.selretro.bettervideoplayer.BetterVideoPlayer;

/**
 * Subclass it and override only the events of interest; every other event stays a no-op.
 */
public class EmptyCallback implements BetterVideoCallback {

    @Override
    public void onStarted(BetterVideoPlayer player) { }

    @Override
    public void onPaused(BetterVideoPlayer player) { }

    @Override
    public void onPreparing(BetterVideoPlayer player) { }

    @Override
    public void onPrepared(BetterVideoPlayer player) { }

    @Override
    public void onBuffering(int percent) { }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) { }

    @Override
    public void onCompletion(BetterVideoPlayer player) { }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) { }

}
