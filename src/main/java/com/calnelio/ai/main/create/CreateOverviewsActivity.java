/*
 * Configures the outline screen through CreateReportBaseActivity hooks with no demo URL, type code
 * OVERVIEW_TYPE (115), label "AI论文大纲" and the same relative path "v1/ai/paper/create" that the
 * abstract screen returns.
 */
package com.calnelio.ai.main.create;

/**
 * 论文大纲
 */
public class CreateOverviewsActivity extends CreateReportBaseActivity {
    public static final int OVERVIEW_TYPE = 115;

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
        return OVERVIEW_TYPE;
    }

    @Override
    public String getTypeDes() {
        return "AI论文大纲";
    }

    @Override
    public String getUrl() {
        return "v1/ai/paper/create";
    }
}
