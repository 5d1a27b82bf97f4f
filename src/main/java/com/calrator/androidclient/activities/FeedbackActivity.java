/*
 * Hosts a feedback form fragment under a toolbar, and tapping the floating action button asks that
 * fragment to submit. The fragment is added only on first creation, because after recreation the
 * fragment manager restores the one already in the container.
 */
package com.calrator.androidclient.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.socialnetworkvpn.R;

import unnamed.FeedbackFragment;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    public FeedbackActivity() {
        new FeedbackSender(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_fab) {
            FeedbackFragment feedbackFragment =
                    (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.feedback_fragment);
            // The fragment is looked up by its container id. If none is attached, the tap does
            // nothing.
            if (feedbackFragment != null) {
                feedbackFragment.submit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_activity_feedback_content);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(R.id.feedback_fragment, new FeedbackFragment());

            ft.commit();
        }

        FloatingActionButton fab = findViewById(R.id.feedback_fab);
        if (fab != null) {
            fab.setOnClickListener(this);
        }

        setupToolbar(R.id.feedback_toolbar);
    }
}
