/*
 * Paper-customization home screen: it shows three configurable text labels, a write entry and a
 * grid of four paper types. Every entry starts CreateSupportActivity with an "orderType" extra
 * holding an OrderType description, and the write entry passes the same type as the first grid
 * cell. The options menu comes from R.menu.order, and its myOrder item opens PMyOrderActivity.
 * Each resume logs a page-view event.
 */
package com.calnelio.ai.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;
import com.calnelio.ai.create.CreateSupportActivity;
import com.calnelio.ai.personal.activity.PMyOrderActivity;
import com.calnelio.ai.util.OrderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperCustomizationActivity extends BaseActivity {
	LinearLayout write;
	TextView customizationTips;
	TextView customizationBannerTitle;
	TextView customizationBannerDescribe;
	private GridView gridView;
	private Menu menus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write);
		initViews();
		// Both setup steps call findViewById, so they must run after setContentView has inflated
		// the layout.
		initGridView();
	}

	@Override
	public void onResume() {
		super.onResume();
		log("pv_ps_论文定制主页");
	}

	public void initViews() {
		write = findViewById(R.id.write);
		customizationTips = findViewById(R.id.customizationTips);
		customizationBannerTitle = findViewById(R.id.customizationBannerTitle);
		customizationBannerDescribe = findViewById(R.id.customizationBannerDescribe);

		// These labels are set only here, during onCreate, so a new stored value shows up only
		// when the activity is created again.
		customizationTips.setText(readFromLocal(
				"conf_customization_tips", "最新定制：3-5月请提前7-10天"));
		customizationBannerTitle
				.setText(readFromLocal(
						"conf_customization_banner_title",
						"优惠政策：论文帮平台9周年版"));
		customizationBannerDescribe
				.setText(readFromLocal(
						"conf_customization_banner_describe",
						"下单立享：免费送查重报告 + 毕业答辩前指导\n声明：拒绝学术不端，范文仅供学术参考！"));

		// The write entry opens the same form as grid cell 0 with PAPER_SUPPORT, but it logs its
		// own event first.
		write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				log("pv_btn_论文求助(列表入口)");
				Intent intent = new Intent(getContext(), CreateSupportActivity.class);
				intent.putExtra("orderType", OrderType.PAPER_SUPPORT.getDescription());
				startActivity(intent);
			}
		});
	}

	/**
	 * 产品网格式布局
	 */
	private void initGridView() {

		
		
		gridView = findViewById(R.id.gridview);

		// Names and icons are parallel arrays read by the same index, and their order must match
		// the switch cases in onItemClick.
		String[] name_arr = new String[] {"毕业论文", "期刊论文",	"职称论文", "其他论文"};
		int[] icon_arr = new int[] { R.drawable.fanyi, R.drawable.ai_chat,	R.drawable.ai_gaixie, R.drawable.ai_kuangjia };

		// Each map is one cell, holding its label under "text" and its drawable id under "image".
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		for (int i = 0; i < name_arr.length; i++) {
			map = new HashMap<String, Object>();
			map.put("text", name_arr[i]);
			map.put("image", icon_arr[i]);
			data.add(map);
		}

		// The from and to arrays are matched by index: "text" goes to R.id.text and "image" to
		// R.id.imageView, where SimpleAdapter treats the int value as a drawable resource id.
		SimpleAdapter sim_adapter = new SimpleAdapter(getContext(), data,
				R.layout.gridview_item, new String[] { "text", "image" },
				new int[] { R.id.text, R.id.imageView });

		gridView.setAdapter(sim_adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent;
				// The position is the index into name_arr. Each cell passes its own orderType
				// description, and any other position does nothing.
				switch (position) {
				// For example, tapping the second cell gives position 1, which opens the form with
				// PAPER_JOURNAL. Cell 0 carries the same type as the write entry.
				case 0:		
					
					intent = new Intent(getContext(), CreateSupportActivity.class);
					intent.putExtra("orderType", OrderType.PAPER_SUPPORT.getDescription());
					startActivity(intent);
					break;
				case 1:		
					intent = new Intent(getContext(), CreateSupportActivity.class);
					intent.putExtra("orderType", OrderType.PAPER_JOURNAL.getDescription());
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(getContext(), CreateSupportActivity.class);
					intent.putExtra("orderType", OrderType.PAPER_PROFESSION.getDescription());
					startActivity(intent);
					break;
				case 3:		
					intent = new Intent(getContext(), CreateSupportActivity.class);
					intent.putExtra("orderType", OrderType.PAPER_OTHER.getDescription());
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		 
		
	}

	@Override
	public String getRequestTag() {
		return PaperCustomizationActivity.class.getName();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// myOrder belongs to R.menu.order, which is inflated below. Returning true marks the tap
		// as handled, and other items go to the base class.
		if (item.getItemId() == R.id.myOrder) {
			startActivity(new Intent(PaperCustomizationActivity.this,
					PMyOrderActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order, menu);
		// Holds on to the menu that was inflated.
		this.menus = menu;
		// Returning true makes the inflated menu display.
		return true;
	}

	@Override
	public Context getContext() {
		return this;
	}

}
