package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link BackgroundJobsTest} in a process of its own, as the app would start. */
public class ForcedEndOfWorkRetriesInAnHourWhenAnUploadFailsTest extends BackgroundJobsTest {

    @Test
    public void forcedEndOfWorkRetriesInAnHourWhenAnUploadFails() {
        super.forcedEndOfWorkRetriesInAnHourWhenAnUploadFails();
    }
}
