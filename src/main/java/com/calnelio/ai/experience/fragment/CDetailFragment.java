/*
 * Fetches an article by id and shows its author, date and content in the complaint-detail layout.
 * After the view is created, initDatas reads the id from the EMainActivity host, builds a GET URL
 * with the user id, and queues a tagged request. ResponseListener then either fills three text
 * views from the response's data map or shows a short toast. onDestroy uses the same tag to cancel
 * anything still queued.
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
import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;

import java.util.Map;

public class CDetailFragment extends BaseFragment {
		
	/**
	 * Keeps the "data" map from the most recent successful response.
	 */
	Map<String,Object> details;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bang_complaint_detail, container, false);
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
			initDatas();
	}
	
	
	public void initDatas(){
		ResponseListener listener = new ResponseListener();
		// Only an EMainActivity host works here, because any other host makes this cast fail.
		EMainActivity activity=(EMainActivity)getActivity();
		String articleId=activity.getArticleId();
		// Truncation through double means an id such as "7.0" is sent as 7, and an empty or
		// non-numeric id throws.
		double di=Double.parseDouble(articleId);
		String url=Constant.URL_BASE+"v3/article/view"
				+"?id="+((int)di)+"&userId="+getUserId();
		CustomRequest customRequest = new CustomRequest(getActivity(),listener,listener,null,url,Method.GET);
		customRequest.setTag(getRequestTag());
		VolleyUtils.getRequestQueue(getActivity()).add(customRequest);
	}

	@Override
	public String getRequestTag() {
		return CDetailFragment.class.getName();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling by tag stops a late callback from reaching a destroyed fragment.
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
	
	public class  ResponseListener implements  Response.Listener<Map<String,Object>>,Response.ErrorListener{

		Toast toast;
		@Override
		public void onErrorResponse(VolleyError error) {
			toast=Toast.makeText(getActivity(), "网络请求失败，请重试", Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public void onResponse(Map<String, Object> response) {
			// A null status, or one whose string form is not "1", such as "0" or "1.0", leads to
			// the failure toast.
			if(response.get("status")!=null && "1".equals(response.get("status").toString())){
				LinearLayout comment_tips=getView().findViewById(R.id.comment_tips);
				// The tips block is hidden and the detail block is shown before the fields are
				// filled.
				comment_tips.setVisibility(View.GONE);
				LinearLayout detail_ll=getView().findViewById(R.id.detail_ll);
				detail_ll.setVisibility(View.VISIBLE);
				details=(Map<String, Object>) response.get("data");
				TextView content=getView().findViewById(R.id.bang_ccontent_tv);
				TextView time=getView().findViewById(R.id.bang_cdate_tv);
				TextView author=getView().findViewById(R.id.bang_cauthor_tv);
				
				// username, createTime and content must all be non-null in data, or toString
				// throws.
				author.setText(details.get("username").toString());
				time.setText(details.get("createTime").toString());
				content.setText(details.get("content").toString());
			}else{
				toast=Toast.makeText(getActivity(), "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
	}

}
