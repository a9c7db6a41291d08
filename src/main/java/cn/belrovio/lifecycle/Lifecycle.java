/*
 * Registration contract using Glide's LifecycleListener, not this package's same-named interface.
 */
package cn.belrovio.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

public interface Lifecycle {

    void addListener(LifecycleListener listener);

}
