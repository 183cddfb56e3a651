package com.calnelio.ai.main.create;

/**
 * Form for type 112; posts to the shared create endpoint, told apart by type and label.
 */
public class CreateTaskReportActivity extends CreateReportBaseActivity {

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public int getType() {
		return 112;
	}

	@Override
	public String getUrl() {
		return "v1/ai/paper/create";
	}
	
	@Override
	public String getDemoUrl() {
		return null;
	}

	@Override
	public String getTypeDes() {
		return "AI任务书";
	}
}
