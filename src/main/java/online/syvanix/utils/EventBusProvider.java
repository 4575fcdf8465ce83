/*
 * Returns EventBus's default instance, caching it in a static field on the first call.
 */
package online.syvanix.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusProvider {
    private static EventBus bus;

    public static EventBus getBus(){
        if(bus==null) bus = EventBus.getDefault();
        return bus;
    }
}
