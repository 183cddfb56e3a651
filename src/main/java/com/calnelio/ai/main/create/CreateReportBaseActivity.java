/*
 * Builds a shared order form for report-style paper requests: an education spinner, an optional
 * word-count spinner, a major autocomplete, and title and demand fields. Subclasses supply the
 * type code, endpoint path and description through the abstract methods. A submit click runs
 * check(); if it passes, the handler gathers the fields and a composed summary text into a map,
 * and publish() posts it through Volley. Every word-count step is skipped when getType() equals
 * CreateOverviewsActivity.OVERVIEW_TYPE.
 */
package com.calnelio.ai.main.create;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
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

public abstract class CreateReportBaseActivity extends BaseCreateActivity {

	/**
	 * The first education entry, which check() treats as nothing chosen.
	 */
	public static final String EDUCATIONTIPS = "请选择学历";
	/**
	 * The same for the first word-count entry.
	 */
	public static final String WORDNUMBERTIPS = "请选择字数要求";

	/**
	 * Every failing branch of check() writes this same text into tips, so the user is not told
	 * which field is missing.
	 */
	String inputHints = "必填信息不能为空";
	TextView tips;
	TextView title;
	TextView demand;
	Spinner educationSpinner;
	Spinner wordNumberSpinner;
	AutoCompleteTextView majorAutoComplete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_report_base);
		// Views must be looked up after setContentView. The listener set here reads the spinners
		// only on click, so it is fine that they are filled afterwards.
		initViews();
		initEducationSpinner();
		initWordNumberSpinner();
		initMajor();
	}

	public void initEducationSpinner() {
		educationSpinner = findViewById(R.id.education);
		// Index 0 is the placeholder and must stay first.
		String[] educations = new String[] { EDUCATIONTIPS, "本科", "专科", "硕士", "博士" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, educations);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		educationSpinner.setAdapter(adapter);
	}

	public void initWordNumberSpinner() {
		LinearLayout wordNumberLl = findViewById(R.id.wordNumberLL);
		// type 115 has no word count requirement
		if (getType() == CreateOverviewsActivity.OVERVIEW_TYPE) {
			wordNumberLl.setVisibility(View.GONE);
			return;
		}
		// Only assigned past the type-115 return, so this field stays null for that type. Every
		// later read must keep the same OVERVIEW_TYPE guard.
		wordNumberSpinner = findViewById(R.id.wordNumber);
		String[] wordNumbers = new String[] { WORDNUMBERTIPS, "1000", "2000", "3000", "4000", "5000", "6000", "8000" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, wordNumbers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wordNumberSpinner.setAdapter(adapter);
	}

	/**
	 * The suggestions only help typing: check() asks just for non-blank text, so a major outside
	 * this list is accepted.
	 */
	public void initMajor() {
		majorAutoComplete = findViewById(R.id.major);
		String[] majors = new String[] { "汉语言文学", "法学", "学前教育", "人力资源", "行政管理", "小学教育", "音乐教育", "软件工程", "计算机", "金融工程", "金融学",
				"国际贸易与经济", "土木工程", "机电一体化", "英语", "商务英语", "旅游管理", "空中乘务", "艺术设计", "动漫设计", "服装与服饰设计", "室内艺术设计", "心理健康",
				"心理学", "护理", "物流管理", "通信工程", "MBA", "公共事务管理", "MPA", "MEM", "EMBA", "地理", "电子商务", "电子信息",
				"动物医学", "法律", "工程管理", "工商企业管理", "公共管理", "环境工程", "建筑工程", "建筑工程管理", "建筑消防工程", "教育学", "金融学", "经济学", "劳动经济学",
				"美术", "农业", "汽车服务", "市场营销", "数字媒体艺术", "饲料销售", "体育教育", "社会体育管理", "药物制剂", "药物", "医学",
				"制冷与空调技术", "康复治疗", "移动商务" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, majors);
		majorAutoComplete.setAdapter(adapter);
	}

	/**
	 * The code is sent as "type" and compared with OVERVIEW_TYPE to decide whether word count
	 * applies.
	 */
	public abstract int getType();

	/**
	 * The returned path is appended to Constant.URL_BASE in publish().
	 */
	public abstract String getUrl();

	public abstract String getDemoUrl();

	/**
	 * The text ends up both in the order summary and under Constant.SOURCE.
	 */
	public abstract String getTypeDes();

	public void initViews() {
		tips = findViewById(R.id.tips);
		title = findViewById(R.id.title);
		demand = findViewById(R.id.demand);
		submit = findViewById(R.id.submitBtn);

		setSubmitText("提交中");
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (check()) {
					HashMap<String, String> params = new HashMap<String, String>();
					// Price is always sent as "0" from this form.
					params.put("price", "0");
					params.put("demand", demand.getText().toString());
					params.put("title", title.getText().toString());
					// This stays null for the overview type, and the summary below uses that null
					// to drop its word-count line.
					String wordsNum = null;
					if (getType() != CreateOverviewsActivity.OVERVIEW_TYPE) {
						wordsNum = (String) wordNumberSpinner.getSelectedItem();
						params.put("wordsNum", wordsNum);
					}
					params.put("type", String.valueOf(getType()));
					String major = majorAutoComplete.getText().toString();
					params.put("major", major);
					params.put("userId", getUserId_2());
					String education = (String) educationSpinner.getSelectedItem();
					params.put("education", education);
					// For example, major 法学, education 本科 and 3000 words give
					// "…2、学历：本科\n3、字数：全文3000字\n4、要求：…". For the overview type, item 3 is missing
					// and the numbering jumps from 2 to 4.
					String content = "【订单信息】\n1、专业：" + major + "\n2、学历：" + education
							+ (wordsNum == null ? "" : "\n3、字数：全文" + wordsNum + "字") + "\n4、要求："
							+ demand.getText().toString() + "\n5、类型：" + getTypeDes();

					if (title != null) {
						content += "\n6、题目：" + title.getText().toString();
					}
					params.put("content", content);
					params.put(Constant.SOURCE, getTypeDes());
					publish(params);
				}
			}
		});
	}

	/**
	 * The same listener handles both success and error. The submit button is disabled before the
	 * request is queued.
	 */
	public void publish(HashMap<String, String> params) {
		ResponseListenerWithActivity listener = new ResponseListenerWithActivity();
		String publishUrl = Constant.URL_BASE + getUrl();
		CustomRequest request = new CustomRequest(this, listener, listener, params, publishUrl, Request.Method.POST);
		request.setTag(getRequestTag());
		setButtonIsEnable(submit, false);
		VolleyUtils.getRequestQueue(this).add(request);
	}

	/**
	 * Fields are checked in order: education, then word count for non-overview types, then major,
	 * then title. A spinner still on its placeholder entry counts as empty.
	 */
	private boolean check() {
		String educationSelectItem = (String) educationSpinner.getSelectedItem();
		if (!StringUtils.isBlank(educationSelectItem) && !educationSelectItem.equals(EDUCATIONTIPS)) {
			if (getType() != CreateOverviewsActivity.OVERVIEW_TYPE) {
				String wordNumberSelectItem = (String) wordNumberSpinner.getSelectedItem();
				if (StringUtils.isBlank(wordNumberSelectItem) || wordNumberSelectItem.equals(WORDNUMBERTIPS)) {
					tips.setText(inputHints);
					return false;
				}
			}

			if (majorAutoComplete.getText() == null || StringUtils.isBlank(majorAutoComplete.getText().toString())) {
				tips.setText(inputHints);
				return false;
			}
			// Further required text fields can be added to this array without changing the loop.
			TextView[] checkList = { title };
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
		// This names the base class, so every subclass tags its requests the same way.
		return CreateReportBaseActivity.class.getName();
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
