/*
 * Event object reporting the end of a background sync; the no-argument constructor marks success,
 * and the other stores a message object that getMessage returns.
 */
package renbevio.app.com.renbevio.main.events.responses;

public class BackgroundSyncFinishedEvent {

    public BackgroundSyncFinishedEvent() {
        success = true;
    }

    public BackgroundSyncFinishedEvent(boolean success, Object message) {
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
