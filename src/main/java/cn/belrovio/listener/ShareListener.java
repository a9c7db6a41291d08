/*
 * Single share callback receiving a SnsPlatform and a SHARE_MEDIA value.
 */
package cn.belrovio.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareListener {
    void share(SnsPlatform snsPlatform, SHARE_MEDIA vxsp);
}
