/*
 * Collects an original text and a rewrite-type choice, checks both, and posts them as a rewrite
 * order to its own endpoint. onCreate sets the layout, initViews attaches the submit listener, and
 * initRewriteSpinner fills the choices. On click, check() must pass before publish() builds the
 * POST and disables the button. Unlike the report form, the type code and description are fixed
 * here instead of coming from subclasses.
 */
package com.calnelio.ai.main.create;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseCreateActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class CreateRewriteActivity extends BaseCreateActivity {

	/**
	 * The first rewrite-type entry, which check() treats as nothing chosen.
	 */
	public static final String REWRITETYPETIPS = "请选择改写类型";
	/**
	 * Sent as the "type" parameter on every rewrite request.
	 */
	public static final int TYPE_REWRITE = 118;
	/**
	 * Used both in the summary text and as the Constant.SOURCE value.
	 */
	public String AI_CREATE_TYPE = "AI论文改写";

	String inputHints = "必填信息不能为空";
	TextView tips;
	TextView original;
	Spinner rewriteSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_rewrite);
		initViews();
		initRewriteSpinner();
	}

	public void initRewriteSpinner() {
		rewriteSpinner = findViewById(R.id.rewriteType);
		// Index 0 is the placeholder.
		String[] rewriteArray = new String[] { REWRITETYPETIPS, "常规改写", "高级改写(保查重率)" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, rewriteArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rewriteSpinner.setAdapter(adapter);
	}

	public void initViews() {
		tips = findViewById(R.id.tips);
		original = findViewById(R.id.original);
		submit = findViewById(R.id.submitBtn);

		setSubmitText("提交中");
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (check()) {
					HashMap<String, String> params = new HashMap<String, String>();
					// This local variable hides the field of the same name, so the field is
					// reached through CreateRewriteActivity.this.
					String original = CreateRewriteActivity.this.original.getText().toString();
					params.put("original", original);
					params.put("userId", getUserId_2());
					params.put("type", String.valueOf(TYPE_REWRITE));
					String rewriteType = (String) rewriteSpinner.getSelectedItem();
					params.put("rewriteType", rewriteType);
					// For example, with the text "abc" and 常规改写 selected, the content becomes
					// "【订单信息】\n1、原文：abc\n2、改写类型：常规改写\n3、类型：AI论文改写".
					params.put("content", "【订单信息】\n1、原文：" + original + "\n2、改写类型：" + rewriteType + "\n3、类型：" + AI_CREATE_TYPE);
					params.put(Constant.SOURCE, AI_CREATE_TYPE);
					publish(params);
				}
			}
		});
	}

	public void publish(HashMap<String, String> params) {
		ResponseListenerWithActivity listener = new ResponseListenerWithActivity();
		// The endpoint is fixed here, unlike the report form, which builds it from getUrl().
		String publishUrl = Constant.URL_BASE + "v1/ai/paper/create/rewrite";
		CustomRequest request = new CustomRequest(this, listener, listener, params, publishUrl, Request.Method.POST);
		request.setTag(getRequestTag());
		setButtonIsEnable(submit, false);
		VolleyUtils.getRequestQueue(this).add(request);
	}

	/**
	 * The spinner is checked first, so a placeholder selection is rejected before the text is
	 * looked at. Both failures show the same hint.
	 */
	private boolean check() {
		String selectItem = (String) rewriteSpinner.getSelectedItem();
		if (!StringUtils.isBlank(selectItem) && !selectItem.equals(REWRITETYPETIPS)) {

			TextView[] checkList = { original };
			for (int i = 0; i < checkList.length; i++) {
				if (checkList[i].getText() == null || StringUtils.isBlank(checkList[i].getText().toString())) {
					tips.setText(inputHints);
					return false;
				}
			}
			return true;
		} else {
			tips.setText(inputHints);
			return false;
		}
	}

	@Override
	public String getRequestTag() {
		return CreateTitleSelectActivity.class.getName();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public Context getContext() {
		return this;
	}

}
