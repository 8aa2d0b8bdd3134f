package renbevio.app.com.renbevio.sync;

import org.junit.Test;

/** One job of {@link LoadScreenTest} in a process of its own, as the app would start. */
public class ManualSyncReceiveReloadsEverythingFromTheServerTest extends LoadScreenTest {

    @Test
    public void manualSyncReceiveReloadsEverythingFromTheServer() {
        super.manualSyncReceiveReloadsEverythingFromTheServer();
    }
}
