package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link BackgroundJobsTest} in a process of its own, as the app would start. */
public class ForcedEndOfWorkLeavesWhatIsSavedWhileItSendsForTheNextSendTest extends BackgroundJobsTest {

    @Test
    public void forcedEndOfWorkLeavesWhatIsSavedWhileItSendsForTheNextSend() throws Exception {
        super.forcedEndOfWorkLeavesWhatIsSavedWhileItSendsForTheNextSend();
    }
}
