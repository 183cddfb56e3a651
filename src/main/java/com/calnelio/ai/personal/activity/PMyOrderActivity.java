/*
 * Lists the current user's orders. onCreate inflates a shared list layout, and initData sends a
 * Volley GET tagged with the class name so that onDestroy can cancel it. ResponseListener binds
 * the parsed rows to MyAdapter when the status is "1", and shows a toast otherwise or on a network
 * error. MyAdapter reuses row views through ViewHolder, fills each one from its row map, and
 * enables the cancel button only for the waiting status.
 */
package com.calnelio.ai.personal.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;
import com.calnelio.ai.create.CreateSupportActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.RequestUtil;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.customview.CustomWebView;
import com.calnelio.ai.util.request.CustomRequest;

import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class PMyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_common_listview);
        initData();
    }

    public void initData() {
        ResponseListener responseListener = new ResponseListener();
        // The URL asks for the current user's articles of the support type, and one listener
        // object serves as both the success and the error callback.
        String url = Constant.URL_BASE + "v3/article/mine?type=" + CreateSupportActivity.TYPE_SUPPORT + "&userId=" + getUserId_2();
        CustomRequest customRequest = new CustomRequest(PMyOrderActivity.this, responseListener, responseListener, null, url, Request.Method.GET);
        // The tag must equal getRequestTag, because onDestroy cancels pending requests by that tag
        // so their responses are not delivered to a destroyed activity.
        customRequest.setTag(getRequestTag());
        VolleyUtils.getRequestQueue(this).add(customRequest);
    }


    @Override
    public String getRequestTag() {
        return PMyOrderActivity.class.getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VolleyUtils.getRequestQueue(this).cancelAll(getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        log("pv_ps_我的_我的订单");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One instance handles both outcomes of the order request, and its toast field keeps only the
     * most recent toast.
     */
    public class ResponseListener implements Response.Listener<Map<String, Object>>, Response.ErrorListener {

        Toast toast;

        @Override
        public void onErrorResponse(final VolleyError error) {
            toast = Toast.makeText(PMyOrderActivity.this, "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT);
            toast.show();
        }

        @Override
        public void onResponse(final Map<String, Object> map) {
            String message;
            // Success needs a status whose string form is exactly "1". A missing status or any
            // other value falls through to the failure branch.
            if (map.get("status") != null && "1".equals(map.get("status").toString())) {
                List<Map<String, Object>> datas = RequestUtil.parseResponseForDatas(map);
                // A missing list comes back empty: the tip appears and the adapter is still bound,
                // so the list renders empty.
                if (datas != null && datas.size() == 0) {
                    findViewById(R.id.bang_common_tips).setVisibility(View.VISIBLE);
                }
                ListView listView = findViewById(R.id.bang_common_lv);
                listView.setAdapter(new MyAdapter(getContext(), datas));
            } else {
                // On failure the server's data field is shown as the message when present, and a
                // generic network-failure text is shown otherwise.
                if (map.get("data") == null) {
                    message = "网络请求失败，请稍后重试！";
                } else {
                    message = map.get("data").toString();
                }
                toast = Toast.makeText(PMyOrderActivity.this, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    private class MyAdapter extends BaseAdapter {
        List<Map<String, Object>> datas;
        private LayoutInflater mInflater;

        public MyAdapter(final Context context, final List<Map<String, Object>> datas) {
            this.datas = datas;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(final int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            final ViewHolder holder;
            // A null convertView means there is no recycled row, so one is inflated and its
            // children are cached in a ViewHolder stored as the view's tag. Later reuse then skips
            // the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.order_paper_item, null);

                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.status = convertView.findViewById(R.id.status);
                holder.createTime = convertView.findViewById(R.id.createTime);
                holder.type = convertView.findViewById(R.id.type);
                holder.service = convertView.findViewById(R.id.service);
                holder.cancle = convertView.findViewById(R.id.cancle);
                holder.webView = convertView.findViewById(R.id.webView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // title and createTime are read without null checks, unlike type and status below, so
            // every row map must hold both keys.
            holder.title.setText(datas.get(position).get("title").toString());

            holder.createTime.setText(datas.get(position).get("createTime").toString());
            Object o = datas.get(position).get("orderTypeValue");
            if (o != null) {
                holder.type.setText(o.toString());
            } else {
                holder.type.setText("");
            }
            // A recycled row keeps the last order's status and cancel button: reset them before
            // this order's status sets its own.
            holder.status.setText("");
            holder.cancle.setOnClickListener(null);
            holder.cancle.setBackground(null);
            holder.cancle.setEnabled(false);
            o = datas.get(position).get("orderFlowStatusValue");
            if (o != null) {
                String s = o.toString();
                holder.status.setText(s);
                // Only a status equal to the localized wait string gets a click handler, and that
                // handler only logs locally. Any other status leaves the button as it was reset
                // above.
                if (s.equals(getString(R.string.wait))) {
                    holder.cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            logLocal("取消订单");
                        }
                    });
                    // Below API 23 the handler is set, but the button keeps no background and
                    // stays disabled, because Context.getColor(int) needs that level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        holder.cancle.setBackgroundColor(getColor(R.color.color_blue3));
                        holder.cancle.setEnabled(true);
                    }
                }
            }

            // 加载自定义的网页
            holder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // These settings are reapplied on every bind, with caching off and JavaScript on, so
            // each load fetches the page fresh.
            holder.webView.getSettings().setJavaScriptEnabled(true);
            // The listener is replaced on each bind and captures this row's holder, so a click
            // loads the fixed page into that row's own web view.
            holder.service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    holder.webView.loadUrl(Constant.URL_WECHAT);

                }
            });


            return convertView;
        }

    }

    /**
     * Holds one row's child views; it is created once per inflated row and kept as that row's tag.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView type;
        public TextView service;
        public TextView createTime;
        public TextView cancle;
        public TextView status;
        public CustomWebView webView;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
