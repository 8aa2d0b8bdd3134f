/*
 * Stand-in for the app's backend (not part of the app): JUnit rule that makes sure the stand-in
 * backend (JSON server and Azurite) runs. It starts once per JVM, whatever the number of test
 * classes and Robolectric sandboxes, and stops when the JVM exits. Works as @Rule or @ClassRule
 * (a copy of the rule that JUnit never started, as in a sandbox, starts or finds the backend on
 * first use). Each test it wraps starts from the seed data. Use: @Rule public BackendRule backend = new BackendRule();
 */
package renbevio.stubs.server;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import org.junit.rules.ExternalResource;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class BackendRule extends ExternalResource {

    private Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start();
        // the seed's dates are today's: a test that could run over midnight starts in the new day
        LocalTime now = LocalTime.now();
        if (now.isAfter(LocalTime.of(23, 57))) {
            Thread.sleep(Duration.between(now, LocalTime.MAX).toMillis() + 1000);
        }
        backend.reset();
    }

    private Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start();
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in backend did not start", e);
            }
        }
        return backend;
    }

    /** Copies of the rows the stand-in holds in a table (what it was seeded with and sent). */
    public List<ObjectNode> rows(String table) {
        return backend().rows(table);
    }

    /** Puts a row into a table of the stand-in, merging it into the row with the same keys. */
    public void put(String table, ObjectNode row, String... keys) {
        backend().put(table, row, keys);
    }

    /** Whether the stand-in time server answers (a time server out of reach when not); each test starts with it answering. */
    public void timeServerAnswers(boolean answers) {
        backend().timeServerAnswers(answers);
    }

    /** A login token for the given login, for tests that put a logged-in user in place without the login screen. */
    public String token(String login) {
        return backend().token(login);
    }
}
