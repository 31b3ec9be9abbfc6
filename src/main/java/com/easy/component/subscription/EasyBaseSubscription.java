package com.easy.component.subscription;

/**
 * Base of the events posted on the EventBus: a type and a payload.
 */
public class EasyBaseSubscription {
    public int status;
    public Object data;

    public EasyBaseSubscription(Object data) {
        this.data = data;
    }

    public EasyBaseSubscription(int status, Object data) {
        this.status = status;
        this.data = data;
    }
}
