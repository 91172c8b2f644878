/*
 * Plays one remote media file at a time in a PlayerView through a single shared ExoPlayer, and
 * shows a progress spinner while it buffers. prepare builds the player the first time it is
 * called, loads a URI only when it differs from the current one, and attaches the view's surface.
 * play, pause and resume only change whether playback should run. pause records the previous
 * intent so that resume can restore it. release tears the player down and clears the shared state,
 * so the next prepare starts over. Media is fetched over HTTP with the app's user agent and the
 * cookies for that URI.
 */
package com.garrinix.util;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.Collections;
import com.garrinix.spcvems.R;

public class AssessmentRenderer {

    /**
     * Created on the first getInstance call and then shared, so every screen that uses the
     * renderer drives the same player.
     */
    private static AssessmentRenderer instance;

    public static AssessmentRenderer getInstance() {

        if(instance == null) {
            instance = new AssessmentRenderer();
        }

        return instance;
    }

    private String  tag = "AssessmentRenderer";
    private SimpleExoPlayer player;
    private Uri mediaUri;
    /**
     * Holds the play intent from the last pause for resume to restore. It is reset to false when
     * new media is loaded, so resume after a fresh prepare does not start playback.
     */
    private boolean resumePlayback;
    /**
     * Looked up again from the view on each prepare and cleared on release. The listener checks it
     * for null before each use.
     */
    private ProgressBar progressBar;
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        /**
         * The numbered cases follow ExoPlayer's state constants: 1 idle, 2 buffering, 3 ready, 4
         * ended. Only buffering shows the spinner, and every other state hides it, so it never
         * stays up after loading ends.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String text = "changed state to ";
            switch (playbackState) {
                case 1:
                    if (progressBar != null) { progressBar.setVisibility(View.GONE); }
                    text = text + "ExoPlayer.STATE_IDLE      -";
                    break;
                case 2:
                    if (progressBar != null) { progressBar.setVisibility(View.VISIBLE); }
                    text = text + "ExoPlayer.STATE_BUFFERING -";
                    break;
                case 3:
                    if (progressBar != null) { progressBar.setVisibility(View.GONE); }
                    text = text + "ExoPlayer.STATE_READY     -";
                    break;
                case 4:
                    if (progressBar != null) { progressBar.setVisibility(View.GONE); }
                    text = text + "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    if (progressBar != null) { progressBar.setVisibility(View.GONE); }
                    text = text + "UNKNOWN_STATE             -";
                    break;
            }
            DebugLog.logLong(tag, text + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        public void onRenderedFirstFrame(Surface surface) {

        }

        public void onVideoEnabled(DecoderCounters decoderCounters) {

        }

        public void onVideoDisabled(DecoderCounters decoderCounters) {

        }

        public void onAudioEnabled(DecoderCounters decoderCounters) {

        }

        public void onVideoInputFormatChanged(Format format) {

        }

        public void onAudioDisabled(DecoderCounters decoderCounters) {

        }

        public void onAudioSessionId(int audioSessionId) {

        }

        public void onAudioSinkUnderrun(int track, long width, long height) {

        }

        public void onVideoDecoderInitialized(String name, long period, long width) {

        }

        public void onAudioDecoderInitialized(String name, long period, long width) {

        }

        public void onDroppedFrames(int droppedFrameCount) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {

        }

        public void onAudioInputFormatChanged(Format format) {

        }

        public void onDroppedFrames(int key, long totalMs) {

        }
    }

    private PlayerEventListener eventListener;

    private AssessmentRenderer() {

    }

    /**
     * The listener is removed before the player is released. Clearing mediaUri means the next
     * prepare reloads even the same URI into the new player.
     */
    public void release() {
        if (player != null) {
            player.removeListener(eventListener);
            player.clearVideoSurface();
            player.release();
        }
        player = null;
        mediaUri = null;
        progressBar = null;
    }

    /**
     * Returns without effect if any argument is null. setPlayer runs only when the player is
     * built, so a different view passed later gets the surface below but is not bound with
     * setPlayer.
     */
    public void prepare(Context context, Uri uri, PlayerView view) {
        if(context == null || uri == null || view == null) {
            return;
        }

        if(player == null) {
            player = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(new DefaultTrackSelector(context))
                    .build();
            eventListener = new PlayerEventListener();
            player.addListener(eventListener);
            view.setPlayer(player);
        }


        // With the same URI nothing is reloaded and the current position is kept. Uri.equals
        // compares the full URI string. On the first call mediaUri is null, so this branch always
        // runs.
        if (!uri.equals(mediaUri)) {
            mediaUri = uri;
            resumePlayback = false;
            player.setMediaSource(buildMediaSource(mediaUri), true);
            player.prepare();
            player.seekTo(0L);
        }

        progressBar = view.findViewById(R.id.exoPlayerProgress);

        // The cast requires that the PlayerView uses a SurfaceView as its video surface. Any other
        // surface type throws a ClassCastException here.
        player.setVideoSurfaceView((SurfaceView) view.getVideoSurfaceView());

    }

    /**
     * Starts the prepared media.
     */
    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(resumePlayback);
        }
    }

    /**
     * Example: pausing while playing stores true, so resume plays again. Pausing while already
     * paused stores false, so resume keeps it paused.
     */
    public void pause() {

        if (player != null) {
            resumePlayback = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }

    }

    /**
     * Builds a progressive source, which reads one whole file rather than an adaptive stream.
     * Connect and read each time out after 8000 ms. Redirects between http and https are followed.
     */
    private MediaSource buildMediaSource(Uri uri) {

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(WebViewUtil.getUserAgent())
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true);
        // The Cookie header is computed once for this URI and then sent with every request made by
        // this factory.
        dataSourceFactory.setDefaultRequestProperties(Collections.singletonMap("Cookie", AppContext.getInstance().getCookieHeader(uri.toString())));

        return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(uri));
    }

}
