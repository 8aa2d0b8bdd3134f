/*
 * Event signalling updated remains; the no-argument constructor marks success, while the message
 * constructor leaves success false and keeps the message.
 */
package renbevio.app.com.renbevio.main.events.responses;

public class RemainsUpdatedEvent {

    public RemainsUpdatedEvent() {
        success = true;
    }

    public RemainsUpdatedEvent( Object message) {
        this.success = false;
        this.message = message;
    }

    private boolean success = false;
    private Object message;

    public boolean isSuccess() {
        return success;
    }

    public Object getMessage() {
        return message;
    }
}
