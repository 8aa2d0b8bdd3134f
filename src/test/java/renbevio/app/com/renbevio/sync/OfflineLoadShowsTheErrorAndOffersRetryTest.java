package renbevio.app.com.renbevio.sync;

import org.junit.Test;

/** One job of {@link LoadScreenTest} in a process of its own, as the app would start. */
public class OfflineLoadShowsTheErrorAndOffersRetryTest extends LoadScreenTest {

    @Test
    public void offlineLoadShowsTheErrorAndOffersRetry() {
        super.offlineLoadShowsTheErrorAndOffersRetry();
    }

    @Test
    public void aMistypedPasswordKeepsTheTokenForTheNextSync() {
        super.aMistypedPasswordKeepsTheTokenForTheNextSync();
    }
}
