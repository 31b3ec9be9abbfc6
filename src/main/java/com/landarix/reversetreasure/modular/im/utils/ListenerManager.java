/*
 * Process-wide listener registry that forwards each event type and payload to every registered
 * IListener.
 */
package com.landarix.reversetreasure.modular.im.utils;

import com.landarix.reversetreasure.modular.im.interfaces.IListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    public List<IListener> listeners = new CopyOnWriteArrayList<>();
    public static ListenerManager instance;

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during dispatch
     * don't disturb the current loop.
     */
    public void dispatchEvent(String messageType, Object object) {
        for (IListener listener : listeners) {
            listener.onEvent(messageType, object);
        }
    }
}
