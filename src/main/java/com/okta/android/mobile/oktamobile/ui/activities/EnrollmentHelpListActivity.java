package com.okta.android.mobile.oktamobile.ui.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.widget.EnrollmentHelpListAdapter;
import com.okta.android.mobile.oktamobile.ui.widget.EnrollmentHelpListItems;

/**
 * A help page opened from EnrollmentHelpMainActivity: a titled list of help items.
 */
abstract class EnrollmentHelpListActivity extends AppCompatActivity {

    private final int titleId;
    private final EnrollmentHelpListItems[] items;

    EnrollmentHelpListActivity(int titleId, EnrollmentHelpListItems... items) {
        this.titleId = titleId;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own toolbar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_enrollment_help_list);

        Toolbar toolbar = findViewById(R.id.enrollment_help_toolbar);
        toolbar.setTitle(titleId);
        toolbar.setNavigationOnClickListener(view -> finish());

        ListView listView = findViewById(R.id.enrollment_help_list);
        listView.setAdapter(new EnrollmentHelpListAdapter(this, items));
    }

    @Override
    public void finish() {
        super.finish();
        // Slides back out to the right, the reverse of how EnrollmentHelpMainActivity opened it.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
