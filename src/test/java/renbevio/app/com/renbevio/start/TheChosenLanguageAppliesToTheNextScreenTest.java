package renbevio.app.com.renbevio.start;

import org.junit.Test;

/** One job of {@link DayFlowTest} in a process of its own, as the app would start. */
public class TheChosenLanguageAppliesToTheNextScreenTest extends DayFlowTest {

    @Test
    public void theChosenLanguageAppliesToTheNextScreen() {
        super.theChosenLanguageAppliesToTheNextScreen();
    }
}
