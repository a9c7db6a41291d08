/*
 * Posts events to the default EventBus: refresUpdate sends an UpdateEvent carrying the given
 * ratio, and refresWelcome posts a WelcomeEvent built with 0.
 */
package cn.belrovio.event;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {
    private static final String TAG = "EventUtils";

    public static void refresUpdate(int radio) {
        EventBus.getDefault().post(new UpdateEvent(radio));
    }

    public static void refresWelcome() {
        EventBus.getDefault().post(new WelcomeEvent(0));
    }

    public static final String CHANGE_VIEW_PAGER = "CHANGE_VIEW_PAGER";


}
