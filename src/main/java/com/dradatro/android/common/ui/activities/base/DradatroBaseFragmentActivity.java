package com.dradatro.android.common.ui.activities.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;

import app.ui.TrackingReporter;

/**
 * Base of the app's activities: a toolbar as action bar above the activity's content.
 */
public abstract class DradatroBaseFragmentActivity extends AppCompatActivity {
    /** The activity's own content, below the toolbar. */
    protected View contentLayout;
    private Toolbar toolbar;

    /** Shows the layout below the toolbar, which becomes the action bar. */
    protected void setContentLayout(int layoutResId) {
        setContentView(R.layout.activity_toolbar_container);
        ViewGroup container = (ViewGroup) findViewById(R.id.activity_toolbar_container_content);
        contentLayout = LayoutInflater.from(this).inflate(layoutResId, container, true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** The fragment the drawer shows; none here. */
    public Fragment getCurrentDrawerFragment() {
        return null;
    }

    public TrackingReporter getTrackingReporter() {
        return ProjectConfiguration.getInstance().getTrackingReporter();
    }
}
