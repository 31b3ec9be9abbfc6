/*
 * A single callback receiving an event name and an untyped data payload.
 */
package com.landarix.reversetreasure.modular.im.interfaces;

public interface IListener {

    void onEvent(String event, Object data);

}
