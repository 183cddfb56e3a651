/*
 * Loads one article from the server and shows it. Once the view exists, initDatas builds a GET
 * request from the host activity's article id and the current user id, tags it and queues it. The
 * inner ResponseListener gets either the parsed map or an error, and then fills the layout or
 * shows a toast. The shared tag lets onDestroy cancel a request that is still pending.
 */
package com.calnelio.ai.experience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.home.BaseDetailActivity;
import com.calnelio.ai.util.CommonUtil;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;

import java.util.Map;

public class ArticleDetailFragment extends BaseFragment {

	/**
	 * Holds the "data" map of the last successful response and is set only in onResponse.
	 */
	Map<String,Object> details;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aticle_detail, container, false);
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The request starts only after inflation, because onResponse looks up its views through
		// getView().
		initDatas();
	}
	
	
	public void initDatas(){
		ResponseListener listener = new ResponseListener();
		// The cast requires a BaseDetailActivity host, and any other host throws
		// ClassCastException.
		BaseDetailActivity activity=(BaseDetailActivity)getActivity();
		String articleId=activity.getArticleId();
	
		// The id is parsed as a double and truncated to int, so "12.0" and "12.7" both become 12,
		// while a non-numeric id throws NumberFormatException.
		double di=Double.parseDouble(articleId);
			String url=Constant.URL_BASE+"v3/article/view"+"?id="+((int)di)+"&userId="+getUserId();
		
		CustomRequest customRequest = new CustomRequest(getActivity(),listener,listener,null,url,Method.GET);
		// onDestroy finds this request by its class-name tag when it cancels.
		customRequest.setTag(getRequestTag());
		VolleyUtils.getRequestQueue(getActivity()).add(customRequest);
	}

	@Override
	public String getRequestTag() {
		return ArticleDetailFragment.class.getName();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
	
	/**
	 * One instance serves as both the success callback and the error callback.
	 */
	public class  ResponseListener implements  Response.Listener<Map<String,Object>>,Response.ErrorListener{

		Toast toast;
		@Override
		public void onErrorResponse(VolleyError error) {
			toast=Toast.makeText(getActivity(), "网络请求失败，请重试", Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public void onResponse(Map<String, Object> response) {
			// Status is compared through toString, so a String "1" or an Integer 1 passes, and a
			// missing or other status falls to the toast.
			if(response.get("status")!=null && "1".equals(response.get("status").toString())){
				LinearLayout comment_tips=getView().findViewById(R.id.comment_tips);
				comment_tips.setVisibility(View.GONE);
				LinearLayout detail_ll=getView().findViewById(R.id.detail_ll);
				detail_ll.setVisibility(View.VISIBLE);
				details=(Map<String, Object>) response.get("data");
				TextView content=getView().findViewById(R.id.content);
				TextView title=getView().findViewById(R.id.title);
				TextView time=getView().findViewById(R.id.date);
				TextView author=getView().findViewById(R.id.userName);
				// Each key read here must be present in data, since toString is called on every
				// value; authorId goes to CommonUtil together with the author view.
				String userId=details.get("authorId").toString();
				author.setText(details.get("username").toString());
				title.setText(details.get("title").toString());
				time.setText(details.get("createTime").toString());
				content.setText(details.get("content").toString());
				CommonUtil.setOnClickListenerForPHomePage(userId, getActivity(), author);
			}else{
				toast=Toast.makeText(getActivity(), "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
	}

}
