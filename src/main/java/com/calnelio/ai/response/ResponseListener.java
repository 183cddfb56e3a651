package com.calnelio.ai.response;

import com.android.volley.Response;

import java.util.Map;

/**
 * One object for both the answer and the error of a request to the server.
 */
public abstract class ResponseListener implements Response.Listener<Map<String, Object>>, Response.ErrorListener {
}
