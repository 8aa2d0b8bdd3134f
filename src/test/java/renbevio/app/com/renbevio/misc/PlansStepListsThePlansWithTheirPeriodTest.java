package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link InfoScreensTest} in a process of its own, as the app would start. */
public class PlansStepListsThePlansWithTheirPeriodTest extends InfoScreensTest {

    @Test
    public void plansStepListsThePlansWithTheirPeriod() {
        super.plansStepListsThePlansWithTheirPeriod();
    }
}
