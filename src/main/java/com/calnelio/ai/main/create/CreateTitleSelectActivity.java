/*
 * Collects an education level, a major and a free-text requirement, checks that none is blank or
 * left on the prompt, and posts them to the server as a title-recommendation request. onCreate
 * inflates the layout and then wires the views, the spinner, the major suggestions and the demo
 * button. Tapping submit runs check, builds a parameter map that includes a readable summary of
 * the same values, and hands it to publish. publish disables the submit button and queues a tagged
 * Volley POST whose success and error callbacks both go to one ResponseListenerWithActivity.
 */
package com.calnelio.ai.main.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class CreateTitleSelectActivity extends BaseCreateActivity {

    /**
     * Sent as the "type" parameter, converted to its decimal string.
     */
    public static final int TYPE_TITLE_SELECT = 113;
    /**
     * Sent under Constant.SOURCE to label where the request came from.
     */
    public static final String AI_CREATE_TYPE_TITLE_SELECT = "AI选题推荐";
    /**
     * Used both as the first spinner entry and as the value check rejects, so the two always
     * match.
     */
    public static final String EDUCATIONTIPS = "请选择您的论文学历要求";

    Spinner educationSpinner;
    AutoCompleteTextView majorAutoComplete;
    TextView tips;
    /**
     * The single message shown in tips for every failed field.
     */
    String inputHints = "必填信息不能为空";
    TextView demand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the init calls, because each of them looks its views up
        // with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_title_select);
        initViews();
        initEducationSpinner();
        initMajor();
        initDemoBtn();
    }

    /**
     * The prompt sits at index 0 and the spinner starts there, so check fails until the user picks
     * a real level.
     */
    public void initEducationSpinner(){
        educationSpinner = findViewById(R.id.education);
        String[] data = {EDUCATIONTIPS, "本科", "专科", "硕士", "博士"};
        //简单数组适配器，系统api自带的
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        educationSpinner.setAdapter(adapter);
    }

    /**
     * The list only offers suggestions; the user may type any text, and check only requires it to
     * be non-blank.
     */
    public void initMajor() {
        majorAutoComplete = findViewById(R.id.major);
        String[] data = {"汉语言文学", "法学", "学前教育", "人力资源", "行政管理",
                "小学教育", "音乐教育", "软件工程", "计算机", "金融工程", "金融学", "国际贸易与经济", "土木工程",
                "机电一体化", "英语", "商务英语",
                "旅游管理", "空中乘务", "艺术设计", "动漫设计", "服装与服饰设计", "室内艺术设计",
                "心理健康", "心理学",
                "护理", "物流管理", "通信工程", "MBA", "公共事务管理", "MPA", "MEM", "EMBA",
                "地理", "电子商务",
                "电子信息", "动物医学", "法律", "工程管理", "工商企业管理", "公共管理",
                "环境工程", "建筑工程", "建筑工程管理", "建筑消防工程", "教育学",
                "金融学", "经济学", "劳动经济学", "美术", "农业", "汽车服务",
                "市场营销", "数字媒体艺术", "饲料销售", "体育教育", "社会体育管理", "药物制剂",
                "药物", "医学", "制冷与空调技术", "康复治疗", "移动商务"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, data);

        majorAutoComplete.setAdapter(adapter);
    }

    public void initDemoBtn(){
        Button demoBtn = findViewById(R.id.demoBtn);
        demoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an in-app page whose URL comes from readFromLocal under the given key,
                // with the literal passed as its second argument.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(Constant.WEB_CONTENT_URL, readFromLocal("conf_aipaper_paper_demo_url", "http://www.paper-demo.example/member/AIPaperIntroduce.html"));
                intent.putExtra(Constant.LOG_INFO, "pv_ps_下单须知页");
                startActivity(intent);
            }
        });
    }

    public void initViews() {
        tips = findViewById(R.id.tips);
        demand = findViewById(R.id.demand);
        // submit is the inherited field that publish later disables.
        submit = findViewById(R.id.submitBtn);
        setSubmitText("提交中");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops on the first invalid field; check has already written the message to tips.
                if (!check()) {
                    return;
                }
                HashMap<String, String> param = new HashMap<>();
                String demandStr = demand.getText().toString();
                param.put("demand", demandStr);
                String major = majorAutoComplete.getText().toString();
                param.put("major", major);
                param.put("type", String.valueOf(TYPE_TITLE_SELECT));
                param.put("userId",getUserId_2());
                String education = (String) educationSpinner.getSelectedItem();
                param.put("education", education);
                String content = "【订单信息】\n" + "1、专业：" + major + "\n" + "2、学历：" + education + "\n" +
                        "3、要求：" + demandStr + "\n" + "4、类型：" + "AI选题推荐";
                param.put("content", content);
                param.put(Constant.SOURCE, AI_CREATE_TYPE_TITLE_SELECT);
                publish(param);
            }
        });
    }

    /**
     * Posts the parameters to the create/title endpoint.
     */
    public void publish(HashMap<String, String> param) {
        String url = Constant.URL_BASE + "v1/ai/paper/create/title";
        ResponseListenerWithActivity success = new ResponseListenerWithActivity();
        // The same listener object is passed for both the success and the error callback.
        CustomRequest request = new CustomRequest(this,success, success , param, url, Request.Method.POST);
        // The tag groups this request under the class name, so a cancelAll with that tag drops it.
        request.setTag(getRequestTag());
        // Disabled before queueing, so further taps cannot send a second request while this one is
        // pending.
        setButtonIsEnable(submit, false);
        VolleyUtils.getRequestQueue(this).add(request);
    }

    /**
     * Returns false at the first failing field, after writing inputHints to tips; returns true
     * only when all three fields pass.
     */
    private boolean check() {
        String education = (String) educationSpinner.getSelectedItem();
        // The first spinner entry is the prompt and not a real choice, so it is rejected by text.
        if (StringUtils.isBlank(education)||education.equals(EDUCATIONTIPS)) {
            tips.setText(inputHints);
            return false;
        }
        // A major made only of spaces counts as empty, because isBlank ignores whitespace.
        if (majorAutoComplete.getText() == null || StringUtils.isBlank(majorAutoComplete.getText().toString())) {
            tips.setText(inputHints);
            return false;
        }

        // Extra required text fields can be added to this array without writing a new check.
        TextView[] views = {demand};
        for (int i = 0; i < views.length; i++) {
            if (views[i].getText() == null || StringUtils.isBlank(views[i].getText().toString())) {
                tips.setText(inputHints);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getRequestTag() {
        // The class name is the tag that publish puts on its requests.
        return CreateTitleSelectActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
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
}
