/*
 * Configures the abstract-generation screen by overriding CreateReportBaseActivity hooks: no demo
 * URL, type code 114, label "AI论文摘要" and relative path "v1/ai/paper/create"; the lifecycle
 * overrides only delegate upward.
 */
package com.calnelio.ai.main.create;

/**
 * 论文摘要
 */
public class CreateAbstractActivity extends CreateReportBaseActivity {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public String getDemoUrl() {
        return null;
    }

    @Override
    public int getType() {
        return 114;
    }

    @Override
    public String getTypeDes() {
        return "AI论文摘要";
    }

    @Override
    public String getUrl() {
        return "v1/ai/paper/create";
    }
}
