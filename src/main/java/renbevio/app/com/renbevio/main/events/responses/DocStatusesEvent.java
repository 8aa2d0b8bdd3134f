/*
 * Event object for document statuses; the no-argument constructor marks success, and the other
 * keeps a message object that getMessage returns.
 */
package renbevio.app.com.renbevio.main.events.responses;

public class DocStatusesEvent {

    public DocStatusesEvent() {
        success = true;
    }

    public DocStatusesEvent(boolean success, Object message) {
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
