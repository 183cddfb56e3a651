/*
 * Keeps the app's one Volley request queue, created on first use and shared by every caller.
 */
package com.calnelio.ai.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtils {

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding on to the first
            // screen that asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
