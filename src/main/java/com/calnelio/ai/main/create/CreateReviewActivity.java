/*
 * Sets up the shared report form for type 117, which posts to the common create endpoint with the
 * description "AI文献综述".
 */
package com.calnelio.ai.main.create;

public class CreateReviewActivity extends CreateReportBaseActivity {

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
		return 117;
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
		return "AI文献综述";
	}
}
