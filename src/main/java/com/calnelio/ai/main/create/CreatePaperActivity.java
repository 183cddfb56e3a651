/*
 * Lets the user order an AI-written paper by choosing an education level, picking or typing a
 * major, and entering a title and word count. onCreate inflates the layout and then wires the
 * submit button, the education spinner, the major suggestions and the demo button. The click
 * handler reads the spinner and the major field only at click time, so this setup order has no
 * hidden dependency. A valid form is turned into POST parameters, including a summary text, and
 * publish() sends them to the paper endpoint through the shared Volley queue.
 */
package com.calnelio.ai.main.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseCreateActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;
import com.calnelio.ai.webview.WebActivity;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * ai 论文领域
 */
public class CreatePaperActivity extends BaseCreateActivity {

    public static final int PAPER_TYPE = 110;

    TextView tips;
    AutoCompleteTextView majorAutoComplete;
    Spinner educationSpinner;
    TextView wordNumber;
    TextView title;

    String inputHints = "必填信息不能为空";
    /**
     * First spinner entry, acting as a prompt; check() rejects it, so a real level must be picked.
     */
    public static final String EDUCATIONTIPS = "请选择您的论文学历要求";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_paper);
        initViews();
        initEducationSpinner();
        initMajor();
        initDemoBtn();
    }


    public void initEducationSpinner() {
        educationSpinner = findViewById(R.id.education);
        // Index 0 is the prompt, so the real levels start at index 1.
        String[] mItems = {EDUCATIONTIPS, "本科", "专科", "硕士", "博士"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, mItems);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        educationSpinner.setAdapter(adapter);
    }

    public void initDemoBtn() {
        Button demoBtn = findViewById(R.id.demoBtn);
        demoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                // Opens WebActivity with the address returned by readFromLocal for the key
                // conf_aipaper_title_demo_url, with a default address passed as the second
                // argument, plus a log label.
                intent.putExtra(Constant.WEB_CONTENT_URL,
                        readFromLocal("conf_aipaper_title_demo_url", "http://www.paper-demo.example/member/AIPaperIntroduce.html"));
                intent.putExtra(Constant.LOG_INFO, "pv_ps_下单须知页");
                startActivity(intent);
            }
        });
    }

    public void initMajor() {
        majorAutoComplete = findViewById(R.id.major);
        String[] tempMajors = {"汉语言文学", "法学", "学前教育", "人力资源", "行政管理",
                "小学教育", "音乐教育", "软件工程", "计算机", "金融工程", "金融学",
                "国际贸易与经济", "土木工程", "机电一体化", "英语", "商务英语", "旅游管理",
                "空中乘务", "艺术设计", "动漫设计", "服装与服饰设计", "室内艺术设计",
                "心理健康", "心理学", "护理", "物流管理", "通信工程", "MBA", "公共事务管理", "MPA",
                "MEM", "EMBA", "地理", "电子商务", "电子信息", "动物医学", "法律",
                "工程管理", "工商企业管理", "公共管理", "环境工程", "建筑工程", "建筑工程管理",
                "建筑消防工程", "教育学", "金融学", "经济学", "劳动经济学", "美术", "农业", "汽车服务",
                "市场营销", "数字媒体艺术", "饲料销售", "体育教育", "社会体育管理",
                "药物制剂", "药物", "医学", "制冷与空调技术", "康复治疗", "移动商务"};

        // The list only feeds suggestions; the field still accepts any typed major, and check()
        // only requires it to be non-blank.
        ArrayAdapter<String> majorAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, tempMajors);
        majorAutoComplete.setAdapter(majorAdapter);
    }

    /**
     * Sets a hint whose whole text is drawn at 14 density-independent pixels, because the true
     * argument makes the AbsoluteSizeSpan size dip; the span covers the full range from 0 to
     * length.
     */
    public void initTextView(TextView textView, String hints) {
        SpannableString sp = new SpannableString(hints);
        AbsoluteSizeSpan aSpan = new AbsoluteSizeSpan(14, true);
        sp.setSpan(aSpan, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(sp);
        textView.setHint(ss);
    }

    public void initViews() {
        tips = findViewById(R.id.tips);
        title = findViewById(R.id.title);
        wordNumber = findViewById(R.id.wordNumber);
        submit = findViewById(R.id.submit);
        setSubmitText("提交中");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Price is always sent as "0" from this screen.
                    params.put("price", "0");
                    params.put("wordsNum", wordNumber.getText().toString());
                    params.put("title", title.getText().toString());
                    params.put("type", String.valueOf(PAPER_TYPE));

                    String major = majorAutoComplete.getText().toString();
                    params.put("major", major);
                    String userId = getUserId_2();
                    params.put("userId", userId);

                    // The cast holds because the adapter from initEducationSpinner holds only
                    // Strings; check() has already ruled out the prompt entry.
                    String educationRequire = (String) educationSpinner.getSelectedItem();
                    params.put("education", educationRequire);
                    // For major 法学, title "X", 本科 and 8000, the text lists 专业：法学, 题目：X, 学历：本科,
                    // 字数：全文8000字 and 类型：AI论文写作 on numbered lines.
                    String content = "【订单信息】\n1、专业：" + major + "\n2、题目："
                            + title.getText().toString() + "\n3、学历：" + educationRequire + "\n4、字数：全文"
                            + wordNumber.getText().toString() + "字\n5、类型：AI论文写作";
                    params.put("content", content);
                    // A source passed in by the launching Intent wins; a missing or blank one
                    // falls back to "AI-论文写作".
                    String source = getIntent().getStringExtra(Constant.SOURCE);
                    if (StringUtils.isBlank(source))
                        source = "AI-论文写作";
                    params.put(Constant.SOURCE, source);

                    publish(params);
                }
            }
        });
    }

    public void publish(HashMap<String, String> params) {
        ResponseListenerWithActivity listener = new ResponseListenerWithActivity();
        String url = Constant.URL_BASE + "v1/ai/paper/create/paper";
        CustomRequest request = new CustomRequest(this, listener, listener, params,
                url, Request.Method.POST);
        request.setTag(getRequestTag());
        // Disabling the button before queuing keeps a second tap from sending the same order
        // twice.
        setButtonIsEnable(submit, false);

        VolleyUtils.getRequestQueue(this).add(request);
    }

    /**
     * Validates education first, then major, then word count and title, stopping at the first
     * failure with the same hint; whitespace-only input counts as blank.
     */
    private boolean check() {
        String education = (String) educationSpinner.getSelectedItem();
        if (StringUtils.isBlank(education) || education.equals(EDUCATIONTIPS)) {
            tips.setText(inputHints);
            return false;
        }

        if (majorAutoComplete.getText() == null || StringUtils.isBlank(majorAutoComplete.getText().toString())) {
            tips.setText(inputHints);
            return false;
        }

        TextView[] checkList = {wordNumber, title};
        for (int i = 0; i < checkList.length; i++) {
            if (checkList[i].getText() == null || StringUtils.isBlank(checkList[i].getText().toString())) {
                tips.setText(inputHints);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getRequestTag() {
        // Tag attached to each request from this screen, so those requests can be found by this
        // class name.
        return CreatePaperActivity.class.getName();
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
