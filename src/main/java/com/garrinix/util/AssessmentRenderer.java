package com.garrinix.util;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.m0.d_2;
import com.google.android.exoplayer2.n0.e_2;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.garrinix.spcvems.R;

/**
 * One shared player for assessment media. It is built on the first play and reused until release.
 */
public class AssessmentRenderer {

    private static AssessmentRenderer instance;

    public static AssessmentRenderer getInstance() {

        if(instance == null) {
            instance = new AssessmentRenderer();
        }

        return instance;
    }

    private String  tag = "AssessmentRenderer";
    /**
     * Null before the first play and after release.
     */
    private com.google.android.exoplayer2.i0 player;
    private Uri mediaUri;
    /**
     * Holds the value read from the player in pause and hands it back in resume. Loading a new uri
     * resets it to false.
     */
    private boolean resumePlayback;
    private ProgressBar progressBar;
    /**
     * One static instance shared by every player this class builds.
     */
    private static final com.google.android.exoplayer2.q0.k_2 bandwidthMeter = new com.google.android.exoplayer2.q0.k_2();

    private class PlayerEventListener implements com.google.android.exoplayer2.k_2.a,
            com.google.android.exoplayer2.video.o, com.google.android.exoplayer2.l0.m {

        @Override
        public void a(com.google.android.exoplayer2.j0 timeline, Object manifest, int reason) {

        }

        @Override
        public void a(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.f_2 trackSelections) {

        }

        @Override
        public void a(boolean isLoading) {

        }

        /**
         * States 1, 3, 4 and any unknown state hide the progress bar, and state 2 shows it. The
         * bar stays null until play has looked it up.
         */
        @Override
        public void a(boolean playWhenReady, int playbackState) {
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
        public void a(com.google.android.exoplayer2.x playbackParameters) {

        }

        @Override
        public void b() {

        }

        @Override
        public void a(com.google.android.exoplayer2.j_2 error) {

        }

        @Override
        public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void a(Surface surface) {

        }

        @Override
        public void a(d_2 decoderCounters) {

        }

        @Override
        public void b(d_2 decoderCounters) {

        }

        @Override
        public void c(d_2 decoderCounters) {

        }

        @Override
        public void a(Format format) {

        }

        @Override
        public void d(d_2 decoderCounters) {

        }

        @Override
        public void a(int audioSessionId) {

        }

        @Override
        public void a(int track, long width, long height) {

        }

        @Override
        public void a(String name, long period, long width) {

        }

        @Override
        public void b(String name, long period, long width) {

        }

        @Override
        public void b(int droppedFrameCount) {

        }

        @Override
        public void b(boolean enabled) {

        }

        @Override
        public void b(Format format) {

        }

        @Override
        public void a(int key, long totalMs) {

        }
    }

    private PlayerEventListener eventListener;

    private AssessmentRenderer() {

    }

    /**
     * Removes the listener registrations made in play before dropping the player. The next play
     * then builds and registers a new one.
     */
    public void release() {
        if (player != null) {
            player.b((com.google.android.exoplayer2.a0.a) eventListener);
            player.a((com.google.android.exoplayer2.i0.c) null);
            player.b((com.google.android.exoplayer2.video.o) null);
            player.b((com.google.android.exoplayer2.l0.m) null);
            player.w();
        }
        player = null;
    }

    public void play(Context context, Uri uri, SimpleExoPlayerView view) {
        // Null arguments are ignored and change nothing.
        if(context == null || uri == null || view == null) {
            return;
        }

        // The view is attached only when the player is created. Later calls with another view do
        // not rebind it.
        if(player == null) {
            com.google.android.exoplayer2.trackselection.a.a_2 trackSelectionFactory =
                    new com.google.android.exoplayer2.trackselection.a.a_2(bandwidthMeter);
            player = com.google.android.exoplayer2.l_2.a(context, new com.google.android.exoplayer2.i_2(context),
                    new DefaultTrackSelector(trackSelectionFactory),
                    new com.google.android.exoplayer2.g_2());
            eventListener = new PlayerEventListener();
            player.a((com.google.android.exoplayer2.a0.a) eventListener);
            player.b((com.google.android.exoplayer2.video.o) eventListener);
            player.b((com.google.android.exoplayer2.l0.m) eventListener);
            view.setPlayer(player);
        }


        // The source is loaded and the position set to 0 only when the uri differs from the last
        // one. The same uri keeps its position.
        if (!uri.equals(mediaUri)) {
            mediaUri = uri;
            resumePlayback = false;
            player.a(buildMediaSource(mediaUri), true, true);
            player.a(0L);
        }

        // Looked up on every call, so the bar follows the most recent view.
        progressBar = view.findViewById(R.id.exoPlayerProgress);

        player.a((SurfaceView) view.getVideoSurfaceView());

    }

    public void resume() {
        if (player != null) {
            player.a(resumePlayback);
        }
    }

    public void pause() {

        if (player != null) {
            resumePlayback = player.h();
            player.a(false);
        }

    }

    private com.google.android.exoplayer2.source.r buildMediaSource(Uri uri) {

        com.google.android.exoplayer2.q0.p.a dataSourceFactory =
                new com.google.android.exoplayer2.q0.m(UserAgentUtil.getUserAgent(), null, 8000, 8000, true);
        // Uses the app's cookie header for this exact uri string. It is computed once, when the
        // source is built.
        dataSourceFactory.b().a("Cookie", AppContext.getInstance().getCookieHeader(uri.toString()));

        return new com.google.android.exoplayer2.source.p(uri, dataSourceFactory, new e_2(), null, null);
    }

}
