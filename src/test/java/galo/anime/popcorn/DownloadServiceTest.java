/*
 * Runs the download service against a local HTTP server that stalls its first full transfer
 * halfway until the test opens a gate, so each test can act on the notification while a download
 * is still running. A test starts the service with a start intent and idles the main looper until
 * the notification reaches a state. It presses buttons by inflating the notification's views and
 * delivering the intent they start back to the same service controller. The gate, server and
 * controller are per-test fields, and tearDown opens the gate before it stops the server.
 */
package galo.anime.popcorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.network.model.Movix;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.activities.MainActivity;
import com.facebook.m.utils.DownloadNotification;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Matches the status line while the transfer is stalled, e.g. "32.0 KB / 64.0 KB (50%)". The
     * total is always 64.0 KB because body holds 65536 bytes.
     */
    private static final String PROGRESS = "\\d+\\.\\d KB / 64\\.0 KB \\(\\d+%\\)";

    /**
     * Holds 65536 bytes. setUp fills it with 7 and sets the last byte to 9, so a tail written from
     * the wrong offset moves the 9 and fails the array comparison.
     */
    private final byte[] body = new byte[64 * 1024];
    /**
     * One-shot: once counted down, every later await in the handler returns at once, so only
     * transfers that wait before the release are held.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private Application app;
    private HttpServer server;
    private ServiceController<DownloadService> controller;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Gives the files directory filesystem stats of 1024 blocks (total, free and available),
        // so a space lookup on it returns figures under Robolectric.
        ShadowStatFs.registerStats(app.getFilesDir(), 1024, 1024, 1024);
        Arrays.fill(body, (byte) 7);
        body[body.length - 1] = 9;
        // Port 0 lets the system pick a free loopback port, which start() reads back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A thread pool rather than the default single dispatcher thread, so a handler parked on
        // the gate does not hold back the next request, such as a resume.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/missing.mp4", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/movie.mp4", exchange -> {
            // Serves byte ranges; the first full transfer sends its first half slowly, then waits for the gate.
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = body.length - 1;
            if (range != null) {
                // The -1 limit keeps an empty last element: "bytes=32768-" splits to ["32768",
                // ""], so bounds[1] exists and end stays at 65535.
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) end = Integer.parseInt(bounds[1]);
                // For that example the header reads "bytes 32768-65535/65536".
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            if (exchange.getRequestMethod().equals("HEAD")) {
                // HEAD gets only the headers; -1 means no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            // Sends 206 for a range and 200 otherwise. The length is the inclusive span, e.g.
            // 65535 - 32768 + 1 = 32768.
            exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                int half = body.length / 2;
                // Only a request that starts at byte 0 and reaches past the midpoint is slowed: 16
                // chunks of 2048 bytes, 100 ms apart, take about 1.6 s for the first 32768 bytes.
                if (start == 0 && end > half) {
                    for (int offset = 0; offset < half; offset += 2048) {
                        out.write(body, offset, 2048);
                        out.flush();
                        Thread.sleep(100);
                    }
                    // Waits at most 10 s for the test; if the wait runs out, the rest is still
                    // sent.
                    gate.await(10, TimeUnit.SECONDS);
                    // The first half is already out, so the final write sends only bytes 32768
                    // onward.
                    start = half;
                }
                out.write(body, start, end - start + 1);
            } catch (IOException | InterruptedException e) {
                // the app closed the connection: a pause or a stop
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Opening the gate first lets any handler still parked on it finish, instead of holding a
        // thread for up to 10 s.
        gate.countDown();
        server.stop(0);
    }

    private void start(String path) {
        FilePlayer filePlayer = new FilePlayer(new Movix("Big Movie", 2020, null, false, 0, 0), "1080p",
                "http://127.0.0.1:" + server.getAddress().getPort() + path);
        controller = Robolectric.buildService(DownloadService.class, DownloadService.getIntentStart(app, filePlayer));
        // No flags and start id 1; press() later delivers with start id 2.
        controller.create().startCommand(0, 1);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s of wall time, which covers the roughly 1.6 s slow half plus the
        // notification updates.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // the clock moves on as it idles, so okdownload's callback interval passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets the server and download threads move on between idles.
            Thread.sleep(20);
        }
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private Notification downloading() {
        return notifications().getNotification(DownloadNotification.NOTIFICATION_DOWNLOADING_ID);
    }

    private boolean downloadingSays(int textRes) {
        Notification notification = downloading();
        // Returns false while no downloading notification is posted, so it can be polled before
        // the service posts one and after it removes it.
        return notification != null
                && app.getString(textRes).contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private View shown() {
        // Inflates the notification's expanded layout into a throwaway parent, so its views can be
        // looked up and clicked.
        return downloading().bigContentView.apply(app, new FrameLayout(app));
    }

    /** Taps a button of the download notification and hands what it sends to the service, as Android does. */
    private void press(int buttonId) {
        shown().findViewById(buttonId).performClick();
        // The click only records a service start. Delivering that intent to the same controller as
        // start id 2 is what makes the service react.
        Intent sent = shadowOf(app).getNextStartedService();
        controller.withIntent(sent).startCommand(0, 2);
    }

    private File downloadedFile() {
        return new File(app.getFilesDir(), "movie.mp4");
    }

    @Test
    public void downloadRunsToTheEndAndPostsTheDownloadedNotification() throws Exception {
        start("/movie.mp4");
        // The server is stalled at the halfway gate here, so the notification is caught
        // mid-download.
        idleUntil(() -> downloadingSays(core.sdk.R.string.downloading));
        View running = shown();
        assertEquals(View.VISIBLE, running.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.actionPause).getVisibility());
        String status = ((TextView) running.findViewById(R.id.downloadProgressStatus)).getText().toString();
        assertTrue(status, status.matches(PROGRESS));

        // Releasing the gate lets the stalled transfer send its second half.
        gate.countDown();
        idleUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertArrayEquals(body, Files.readAllBytes(downloadedFile().toPath()));
        assertNull(downloading());
        // get(0) relies on the downloaded notification being the only one left once the
        // downloading one is gone.
        Notification downloaded = notifications().getAllNotifications().get(0);
        assertEquals("Big Movie (2020)", downloaded.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Video downloaded (1080p)", downloaded.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pauseThenResumeCompletesTheFile() throws Exception {
        start("/movie.mp4");
        idleUntil(() -> downloadingSays(core.sdk.R.string.downloading));
        press(R.id.actionPause);
        idleUntil(() -> downloadingSays(R.string.download_paused));
        assertEquals(View.VISIBLE, shown().findViewById(R.id.actionResume).getVisibility());
        // The gate is opened before resuming, so no transfer is held when the download continues.
        gate.countDown();

        press(R.id.actionResume);
        idleUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertArrayEquals(body, Files.readAllBytes(downloadedFile().toPath()));
    }

    @Test
    public void cancelRemovesTheNotificationAndEndsTheService() throws Exception {
        start("/movie.mp4");
        idleUntil(() -> downloadingSays(core.sdk.R.string.downloading));
        press(R.id.actionCancel);
        // Both checks run with no idling, so the cancel removes the notification and stops the
        // service within the start command itself.
        assertNull(downloading());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Letting the stalled transfer run on and then draining the looper checks that nothing
        // arriving after the cancel posts the notification again.
        gate.countDown();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(downloading());
    }

    @Test
    public void failingAddressShowsTheFailedState() throws Exception {
        start("/missing.mp4");
        // The server answers 404, so the notification turns to the failed text and the service
        // still stops itself.
        idleUntil(() -> downloadingSays(R.string.download_failed));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void tappingTheNotificationOpensTheDownloadingPage() throws Exception {
        // The notification's app intent, replayed through the splash screen before any download
        // has started, shows the empty-downloads text.
        Intent idle = shadowOf(DownloadNotification.getPendingIntentApp(app)).getSavedIntent();
        TextView nothing = Screens.startMain(idle).findViewById(R.id.content);
        assertEquals(app.getString(R.string.no_downloading), nothing.getText().toString());

        start("/movie.mp4");
        idleUntil(() -> downloadingSays(core.sdk.R.string.downloading));
        MainActivity main = Screens.startMain(shadowOf(downloading().contentIntent).getSavedIntent());
        String page = ((TextView) main.findViewById(R.id.content)).getText().toString();
        // The page lists title with year, quality, and then the same progress line as the
        // notification, one per line.
        assertTrue(page, page.matches("Big Movie \\(2020\\)\n1080p\n" + PROGRESS));
    }
}
