package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The preview image of a picked or captured photo or video.
 */
public class ImageThumbnail extends AppCompatImageView {

    public ImageThumbnail(Context context) {
        super(context);
    }

    public ImageThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
