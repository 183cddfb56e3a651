/*
 * Shows the signed-in user's AI paper orders as a list. onCreateView shows the action bar, wires
 * the empty-state view and queues a GET for page 1, tagged with getRequestTag. ResponseListener
 * takes the parsed map: when status is "1" and the datas list is non-empty, it binds a MyAdapter
 * to the myReports ListView; otherwise it reveals reportDemo. MyAdapter draws each row through a
 * cached ViewHolder. It picks the row text with getDescribe, and picks the buttons, price and
 * click targets from the row's flow status string. onDestroy cancels any request still queued
 * under the same tag.
 */
package com.calnelio.ai.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.main.create.CreateContinueActivity;
import com.calnelio.ai.main.create.CreateRewriteActivity;
import com.calnelio.ai.main.create.CreateTitleSelectActivity;
import com.calnelio.ai.util.CommonUtil;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.RequestUtil;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.customview.CustomWebView;
import com.calnelio.ai.util.request.CustomRequest;
import com.calnelio.ai.webview.WebActivity;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ResultListFragment extends BaseFragment {

    /**
     * Empty-state view that ResponseListener makes visible when the list is empty or the request
     * fails. init must assign it before any response arrives, because onResponse uses it without a
     * null check.
     */
    LinearLayout reportDemo;

    /**
     * Looks up reportDemo in the inflated layout and makes a tap on it show an informational
     * dialog.
     */
    public void init(View view) {
        reportDemo = view.findViewById(R.id.reportDemo);

        reportDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDialog(getContext(), "您还没有提交AI任务，快去首页体验吧!", "温馨提示", "好的，我知道了", false);
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's returned view is attached by the framework,
        // not here.
        View view = inflater.inflate(R.layout.result_list, container, false);
        ((AppCompatActivity) (getActivity())).getSupportActionBar().show(); //显示标题

        // init runs before the request is queued, so reportDemo is already set when a response
        // arrives.
        init(view);
        //初始化报告列表
        initMyReportList(1, new ResponseListener());
        return view;
    }

    @Override
    public String getRequestTag() {
        return ResultListFragment.class.getName();
    }

    /**
     * Puts userId and pageNum in the query string and passes the same listener object as both the
     * success and error callback. The tag is what lets onDestroy cancel this request.
     */
    public void initMyReportList(int pageNum, ResponseListener responseListener) {
        String url = Constant.URL_BASE + "v1/ai/paper/list?userId=" + getUserId() + "&pageNum=" + pageNum;
        CustomRequest customRequest = new CustomRequest(getActivity(), responseListener, responseListener, null, url, Request.Method.GET);
        customRequest.setTag(getRequestTag());
        VolleyUtils.getRequestQueue(getActivity()).add(customRequest);
    }

    /**
     * Adapter over the list reference passed to its constructor. getItemId uses the position
     * itself as the id.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        private LayoutInflater mInflater;

        List<Map<String, Object>> data;

        public MyAdapter(Context context, List<Map<String, Object>> data) {
            this.data = data;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // 自定义视图
            final ViewHolder holder;
            // Inflates and looks up the child views only when there is no recycled row. A recycled
            // row brings back its ViewHolder through the view tag.
            if (convertView == null) {
                //获取result_item布局文件的视图
                convertView = mInflater.inflate(R.layout.result_item, null);

                holder = new ViewHolder();
                holder.status = convertView.findViewById(R.id.status);
                holder.contactTV = convertView.findViewById(R.id.contactTV);
                holder.contactLL = convertView.findViewById(R.id.contactLL);


                holder.payTV = convertView.findViewById(R.id.payTV);
                holder.payLL = convertView.findViewById(R.id.payLL);

                holder.createTime = convertView.findViewById(R.id.createTime);

                holder.reportLL = convertView.findViewById(R.id.resultItemLL);

                holder.flowLL = convertView.findViewById(R.id.flowLL);

                holder.typeDescribe = convertView.findViewById(R.id.typeDescribe);

                holder.webView = convertView.findViewById(R.id.webView);

                holder.describe = convertView.findViewById(R.id.describe);

                holder.orderPrice = convertView.findViewById(R.id.orderPrice);


                //为view设置标签
                convertView.setTag(holder);
            } else {
                //取出holder
                holder = (ViewHolder) convertView.getTag();
            }

            // The main text depends on the order type; see getDescribe.
            holder.describe.setText(getDescribe(holder, data.get(position)));
            holder.createTime.setText(data.get(position).get("createTime").toString());

            holder.typeDescribe.setText(data.get(position).get("typeDescribe").toString());

            // A recycled row keeps the last order's price, buttons and listeners: clear them before
            // this order's status sets its own.
            holder.orderPrice.setText("");
            holder.payLL.setOnClickListener(null);
            holder.contactLL.setOnClickListener(null);
            holder.reportLL.setOnClickListener(null);
            holder.flowLL.setOnClickListener(null);
            setTextViewStatus(false, holder.payTV);
            setTextViewStatus(false, holder.contactTV);

            // The key must match the server field exactly as spelled. With no status, the row
            // shows a placeholder text and keeps the cleared price and listeners from above, so
            // nothing in it is clickable.
            Object status = data.get(position).get("orderFLowStatusValue");
            if (status == null) {
                holder.status.setText("未知状态");
            } else {
                holder.status.setText(status.toString());
                // Every row with a known status gets the service-flow link, whatever the status
                // value is.
                holder.flowLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra(Constant.WEB_CONTENT_URL,  "https://www.service.example/aipaper/flow.html");
                        intent.putExtra(Constant.LOG_INFO, "pv_ps_支付页面");
                        intent.putExtra("title", "服务流程介绍");
                        startActivity(intent);
                    }
                });


                // Statuses are matched by exact string equality. For "正在匹配", both buttons stay
                // inactive and only a tap on the whole row reacts, by showing a waiting dialog.
                if (status.toString().equals("正在匹配")) {
                    setTextViewStatus(false, holder.payTV);
                    setTextViewStatus(false, holder.contactTV);

                    holder.reportLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommonUtil.showDialog(getContext(), "正在为您匹配对口专业的辅导教师资源，请您耐心等待。如需加急处理，请直接联系客服，敬请谅解！", "需求匹配中", "好的，我知道了", false);
                                }
                            }
                    );
                } else {
                    // "待支付" and "已支付" are different strings, so at most one of these two blocks
                    // runs. Any other status keeps only the status text and the flow link.
                    if (status.toString().equals("待支付")) {
                        setTextViewStatus(true, holder.payTV);

                        // The price is shown only when present. Otherwise it stays blank from the
                        // reset above.
                        Object price = data.get(position).get("orderPrice");

                        if (price != null) {
                            holder.orderPrice.setText(price.toString());
                        }

                        // Tapping pay opens the payment page in WebActivity with overview mode on,
                        // so the page fits the phone screen.
                        holder.payLL.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), WebActivity.class);
                                        intent.putExtra(Constant.WEB_CONTENT_URL, "https://www.service.example/aipaper/pay.html");
                                        intent.putExtra(WebActivity.ISOVERVIEWMODE, WebActivity.ISOVERVIEWMODE_ON); //手机全屏自适应
                                        intent.putExtra(Constant.LOG_INFO, "pv_ps_支付页面");
                                        intent.putExtra("title", "订单支付");
                                        startActivity(intent);
                                    }
                                }
                        );
                    }

                    // "已支付" shows the price and activates the contact button instead of pay.
                    if (status.toString().equals("已支付")) {
                        Object price = data.get(position).get("orderPrice");

                        if (price != null) {
                            holder.orderPrice.setText(price.toString());
                        }

                        setTextViewStatus(true, holder.contactTV);
                        // The listener captures this row's holder, which lives as long as the
                        // recycled view. It loads Constant.URL_WECHAT into the row's embedded web
                        // view, with caching off and JavaScript on.
                        holder.contactLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                holder.webView.getSettings().setJavaScriptEnabled(true);
                                holder.webView.loadUrl(Constant.URL_WECHAT);
                            }
                        });
                    }
                }
            }

            return convertView;
        }
    }


    /**
     * Parses the "type" string as an int and compares it with the create-screen type constants.
     * Title-select orders return "demand". Rewrite and continue orders return "original". Any
     * other type returns "title". For example, a type string equal to TYPE_CONTINUE's value shows
     * the item's "original" text. A type string that is not numeric makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String getDescribe(ViewHolder holder, Map<String, Object> item) {

        String type = item.get("type").toString();

        if (CreateTitleSelectActivity.TYPE_TITLE_SELECT == Integer.valueOf(type)){
            return item.get("demand").toString();
        }else if(CreateRewriteActivity.TYPE_REWRITE == Integer.valueOf(type)
                || CreateContinueActivity.TYPE_CONTINUE == Integer.valueOf(type)){
            return item.get("original").toString();
        }else {
            return item.get("title").toString();
        }
    }

    /**
     * One instance serves as both the success and the error callback of the list request. The
     * toast field holds the last toast it showed.
     */
    public class ResponseListener implements Response.Listener<Map<String, Object>>, Response.ErrorListener {

        Toast toast;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any transport or HTTP failure gives the same generic message. The empty-state view
            // is not revealed on this path.
            toast = Toast.makeText(getActivity(), "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT);
            toast.show();

        }

        @Override
        public void onResponse(Map<String, Object> response) {
            //解析服务器返回的数据，并显示在listView上
            if (response.get("status") != null && "1".equals(response.get("status").toString())) {
                // RequestUtil extracts the row maps from the response. An empty or null result
                // counts as "no orders".
                List<Map<String, Object>> datas = RequestUtil.parseResponseForDatas(response);
                if (CollectionUtils.isNotEmpty(datas)) {
                    //  显示我的论文列表
                    ListView listView = getActivity().findViewById(R.id.myReports);
                    listView.setVisibility(View.VISIBLE);
                    //创建自定义的BaseAdapter对象，需要展示的数据与对应布局
                    MyAdapter adapter = new MyAdapter(getActivity(), datas);
                    // Each successful response installs a new adapter, which replaces any earlier
                    // one, so only the rows from the latest response are shown.
                    listView.setAdapter(adapter);
                } else {
                    reportDemo.setVisibility(View.VISIBLE);
                }
            } else {
                //请求失败，提示错误信息
                String data = response.get("data") == null ? "null" : response.get("data").toString();
                // Shows the server's "data" field as the message, or the literal text "null" when
                // it is absent, then falls back to the empty-state view.
                toast = Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT);
                toast.show();
                reportDemo.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Cached child views of one result_item row, stored as that row's tag so getView can skip
     * repeated findViewById lookups.
     */
    public final class ViewHolder {
        public LinearLayout contactLL;

        public TextView status;

        public LinearLayout payLL;

        public TextView payTV;

        public TextView contactTV;

        public TextView createTime;

        public LinearLayout reportLL;

        public LinearLayout flowLL;

        public TextView typeDescribe;

        /**
         * Used only by the contact tap on a paid order, which loads a page into it.
         */
        public CustomWebView webView;

        public TextView describe;

        public TextView orderPrice;
    }

    /**
     * Active gives theme background and white text. Inactive gives white background and dark grey
     * text. getView resets both buttons to inactive on every bind, then activates at most one of
     * them according to status.
     */
    public void setTextViewStatus(boolean actived, TextView textView) {
        if (actived) {
            textView.setBackgroundColor(getResources().getColor(R.color.color_theme));
            textView.setTextColor(getResources().getColor(R.color.withe));
        } else {
            textView.setBackgroundColor(getResources().getColor(R.color.withe));
            textView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }


    @Override
    public void onDestroy() {
        // Cancels every queued request with this fragment's tag, so the list request can no longer
        // deliver a response to a destroyed fragment.
        super.onDestroy();
        //取消没有返回的请求
        VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view on every resume, not just on first creation.
        log("pv_ps_报告tab(报告列表)");
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
