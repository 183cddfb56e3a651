/*
 * Opens the article detail fragment in EMainActivity without the caller naming it.
 */
package com.calnelio.ai.home;

import android.os.Bundle;

import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.experience.fragment.ArticleDetailFragment;

/**
 * Shows the article whose id the intent holds.
 */
public class BaseDetailActivity extends EMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads this extra to choose the fragment.
        getIntent().putExtra(FRAGMENT, ArticleDetailFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
