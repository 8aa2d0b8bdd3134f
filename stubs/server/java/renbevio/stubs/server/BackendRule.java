/*
 * Stand-in for the app's backend (not part of the app): JUnit rule that makes sure the stand-in
 * backend (JSON server and Azurite) runs. It starts once per JVM, whatever the number of test
 * classes, and stops when the JVM exits. Use: @ClassRule public static BackendRule backend = new BackendRule();
 */
package renbevio.stubs.server;

import org.junit.rules.ExternalResource;

public class BackendRule extends ExternalResource {

    private Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start();
    }

    public Backend backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    /** A token for the given login, for tests that put a logged-in user in place without the login screen. */
    public String token(String login) {
        return backend.server().issueToken(login);
    }
}
