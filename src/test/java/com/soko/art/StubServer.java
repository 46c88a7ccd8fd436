package com.soko.art;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in site (stubs/server.py) on the port of the server setting, and waits for the
 * app's answers, which arrive on the main looper.
 */
public class StubServer {

    public static Process start() throws Exception {
        // Uses the same server property as Config.SERVER, so the app and the script agree on the
        // port.
        URI server = URI.create(System.getProperty("server"));
        Process process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(server.getPort()))
                .inheritIO().start();
        // 100 tries × 50 ms gives the script about 5 s to accept connections.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket(server.getHost(), server.getPort())) {
                // A successful connect proves the port is listening; the socket is closed on
                // return.
                return process;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("the stand-in site did not start");
    }

    public static void stop(Process process) throws InterruptedException {
        // Null-safe, so @After still works in tests that never start the server.
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    /**
     * Runs the main looper until done holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 × 50 ms gives about 10 s. Each idle runs the callbacks posted to the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }
}
