package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link FeedbackAndBackupsTest} in a process of its own, as the app would start. */
public class ReportNeedsTitleAndTextAndCarriesTheGpsFixTest extends FeedbackAndBackupsTest {

    @Test
    public void reportNeedsTitleAndTextAndCarriesTheGpsFix() {
        super.reportNeedsTitleAndTextAndCarriesTheGpsFix();
    }
}
