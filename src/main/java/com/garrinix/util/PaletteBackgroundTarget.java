/*
 * Acts as the Picasso target for loadPaletteBackground: when the bitmap arrives it hides the
 * spinner, shows the image and starts palette generation, whose listener paints the container.
 * Nothing happens on prepare or on failure, so the spinner keeps showing then.
 */
package com.garrinix.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PaletteBackgroundTarget implements Target {
    final ProgressBar progressBar;
    final ViewGroup container;
    final ImageView imageView;

    PaletteBackgroundTarget(AppshellConfiguration appConfig, ProgressBar progressBar, ViewGroup container, ImageView imageView) {
        this.progressBar = progressBar;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (progressBar != null)    {
            progressBar.setVisibility(View.GONE);
        }

        // generate with a listener reports later, so the image is shown before the background
        // colour is set.
        Palette.from(bitmap).generate( new PaletteColorListener(PaletteBackgroundTarget.this));
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {

    }
}
