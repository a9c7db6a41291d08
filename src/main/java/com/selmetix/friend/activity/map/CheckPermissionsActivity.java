package com.selmetix.friend.activity.map;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;

/**
 * Base of the map screens: asks for the location permissions the first time the screen shows and
 * calls reStartLocation once they are granted.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {
    private boolean needCheck = true;

    /**
     * Starts locating again after the permissions were granted.
     */
    protected abstract void reStartLocation();

    @Override
    protected void onResume() {
        super.onResume();
        if (needCheck) {
            needCheck = false;
            // Uses request code 0 (BaseActivity.checkPermissions).
            checkPermissions(ImApp.locationPermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showDialog("定位需要开启位置权限");
                return;
            }
        }
        reStartLocation();
    }
}
