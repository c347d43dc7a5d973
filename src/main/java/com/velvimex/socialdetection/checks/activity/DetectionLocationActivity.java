/*
 * Shows a location picker made of a header fragment and a location content fragment. The fragments
 * are added only on first creation, because after recreation the fragment manager restores them
 * itself. Back first lets the content fragment go from a city list back to the province list, and
 * finishes the screen only when no city list is shown.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.fragment.HeaderFragment;
import com.velvimex.socialdetection.checks.fragment.LocationContentFragment;

public class DetectionLocationActivity extends AppCompatActivity {

    private HeaderFragment headerFragment;
    private LocationContentFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_detection_location);
        // Adding the fragments again after a restore would put duplicates in both containers.
        if (savedInstanceState == null) {
            setupFragments();
        }
    }

    private void setupFragments() {
        addHeaderFragment();
        addContentFragment();
    }

    private void addContentFragment() {
        if (contentFragment == null) {
            contentFragment = new LocationContentFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The "location" tag is what onBackPressed uses to find this fragment, also after a
        // restore.
        transaction.add(R.id.main_fl_content, contentFragment, "location");
        transaction.commit();
    }

    private void addHeaderFragment() {
        if (headerFragment == null) {
            headerFragment = new HeaderFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The header gets no tag, since nothing looks it up.
        transaction.add(R.id.main_fl_header, headerFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        LocationContentFragment fragment = (LocationContentFragment) getSupportFragmentManager().findFragmentByTag("location");
        // With a city list open, back reloads the provinces instead of closing the screen.
        if (fragment != null && fragment.isCityListShown()) {
            fragment.reloadProvinces();
        } else {
            finish();
        }
    }

}
