package renbevio.app.com.renbevio.start;

import org.junit.Test;

/** One job of {@link DayFlowTest} in a process of its own, as the app would start. */
public class TheMainScreenLinksThePolicyAndAsksBeforeExitTest extends DayFlowTest {

    @Test
    public void theMainScreenLinksThePolicyAndAsksBeforeExit() {
        super.theMainScreenLinksThePolicyAndAsksBeforeExit();
    }
}
