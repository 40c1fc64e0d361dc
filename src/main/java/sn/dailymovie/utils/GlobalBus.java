package sn.dailymovie.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The one EventBus of the app.
 */
public class GlobalBus {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
