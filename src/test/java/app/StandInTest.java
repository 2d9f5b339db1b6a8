package app;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;

import standin.ServerStandIn;

/**
 * Starts the server stand-in on a free port for each test and sends the app's HTTP requests to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected ServerStandIn server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server pick a free port, read back with port(). The seed file is
        // reloaded for each test, so tests do not see each other's data.
        server = ServerStandIn.start(0, Paths.get("stubs/server/seed.txt"));
        // Only plain-HTTP connections follow these properties. They reach the local server
        // whatever host the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        PhoneProviders.install();// the phone's contacts and call log (empty)
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
