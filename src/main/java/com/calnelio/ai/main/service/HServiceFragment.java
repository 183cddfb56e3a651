/*
 * The services tab: a grid of six cells built from three parallel arrays of names, icons and
 * target classes. A tap looks up the class at the tapped position; a class that is a Fragment
 * opens inside EMainActivity, which builds it from its name, and any other class is started
 * directly as an activity. Adding a service means adding to all three arrays at the same index.
 */
package com.calnelio.ai.main.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.home.service.activity.MasterProductActivity;
import com.calnelio.ai.main.create.CreateContinueActivity;
import com.calnelio.ai.main.create.CreateRewriteActivity;
import com.calnelio.ai.question.fragment.NewQuestionFragment;
import com.calnelio.ai.question.fragment.ReccomendQuestionFragment;
import com.calnelio.ai.write.PaperCustomizationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务 tab: a grid of the services; the two question lists open in EMainActivity.
 */
public class HServiceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root of this layout is itself the GridView, so it is both the grid and the
        // returned view.
        GridView gridView = (GridView) inflater.inflate(R.layout.service, container, false);
        // name_arr, icon_arr and classes pair by position.
        String[] name_arr = {"导师服务", "论文定制", "论文续写", "论文改写", "推荐问答", "最新问答"};
        int[] icon_arr = {R.drawable.service_master, R.drawable.service_customization, R.drawable.service_continue,
                R.drawable.service_rewrite, R.drawable.service_recommend, R.drawable.service_new};
        // Mixes activity and fragment classes; the tap handler decides at run time which way each
        // opens.
        final Class<?>[] classes = {MasterProductActivity.class, PaperCustomizationActivity.class,
                CreateContinueActivity.class, CreateRewriteActivity.class, ReccomendQuestionFragment.class,
                NewQuestionFragment.class};
        // Each cell gets one map with the keys "text" and "image", which the adapter below binds
        // to the cell's text and image views.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < name_arr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", name_arr[i]);
            map.put("image", icon_arr[i]);
            list.add(map);
        }
        // The two key and view arrays pair by position: "text" fills R.id.text and "image" fills
        // R.id.imageView.
        gridView.setAdapter(new SimpleAdapter(getActivity(), list, R.layout.gridview_item,
                new String[]{"text", "image"}, new int[]{R.id.text, R.id.imageView}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Tests the class itself, not an instance; a Fragment subclass cannot be started
                // as an activity, so it needs the host screen.
                if (Fragment.class.isAssignableFrom(classes[position])) {
                    intent = new Intent(getActivity(), EMainActivity.class);
                    // EMainActivity reads this full class name in its onCreate to build the
                    // fragment.
                    intent.putExtra(EMainActivity.FRAGMENT, classes[position].getName());
                } else {
                    // For a class that is not a Fragment, here position 1, this starts
                    // PaperCustomizationActivity directly.
                    intent = new Intent(getActivity(), classes[position]);
                }
                startActivity(intent);
            }
        });
        return gridView;
    }

    @Override
    public String getRequestTag() {
        return HServiceFragment.class.getName();
    }
}
