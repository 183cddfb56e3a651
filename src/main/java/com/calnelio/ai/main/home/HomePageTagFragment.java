/*
 * Builds the home tab: three shortcut rows and two icon grids, each opening a different screen
 * when tapped. onCreateView inflates the layout into rootView and then wires the shortcuts and
 * both grids, which all look their views up from rootView. Each grid is filled from parallel name,
 * description and icon arrays, and a switch on the tapped position chooses the activity, so array
 * order and case numbers must stay in step. onViewCreated hides the host's action bar, onResume
 * logs a page view, and onDestroy cancels any queued Volley requests that carry this fragment's
 * tag.
 */
package com.calnelio.ai.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.create.CreateCheckActivity;
import com.calnelio.ai.main.create.CreateAbstractActivity;
import com.calnelio.ai.main.create.CreateOverviewsActivity;
import com.calnelio.ai.main.create.CreatePaperActivity;
import com.calnelio.ai.main.create.CreateResearchActivity;
import com.calnelio.ai.main.create.CreateReviewActivity;
import com.calnelio.ai.main.create.CreateTaskReportActivity;
import com.calnelio.ai.main.create.CreateTitleReportActivity;
import com.calnelio.ai.main.create.CreateTitleSelectActivity;
import com.calnelio.ai.mall.PPTTemplateActivity;
import com.calnelio.ai.mall.ResumeTemplateActivity;
import com.calnelio.ai.mall.ThesisTemplateActivity;
import com.calnelio.ai.util.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageTagFragment extends BaseFragment {
    /**
     * Shared by both grid setups; after onCreateView it holds the adapter of the second grid.
     */
    private SimpleAdapter adapter;
    View rootView;
    private GridView gridView;
    private LinearLayout createPaper;
    private LinearLayout createTaskReport;
    private LinearLayout createTitleReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set before the init methods run, since they all call
        // rootView.findViewById.
        rootView = inflater.inflate(R.layout.nai_homepage, container, false);
        gridView = rootView.findViewById(R.id.gridview);
        initCreateLL();
        initGridview();
        initMoreGridview();
        return rootView;
    }

    @Override
    public String getRequestTag() {
        return HomePageTagFragment.class.getName();
    }

    private void initCreateLL(){
        createPaper = rootView.findViewById(R.id.createPaper);
        createTaskReport = rootView.findViewById(R.id.createTaskReport);
        createTitleReport = rootView.findViewById(R.id.createTitleReport);

        // lls and classes are parallel: the row at index i opens the activity at index i, e.g.
        // createTaskReport at 1 opens CreateTaskReportActivity.
        LinearLayout [] lls = {createPaper,createTaskReport,createTitleReport};
        Class [] classes = {CreatePaperActivity.class,CreateTaskReportActivity.class,CreateTitleReportActivity.class};
        for(int i=0;i<lls.length;++i){
            // Copied into a local because the anonymous listener can only capture an effectively
            // final value, and i changes each pass.
            int finalI = i;
            lls[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), classes[finalI]);
                    startActivity(intent);
                }
            });
        }
    }

    private void initGridview() {
        // name_arr, describe_arr and icon_arr are read at the same index; the loop runs to
        // name_arr.length, so the other two must be at least that long.
        String[] name_arr = {"论文选题", "论文摘要", "论文大纲",
                "研究现状", "文献综述"};

        String[] describe_arr = {"根据您输入的要求和偏好进行选题推荐", "根据您的题目提供中文摘要示例", "根据题目提供大纲参考", "根据要求整理国内外研究现状", "输入题目归纳文献综述"};
        int[] icon_arr = {R.drawable.title, R.drawable.paperabs, R.drawable.outline, R.drawable.research, R.drawable.overview};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < name_arr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", name_arr[i]);
            // The drawable id is stored as an Integer, which SimpleAdapter binds to the ImageView
            // as a resource.
            map.put("imageView", icon_arr[i]);
            map.put("describe", describe_arr[i]);
            list.add(map);
        }
        // from_arr and to_arr pair by position: map key "title" fills R.id.title, "describe" fills
        // R.id.describe, and "imageView" fills R.id.imageView.
        String[] from_arr = new String[]{"title", "describe", "imageView"};
        int[] to_arr = new int[]{R.id.title, R.id.describe, R.id.imageView};
        adapter = new SimpleAdapter(getActivity(), list, R.layout.nai_home_gridview_item, from_arr, to_arr);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // position is the tile's index in name_arr, e.g. tapping the second tile gives 1
                // and opens CreateAbstractActivity; reordering the arrays without the cases would
                // open the wrong screens, and a position with no case does nothing.
                switch (position){
                    case 0:
                        intent = new Intent(getActivity(), CreateTitleSelectActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), CreateAbstractActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), CreateOverviewsActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), CreateResearchActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), CreateReviewActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Turning the animation off makes hide take effect at once, not as a slide.
            actionBar.setShowHideAnimationEnabled(false);
            actionBar.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the requests queued with this fragment's tag.
        VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a launched activity logs another view.
        log("pv_ps_首页tab_ai");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initMoreGridview() {
        // This local shadows the field, so the gridView field still refers to the first grid.
        GridView gridView = rootView.findViewById(R.id.moreGridview);

        String[] name_arr = {"论文查重", "简历模板","PPT模板", "论文模板"};
        String[] describe_arr = {"每日免费查重1次", "每日免费下载2份", "每日免费下载2份", "每日免费下载5份"};
        int[] icon_arr = {R.drawable.check, R.drawable.resume, R.drawable.ppt, R.drawable.papertem};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < name_arr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", name_arr[i]);
            map.put("imageView", icon_arr[i]);
            map.put("describe", describe_arr[i]);
            list.add(map);
        }
        String[] from_arr = new String[]{"title", "describe", "imageView"};
        int[] to_arr = new int[]{R.id.title, R.id.describe, R.id.imageView};
        // Overwrites the adapter field that initGridview set.
        adapter = new SimpleAdapter(getActivity(), list, R.layout.nai_tool_more_gridview_item, from_arr, to_arr);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Same position-to-index rule as the first grid: index 0 opens CreateCheckActivity
                // and index 3 opens ThesisTemplateActivity.
                switch (position){
                    case 0:
                        intent = new Intent(getActivity(), CreateCheckActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), ResumeTemplateActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), PPTTemplateActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), ThesisTemplateActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
