/*
 * On view creation, loads one article by the id held by the hosting EMainActivity, through a
 * Volley GET tagged with this class's name, and fills the author, date, content and head icon
 * views from the reply. ResponseListener takes both outcomes: a status of "1" hides comment_tips,
 * shows detail_ll and binds the "data" map, while any other status or a network error shows a
 * short toast. Requests still queued under the tag are cancelled in onDestroy.
 */
package com.calnelio.ai.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.util.CommonUtil;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;

import java.util.Map;

public class QDetailFragment extends BaseFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bang_question_detail, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initDatas();
	}
	
	/**
	 * Holds the "data" map of the last successful reply; it stays null until onResponse succeeds.
	 */
	Map<String,Object> details;

	public void initDatas(){
		ResponseListener listener = new ResponseListener();
		// The host must be EMainActivity, or this cast throws ClassCastException.
		String articleId=((EMainActivity)getActivity()).getArticleId();
		// the article id may come as a decimal string such as "12.0"
		int id = (int) Double.parseDouble(articleId);
		String url = Constant.URL_BASE + "v3/article/view?id="+id+"&userId="+getUserId();
		CustomRequest req = new CustomRequest(getActivity(), listener,listener,null, url,Request.Method.GET);
		// The tag lets onDestroy cancel this request through cancelAll.
		req.setTag(getRequestTag());
		VolleyUtils.getRequestQueue(getActivity()).add(req);
	}
	
	public class ResponseListener implements
			Response.Listener<Map<String, Object>>, Response.ErrorListener {

		Toast toast;
		@Override
		public void onErrorResponse(VolleyError error) {
			toast = Toast.makeText(getActivity(), "网络请求失败，请重试", Toast.LENGTH_SHORT);
			toast.show();
			
		}

		@Override
		public void onResponse(Map<String, Object> map) {
			// The check compares toString(), so an Integer 1 or the string "1" passes, but a
			// Double 1.0 gives "1.0" and fails.
			if (null != map.get("status")
					&& "1".equals(map.get("status").toString())) {
				LinearLayout comment_tips = getView().findViewById(R.id.comment_tips);
				LinearLayout detail_ll = getView().findViewById(R.id.detail_ll);
				comment_tips.setVisibility(View.GONE);
				detail_ll.setVisibility(View.VISIBLE);
				details = (Map<String,Object>) map.get("data");
				
				TextView author_tv = getView().findViewById(R.id.question_detail_author_tv);
				TextView date_tv = getView().findViewById(R.id.question_detail_date_tv);
				TextView describe_tv = getView().findViewById(R.id.question_detail_describe_tv);
				TextView head_tv = getView().findViewById(R.id.question_head_tv);
				
				// Unlike the article id, authorId goes through Integer.valueOf, which throws on a
				// value such as "12.0".
				String id = details.get("authorId").toString();
				Integer authorId = Integer.valueOf(id);
				author_tv.setText(details.get("username").toString());
				date_tv.setText(details.get("createTime").toString());
				describe_tv.setText(details.get("content").toString());
				
				CommonUtil.handlerHeadIcon(authorId, head_tv, details.get("username").toString());
				// Both the head icon and the author name open the author's home page with the same
				// string id.
				CommonUtil.setOnClickListenerForPHomePage(id, getActivity(), head_tv);
				CommonUtil.setOnClickListenerForPHomePage(id, getActivity(), author_tv);
				
				
			} else {
				toast = Toast.makeText(getActivity(), "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	 
	@Override
	public String getRequestTag() {
		return QDetailFragment.class.getName();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling by tag keeps ResponseListener from running after destruction, when getView()
		// would return null.
		VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
