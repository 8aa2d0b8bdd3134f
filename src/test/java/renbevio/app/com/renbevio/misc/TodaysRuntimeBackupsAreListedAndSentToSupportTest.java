package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link FeedbackAndBackupsTest} in a process of its own, as the app would start. */
public class TodaysRuntimeBackupsAreListedAndSentToSupportTest extends FeedbackAndBackupsTest {

    @Test
    public void todaysRuntimeBackupsAreListedAndSentToSupport() throws Exception {
        super.todaysRuntimeBackupsAreListedAndSentToSupport();
    }
}
