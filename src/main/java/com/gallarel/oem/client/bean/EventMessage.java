package com.gallarel.oem.client.bean;

/**
 * EventBus message: type says what happened (6001: an order was paid, show the cloud tab again).
 */
public class EventMessage {
    private int type;
    private String msg;

    public EventMessage(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "EventMessage{type=" + type + ", msg='" + msg + "'}";
    }
}
