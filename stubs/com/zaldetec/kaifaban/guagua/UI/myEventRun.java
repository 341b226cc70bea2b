package com.zaldetec.kaifaban.guagua.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine's event entry (it can't be had): the script UI hands the engine
 * an event name and the control's id; the stand-in keeps them in order.
 */
public class myEventRun {
    public static final List<String> events = new ArrayList<>();

    public static void run(String event, int id) {
        events.add(event + "#" + id);
    }
}
