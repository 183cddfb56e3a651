/*
 * Volley request that sends its params as a form body and turns the answer into plain Java values.
 * parseNetworkResponse decodes the body with the charset from the headers, parses it as a JSON
 * object and converts it through toJava; any decoding or JSON failure becomes a ParseError for the
 * error listener. On success deliverResponse passes the map to the listener.
 */
package com.calnelio.ai.util.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Posts its params as a form and answers the server's JSON object as a map; objects and arrays
 * inside become maps and lists, and whole numbers stay integers.
 */
public class CustomRequest extends Request<Map<String, Object>> {

    /**
     * Volley holds the error listener itself; only the success listener is kept here.
     */
    private final Response.Listener<Map<String, Object>> listener;
    /**
     * Null for a GET, whose params are already in the URL.
     */
    private final Map<String, String> params;

    public CustomRequest(Context context, Response.Listener<Map<String, Object>> listener,
                         Response.ErrorListener errorListener, Map<String, String> params, String url, int method) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads this to build the form body of a POST.
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<Map<String, Object>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The body must be a JSON object; a top-level array or plain text throws JSONException
            // and ends as a ParseError.
            return Response.success((Map<String, Object>) toJava(new JSONObject(json)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // The error reaches the error listener instead of the success listener.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Walks the JSON depth-first: {"status":1,"data":[{"id":12,"title":null}]} becomes a map with
     * status 1, and data a list holding one map with id 12 and title null.
     */
    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null so callers can test response.get("data") == null; strings,
        // booleans and numbers pass through as they are.
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    protected void deliverResponse(Map<String, Object> response) {
        // Runs on the thread Volley delivers on, the main thread by default, so listeners may
        // touch views.
        listener.onResponse(response);
    }
}
