/*
 * Shows a fixed screen whose only behavior is inflating activity_test_as_layout on create.
 */
package com.selmetix.friend.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;

public class TestAsActivity extends BaseActivity {

    private String TAG = TestAsActivity.class.getSimpleName();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_as_layout);

    }

}
