/*
 * Downloads an image on the AsyncTask background thread, decodes it to a Bitmap, and on the UI
 * thread sets it on an ImageView and applies the tint through ColorUtil. The view is held weakly,
 * so if it has been collected before the download ends the result is dropped.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadAsync extends AsyncTask<Void, Void, Bitmap> {

    private WeakReference<ImageView> mImageView;
    private String mUrl;
    private String mTintColor;

    public ImageLoadAsync(ImageView iv, String url, String tintColor) {
        mImageView = new WeakReference<>(iv);
        mUrl = url;
        mTintColor = tintColor;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            URL url = new URL(mUrl);
            HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // The nested finally blocks close the stream and then disconnect, whether decoding
            // succeeds or throws.
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                try {
                    return NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException ends in a null bitmap, which onPostExecute still applies.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = mImageView.get();
        if(null != imageView){
            // setImageBitmap(null) clears the view's image, and the tint is applied in either
            // case.
            imageView.setImageBitmap(bitmap);
            ColorUtil.setImageViewTint(imageView, mTintColor);
        }
    }
}
