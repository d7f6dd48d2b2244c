/*
 * Downloads one image over HTTP on a background thread and can scale it to a fixed size. On the UI
 * thread it puts the image into an ImageView and stores it in the shared BitmapCache under its
 * URL. The view is held weakly, so if the view was collected it gets nothing and the bitmap is not
 * cached. Any I/O failure yields a null bitmap and leaves the view unchanged.
 */
package com.socdm.d.adgeneration.nativead.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageLoadTask extends AsyncTask<Uri.Builder, Void, Bitmap> {
    private URL imageUrl;
    private final WeakReference<ImageView> imageViewRef;
    private Integer width;
    private Integer height;

    /**
     * The ADGImageView argument is not stored. Width and height scale the image only when both are
     * non-null.
     */
    public ImageLoadTask(ADGImageView adgImageView, ImageView imageView, Integer width, Integer height) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.width = width;
        this.height = height;
    }

    private Bitmap downloadBitmap(Uri.Builder... builders) {
        Bitmap bitmap = null;
        InputStream stream = null;
        HttpURLConnection connection = null;
        try {
            // Only the first builder is used. Calling execute with no builders throws
            // ArrayIndexOutOfBoundsException, which the IndexOutOfBoundsException catch below
            // handles.
            imageUrl = new URL(builders[0].toString());
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            stream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap != null && width != null && height != null) {
                // Scaling to the exact width and height does not keep the image's aspect ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            }
        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(Uri.Builder... imgUris) {
        return downloadBitmap(imgUris);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                if (imageUrl != null) {
                    BitmapCache.putBitmap(this.imageUrl.toString(), bitmap);
                }
            }
        }
    }
}
