/*
 * Downloads an image URL on a background thread with the shared TLS client and request builder. It
 * decodes the body into a Drawable and hands it to the listener on the UI thread, or hands over
 * null on any failure.
 */
package com.garrinix.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import app.cookies.MobileRequest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronously loads drawable from the server.
 */

public class DrawableLoadTask extends AsyncTask<String, Integer, Drawable> {


    public DrawableLoadTask(DrawableLoadListener listener){
        this.listener = listener;
    }

    private DrawableLoadListener listener;

    @Override
    protected Drawable doInBackground(String... sUrl) {
        String urlStr = sUrl[0];

        try {

            OkHttpClient client = MobileRequest.createTlsHttpClient();
            Request.Builder builder = MobileRequest.createRequestBuilder();

            builder.url(urlStr);

            Response response = client.newCall(builder.build()).execute();

            // A non-2xx reply closes the response and throws; the catch below turns that into a
            // null result.
            if (!response.isSuccessful()) { response.close(); throw new IOException("Failed to download file: " + response); }

            // Only code 200 is decoded; any other 2xx code closes the response and also yields
            // null.
            if (response.code() == 200) {
                InputStream sourceInputStream = response.body().byteStream();
                Drawable drawable = Drawable.createFromStream(sourceInputStream, "src name");
                sourceInputStream.close();
                return drawable;
            }
            response.close();
        }
        catch(Exception e){ e.printStackTrace();}
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(Drawable result) {

        super.onPostExecute(result);
        // The listener must be non-null; it receives null whenever loading failed.
        listener.onDrawableLoaded(result);
    }

    public interface DrawableLoadListener {
        void onDrawableLoaded(Drawable resultDrawable);
    }


}
