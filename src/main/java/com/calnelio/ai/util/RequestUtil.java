/*
 * Builds requests to the server on the shared queue and reads list answers. A GET carries its
 * params in the URL and hands the answer to one object that is both listener and error listener.
 */
package com.calnelio.ai.util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calnelio.ai.util.request.CustomRequest;

import org.apache.commons.collections4.ListUtils;

import java.util.List;
import java.util.Map;

public class RequestUtil {

    /**
     * GETs URL_BASE + path with the params, if any, as its query.
     */
    public static <T extends Response.Listener<Map<String, Object>> & Response.ErrorListener> void requestForGet(
            String path, Map<String, String> params, T listener, String tag, Context context) {
        // buildUpon keeps the path and lets the params be added as encoded query parameters.
        Uri.Builder url = Uri.parse(Constant.URL_BASE + path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each value is percent-encoded; with pageNum "1" the URL ends in
                // "v3/article/list?pageNum=1". Param order follows the map, which a HashMap does
                // not fix.
                url.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        // No body params for a GET, since they already sit in the URL; the same object serves as
        // listener and error listener.
        CustomRequest request = new CustomRequest(context, listener, listener, null, url.toString(),
                Request.Method.GET);
        request.setTag(tag);
        VolleyUtils.getRequestQueue(context).add(request);
    }

    /**
     * The list under "data" of an answer, or an empty list where it has none.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> parseResponseForDatas(Map<String, Object> response) {
        // A missing or JSON-null "data" gives an empty list; data of another type fails the List
        // cast with a ClassCastException.
        return ListUtils.emptyIfNull((List<Map<String, Object>>) response.get("data"));
    }
}
