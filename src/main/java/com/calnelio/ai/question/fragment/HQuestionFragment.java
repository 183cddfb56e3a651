/*
 * Lists the first page of articles of one type; each subclass gives the type. onCreateView
 * inflates the page and sends a GET with the type and page 1; the inner listener later fills the
 * list, or shows the tips view when the page is empty, or toasts the server's message. A tap on a
 * row opens EMainActivity with the question detail fragment and that row's id. Requests carry this
 * fragment's tag, and onDestroy cancels them all by that tag.
 */
package com.calnelio.ai.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.util.RequestUtil;
import com.calnelio.ai.util.VolleyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first page of the articles of one type; a tap opens the question's detail.
 */
public abstract class HQuestionFragment extends BaseFragment {

    /**
     * Kept because the answer arrives after onCreateView returns, and the listener fills the list
     * inside this view.
     */
    View rootView;

    public abstract String getArticleType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bang_common_listview, container, false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", getArticleType());
        // Only page 1 is fetched; no later page is asked for.
        params.put("pageNum", "1");
        // The tag is what onDestroy uses to cancel this request.
        RequestUtil.requestForGet("v3/article/list", params, new ResponseListener(), getRequestTag(), getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops delivery of answers still in flight, so the listener does not
        // touch a destroyed fragment.
        VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
    }

    /**
     * Shares its simple name with the base listener, so the base is named by its full name here.
     */
    public class ResponseListener extends com.calnelio.ai.response.ResponseListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(getActivity(), "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Map<String, Object> response) {
            // The answer's numbers come back as Integer, so toString lets both 1 and "1" match.
            if (response.get("status") != null && "1".equals(response.get("status").toString())) {
                final List<Map<String, Object>> datas = RequestUtil.parseResponseForDatas(response);
                // The adapter is still set below with the empty list, so the tips show over an
                // empty list.
                if (datas.isEmpty()) {
                    rootView.findViewById(R.id.bang_common_tips).setVisibility(View.VISIBLE);
                }
                ListView listView = rootView.findViewById(R.id.bang_common_lv);
                // Keys pair with views by position: "title" fills the title, "username" the user
                // name and "createTime" the date.
                listView.setAdapter(new SimpleAdapter(getActivity(), datas, R.layout.question_item,
                        new String[]{"title", "username", "createTime"}, new int[]{R.id.title, R.id.userName, R.id.date}));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), EMainActivity.class);
                        intent.putExtra(EMainActivity.FRAGMENT, QDetailFragment.class.getName());
                        // The row's id becomes a string extra, so an id of 12 reaches the detail
                        // as "12".
                        intent.putExtra(EMainActivity.ARTICLE_ID, datas.get(position).get("id").toString());
                        startActivity(intent);
                    }
                });
            } else {
                // A missing or JSON-null "data" shows the literal text "null".
                String message = response.get("data") == null ? "null" : response.get("data").toString();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
