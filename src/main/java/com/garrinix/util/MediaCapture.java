/*
 * Prepares camera capture and shows media previews, recording paths, the Uri and the bitmap in the
 * shared MediaSession. The capture builders create a timestamped temporary file in the app's
 * external Pictures folder, store its path in the session and attach the file to a camera intent.
 * The thumbnail loaders choose a preview by file extension, MIME type or captured path, and
 * successful previews pass through showThumbnail, which sets the view and stores the bitmap in the
 * session. getInstance creates a FileSetupUtil on first call and returns it as the shared
 * MediaCapture.
 */
package com.garrinix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.garrinix.spc.customviews.ImageThumbnail;
import com.garrinix.spcvems.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MediaCapture  {
    private static MediaCapture instance = null;

    /**
     *  protect class from being instantiated
     *  outside this class
     */
    MediaCapture() { }

    /**
     *  Get the shared instance of MediaCapture
     */
    public static MediaCapture getInstance() {
        if (instance == null) {
            instance = new FileSetupUtil();
        }

        return instance;
    }

    private File createVideoFile(Context context) throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "VID_" + timeStamp + "_";
        // getExternalFilesDir can return null when shared storage is unavailable, hence the check
        // before mkdirs.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(storageDir != null){
            storageDir.mkdirs();
        }
        // createTempFile adds a random part between prefix and suffix, so two files made in the
        // same second still get distinct names; a null storageDir falls back to the system
        // temporary directory.
        File video = File.createTempFile(
                videoFileName,  // prefix
                ".mp4",         // suffix
                storageDir      // directory
        );

        MediaSession.getInstance().setPath(video.getAbsolutePath());
        return video;
    }

    public Intent buildImageCaptureIntent(Context context){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The output file is created only when some app can handle the intent; otherwise, or when
        // file creation throws, the intent is returned without a file extra.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //Create the File where the photo should go
            try {
                File photoFile = createImageFile(context);

                if(photoFile != null) {
                    FileIntents.putFileExtra(context, intent, photoFile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return intent;
    }

    public Intent buildVideoCaptureIntent(Context context){
        new HashMap<>();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //Create the File where the video should go
            try {
                File videoFile = createVideoFile(context);
                FileIntents.putFileExtra(context, intent, videoFile);
                MediaSession.getInstance().setPath(videoFile.getAbsolutePath());
            } catch (Exception ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
        }

        return intent;
    }

    public void loadThumbnail(Context context, Uri returnUri, String path, String fileParts, View view){
        // The Uri is stored before any preview work, so it stays set even when the preview fails.
        MediaSession.getInstance().setUri(returnUri);
        InputStream thumbIs = null;
        Bitmap thumbBm = null;
        try {
            String mimeType = context.getContentResolver().getType(returnUri);

            // The extension is the text after the last dot, compared case-sensitively: report.pdf
            // gives pdf, while report.PDF, and a name without a dot such as notes (giving notes),
            // fall through to the MIME checks.
            String extension = fileParts.substring(fileParts.lastIndexOf(".") + 1);
            boolean isPDF = "pdf".equals(extension);
            if(isPDF){
                thumbBm = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_thumb_pdf);
            }
            else if (mimeType != null && mimeType.startsWith("video/")) {
                // A known file path is preferred for the video frame; the Uri's own path is the
                // fallback.
                if (path != null) {
                    thumbBm = ThumbnailUtils.createVideoThumbnail(path,
                            MediaStore.Video.Thumbnails.MINI_KIND);
                }else{
                    // without a path the placeholder thumbnail is shown
                    if(returnUri.getPath() != null) {
                        thumbBm = ThumbnailUtils.createVideoThumbnail(returnUri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                }
            }
            else{
                thumbIs = context.getContentResolver().openInputStream(returnUri);

                try {
                    // A bitmap too large for memory shows an error dialog and returns before
                    // showThumbnail, leaving the view unchanged; the finally block still closes
                    // the stream.
                    thumbBm = BitmapFactory.decodeStream(thumbIs);
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                    AppshellConfiguration.getInstance().getCurrentActivity().showMessageDialog(context.getResources().getString(R.string.res_error));
                    return;
                }
            }

            showThumbnail(thumbBm, view, true);
        } catch (Exception e) {
            // Any other failure, including a null fileParts, shows the no-preview image; view must
            // be an ImageThumbnail for this cast.
            e.printStackTrace();
            ((ImageThumbnail)view).setImageResource(R.drawable.no_preview);
        } finally {
            if(thumbIs != null){
                try {
                    thumbIs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void loadCapturedThumbnail(boolean fromCapture, View view) {
        try {
            Bitmap bitmap;
            // fromCapture decodes the session file as an image; otherwise a video frame is
            // extracted from the same path.
            if (fromCapture) {
                bitmap = BitmapFactory.decodeFile(MediaSession.getInstance().getPath2());
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(MediaSession.getInstance().getPath2(),
                        MediaStore.Video.Thumbnails.MINI_KIND);
            }
            MediaSession.getInstance().setUri(Uri.fromFile(new File(MediaSession.getInstance().getPath2())));

            showThumbnail(bitmap, view, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showThumbnail(Bitmap bm, View view, boolean delayDimiss) {
        Bitmap savedHighDefBitmap = null;
        // A null bitmap also clears the session bitmap, since savedHighDefBitmap stays null; a
        // null view only skips display.
        if (bm != null) {
            savedHighDefBitmap = bm;

            if(view != null) {
                ((ImageThumbnail)view).setImageBitmap(bm);
            }
        } else {
            if(view != null) {
                ((ImageThumbnail)view).setImageResource(R.drawable.no_preview);
            }
        }

        MediaSession.getInstance().setBitmap(savedHighDefBitmap);
    }

    public File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Same naming and storage rules as createVideoFile, with an IMAGE_ prefix and .jpg suffix.
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(storageDir != null){
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        MediaSession.getInstance().setPath(image.getAbsolutePath());
        return image;
    }
}
