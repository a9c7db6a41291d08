/*
 * Three lifecycle callbacks, separate from Glide's identically named listener type.
 */
package cn.belrovio.lifecycle;

/**
 * Fragment和Activity的生命周期接口.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
