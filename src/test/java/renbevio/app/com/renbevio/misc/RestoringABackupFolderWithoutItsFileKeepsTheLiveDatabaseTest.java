package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link FeedbackAndBackupsTest} in a process of its own, as the app would start. */
public class RestoringABackupFolderWithoutItsFileKeepsTheLiveDatabaseTest extends FeedbackAndBackupsTest {

    @Test
    public void restoringABackupFolderWithoutItsFileKeepsTheLiveDatabase() {
        super.restoringABackupFolderWithoutItsFileKeepsTheLiveDatabase();
    }

    @Test
    public void restoringSuchAFolderFromTheBackupScreenKeepsTheLiveDatabase() throws Exception {
        super.restoringSuchAFolderFromTheBackupScreenKeepsTheLiveDatabase();
    }

    @Test
    public void restoringABackupThatIsNoArchiveShowsTheError() throws Exception {
        super.restoringABackupThatIsNoArchiveShowsTheError();
    }
}
