/*
 * Hosts one fragment chosen at run time: the "fragment" extra holds a class name, which the
 * fragment factory turns into an instance placed over the whole content area. Its fragments read
 * their article id back through getArticleId.
 */
package com.calnelio.ai.experience;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calnelio.ai.base.BaseActivity;

/**
 * Shows the fragment whose class the intent names; the detail fragments read the article id from
 * the intent too.
 */
public class EMainActivity extends BaseActivity {

    public static final String FRAGMENT = "fragment";
    public static final String ARTICLE_ID = "articleId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself; building a new one
        // then would replace it and lose its state.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            // The extra must be the full name of a Fragment class; the default factory builds it
            // with its no-argument constructor.
            Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(),
                    getIntent().getStringExtra(FRAGMENT));
            // Replaces into android.R.id.content, so this screen needs no layout of its own.
            manager.beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    public String getArticleId() {
        return getIntent().getStringExtra(ARTICLE_ID);
    }

    @Override
    public String getRequestTag() {
        return EMainActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
