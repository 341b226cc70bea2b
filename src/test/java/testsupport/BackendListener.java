package testsupport;

import backend.Backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the backend stand-in once per test JVM and points AppConfig.sApiUrl at it (pom: surefire listener). */
public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        System.setProperty("shahe.api.url", Backend.start());
    }
}
