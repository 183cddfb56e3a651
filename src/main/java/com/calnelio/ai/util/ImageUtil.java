package com.calnelio.ai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

public class ImageUtil {

    /**
     * Fetches the image and shows it in the view; a failed fetch leaves the view as it was.
     */
    public static void handleImageView(Context context, String url, final ImageView imageView) {
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null);
        VolleyUtils.getRequestQueue(context).add(request);
    }
}
