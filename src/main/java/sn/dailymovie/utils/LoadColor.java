/*
 * The URL goes in through execute(url); doInBackground downloads and reduces the image, and
 * onPostExecute applies the result on the UI thread.
 */
package sn.dailymovie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.squareup.picasso.Picasso;

/**
 * Loads an image off the UI thread and sets the view's background to the image's average colour.
 */
public class LoadColor extends AsyncTask<String, String, Integer> {

    private final View view;

    public LoadColor(Context context, View view) {
        this.view = view;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            Bitmap bitmap = Picasso.get().load(strings[0]).get();
            // Scaling to 1x1 with filtering blends all pixels into one, and that pixel's ARGB int
            // is the result.
            return Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer color) {
        // A null colour marks a failed load, which leaves the view's background unchanged.
        if (color != null) {
            view.setBackgroundColor(color);
        }
    }
}
