/*
 * Carries one load or upload progress event. typeResult holds one of the code constants below, and
 * title, message, percentage, a restart flag, a dialog flag and an optional exception come with
 * it. Builder creates an event and leaves any field that is not set at its default.
 */
package renbevio.app.com.renbevio.main.model;

public class LoadEventHandler {

    /**
     * The codes fall into three groups: load stages and dialogs from 1 to 10, upload events 11 and
     * 12, and commands 99 and 100. None of them is 0.
     */
    public static final int LOAD_STARTED = 1;
    public static final int SHOW_SYNC_TIME_DIALOG = 2;
    public static final int LOAD_DISMISS = 3;
    public static final int GET_VERSION_CODE = 4;
    public static final int SHOW_CUSTOM_DIALOG_ERROR = 5;
    public static final int LOAD_ERROR = 6;
    public static final int SHOW_DIALOG_LOAD_FILE = 7;
    public static final int LOAD_FINISH = 10;

    public static final int UPLOAD_STARTED = 11;
    public static final int UPLOAD_FINISH = 12;


    public static final int COMMAND_LOAD = 99;
    public static final int PRESS_CANCEL = 100;

    private int typeResult;
    private String title;
    private String message;
    private int percentage;
    private boolean needRestart;
    private boolean showFinishingDialog;
    private Exception exception;

    public LoadEventHandler(int typeResult, String title, String message, int percentage, boolean needRestart, boolean showFinishingDialog, Exception exception) {
        this.typeResult = typeResult;
        this.title = title;
        this.message = message;
        this.percentage = percentage;
        this.needRestart = needRestart;
        this.showFinishingDialog = showFinishingDialog;
        this.exception = exception;
    }

    public int getTypeResult() {
        return typeResult;
    }

    public void setTypeResult(int typeResult) {
        this.typeResult = typeResult;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public boolean isNeedRestart() {
        return needRestart;
    }

    public void setNeedRestart(boolean needRestart) {
        this.needRestart = needRestart;
    }

    public boolean isShowFinishingDialog() {
        return showFinishingDialog;
    }

    public void setShowFinishingDialog(boolean showFinishingDialog) {
        this.showFinishingDialog = showFinishingDialog;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder fields that are not set keep their defaults, so an event built without typeResult
     * has code 0, which matches none of the constants.
     */
    public static class Builder {
        private int typeResult;
        private String title;
        private String message;
        private int percentage;
        private boolean needRestart;
        /**
         * This value becomes showFinishingDialog on the built event.
         */
        private boolean showFinishimgDialog;
        private Exception exception;

        public Builder(){

        }

        public Builder typeResult(int typeResult) {
            this.typeResult = typeResult;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder percentage(int percentage) {
            this.percentage = percentage;
            return this;
        }

        public Builder needRestart(boolean needRestart) {
            this.needRestart = needRestart;
            return this;
        }

        public Builder showFinishimgDialog(boolean showFinishimgDialog) {
            this.showFinishimgDialog = showFinishimgDialog;
            return this;
        }

        public Builder exception(Exception exception) {
            this.exception = exception;
            return this;
        }

        /**
         * Arguments go in constructor order; swapping same-typed positions, such as title and
         * message, would pass silently.
         */
        public LoadEventHandler build() {
            return new LoadEventHandler(typeResult, title, message, percentage, needRestart, showFinishimgDialog, exception);
        }
    }
}
