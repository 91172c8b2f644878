/*
 * Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper), which no
 * registry serves here: only the members the app calls. It shows the picked image and crops the
 * largest centred area of the set aspect ratio from it (after any rotation), which it frames over
 * the picture, the rest dimmed; the crop shape only changes how that frame is drawn, so the result
 * is that rectangle.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends FrameLayout {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private final ImageView imageView;
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private CropShape cropShape = CropShape.RECTANGLE;
    private OnCropImageCompleteListener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Loads the image on a worker thread and shows it once read; an unreadable URI shows nothing. */
    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // no image to show
            }
            final Bitmap result = loaded;
            post(() -> setImageBitmap(result));
        }).start();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixedAspectRatio = true;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setGuidelines(Guidelines guidelines) {
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setShowProgressBar(boolean showProgressBar) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Crops on a worker thread and hands the result to the listener on the main thread. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        new Thread(() -> {
            CropResult result;
            try {
                result = new CropResult(crop(source), null);
            } catch (Exception e) {
                result = new CropResult(null, e);
            }
            final CropResult done = result;
            post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, done);
                }
            });
        }).start();
    }

    /** Draws the frame of the area that a crop cuts over the shown picture, and dims the rest of it. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageView.getImageMatrix().mapRect(shown);
        shown.offset(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        Rect area = cropArea(bitmap);
        float scale = shown.width() / bitmap.getWidth();
        RectF frame = new RectF(shown.left + area.left * scale, shown.top + area.top * scale,
                shown.left + area.right * scale, shown.top + area.bottom * scale);
        Path hole = new Path();
        if (cropShape == CropShape.OVAL) {
            hole.addOval(frame, Path.Direction.CW);
        } else {
            hole.addRect(frame, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipRect(shown);
        canvas.clipOutPath(hole);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawPath(hole, framePaint);
    }

    /** The largest centred area of the set aspect ratio in the picture (the whole picture without one). */
    private Rect cropArea(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
        }
        int left = (source.getWidth() - width) / 2;
        int top = (source.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    private Bitmap crop(Bitmap source) {
        if (source == null) {
            return null;
        }
        Rect area = cropArea(source);
        return Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
    }
}
