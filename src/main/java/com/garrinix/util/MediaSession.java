package com.garrinix.util;

/**
 * Another name of {@link PickedMedia}, the picked or captured file that uploads read.
 */
public class MediaSession extends PickedMedia {
    private MediaSession() {
    }
}
