/*
 * The "mine" tab: five entries, each starting its own screen. The entry views and the screen
 * classes are matched by position in two parallel arrays, so adding an entry means adding to both
 * at the same index.
 */
package com.calnelio.ai.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseFragment;
import com.calnelio.ai.navigation.FeedbackActivity;
import com.calnelio.ai.personal.activity.PMessageActivity;
import com.calnelio.ai.personal.activity.PMyOrderActivity;
import com.calnelio.ai.webview.WebActivity;

/**
 * 我的 tab: the user's orders and messages, the notice page, feedback and about.
 */
public class HMineFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine, container, false);
        // Entries pair with classes by index. WebActivity without a URL shows the notice page.
        int[] ids = {R.id.mineOrder, R.id.mineMessage, R.id.mineNotice, R.id.mineFeedback, R.id.mineAbout};
        // Must stay the same length as ids; an extra id with no class here would throw when the
        // loop binds it.
        final Class<?>[] classes = {PMyOrderActivity.class, PMessageActivity.class, WebActivity.class,
                FeedbackActivity.class, AboutActivity.class};
        // Binds each entry view to a listener; the first id starts PMyOrderActivity, the last
        // AboutActivity.
        for (int i = 0; i < ids.length; ++i) {
            // The loop counter changes each pass, so the anonymous listener needs this fixed copy
            // to keep its own index.
            final int finalI = i;
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is read at tap time, when the fragment is attached.
                    startActivity(new Intent(getActivity(), classes[finalI]));
                }
            });
        }
        return view;
    }

    @Override
    public String getRequestTag() {
        return HMineFragment.class.getName();
    }
}
