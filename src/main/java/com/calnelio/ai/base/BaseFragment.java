package com.calnelio.ai.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments; they run in a BaseActivity, which logs and holds the user id.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getRequestTag();

    public void log(String info) {
        ((BaseActivity) getActivity()).log(info);
    }

    public String getUserId() {
        return ((BaseActivity) getActivity()).getUserId_2();
    }
}
