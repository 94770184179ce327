// Stand-in for the EaseMob SDK's EMNotifierEvent.
package com.easemob;

public class EMNotifierEvent {
    /**
     * The SDK's enum has more events, such as EventReadAck.
     */
    public enum Event { EventNewMessage, EventOfflineMessage }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
