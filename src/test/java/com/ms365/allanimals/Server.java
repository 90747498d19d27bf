/*
 * Gives the tests two helpers. start clears Picasso's kept instance, writes the data string to a
 * temporary file and serves that file through AnimalsServer. waitFor polls a condition while it
 * advances the main looper.
 */
package com.ms365.allanimals;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.squareup.picasso.Picasso;

import host.AnimalsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on the port that the build gives the app, with a test's own data,
 * and waits for the app's background work.
 */
class Server {

    static AnimalsServer start(String data) throws Exception {
        // Picasso keeps its first instance, with an earlier test's application, for the JVM.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // Clearing the static field makes the next Picasso.with call build a new instance for the
        // current application.
        picasso.set(null, null);
        File file = File.createTempFile("animals", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The port comes from the allanimals.base_url system property, which must be set and must
        // name a port, or getPort gives -1.
        AnimalsServer server = new AnimalsServer(URI.create(System.getProperty("allanimals.base_url")).getPort(), file.getPath());
        server.start();
        return server;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds, each moving looper time by 100 ms and sleeping 20 ms so background
        // threads can progress: at least 5 seconds of real time and 25 seconds of looper time in
        // all.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checks the condition once more, so a timeout fails the test.
        assertTrue(done.call());
    }
}
