package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link FeedbackAndBackupsTest} in a process of its own, as the app would start. */
public class FullBackupIsWrittenFromTheBackupScreenTest extends FeedbackAndBackupsTest {

    @Test
    public void fullBackupIsWrittenFromTheBackupScreen() {
        super.fullBackupIsWrittenFromTheBackupScreen();
    }

    @Test
    public void aBackupThatCannotBeWrittenShowsTheError() throws Exception {
        super.aBackupThatCannotBeWrittenShowsTheError();
    }

    @Test
    public void withTenRuntimeBackupsShownABackupIsStillWrittenToItsOwnFile() throws Exception {
        super.withTenRuntimeBackupsShownABackupIsStillWrittenToItsOwnFile();
    }
}
