/*
 * Tests SSNetWorking with its OkHttp client against a local HttpServer, which is started fresh
 * before each test on a free loopback port. Each context scripts one server behaviour: echoing the
 * query and cookie, a sized or chunked binary body, two-line text, a body cut short, and a reply
 * held on a latch. Callbacks only record what they receive. AppRunner.await runs the main looper
 * until a finished or complete flag is set, and the assertions then read the recorded fields. The
 * client helper sets a timeout of 500, enables cookies and takes an optional log list.
 */
package com.ixrelin.sdk.ssnetworking;

import static com.norvetra.ex.AppRunner.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrelin.sdk.ssnetworking.callback.Callback;
import com.ixrelin.sdk.ssnetworking.callback.DownloadProgressCallback;
import com.ixrelin.sdk.ssnetworking.callback.StringCallback;
import com.ixrelin.sdk.ssnetworking.client.okhttp.OkHttpClient;
import com.ixrelin.sdk.ssnetworking.request.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SSNetWorkingTest {

    /**
     * The payload for /file and /chunked, compared byte for byte after each download. Each byte is
     * its index truncated, so the content repeats every 256 bytes.
     */
    private final byte[] file = new byte[50000];
    /**
     * Holds every /slow handler; stopServer counts it down so those handler threads can return.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < file.length; i++) file[i] = (byte) i;
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool runs each exchange on its own thread, so a /slow handler blocked on the
        // latch does not hold up other contexts.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/hello", x -> {
            // This is null when no Cookie header is sent, and the first request's expected reply
            // contains it as the text null.
            String cookie = x.getRequestHeaders().getFirst("Cookie");
            x.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
            reply(x, "text/plain", ("hello " + x.getRequestURI().getQuery() + " " + cookie).getBytes("UTF-8"));
        });
        server.createContext("/file", x -> reply(x, "application/octet-stream", file));
        server.createContext("/chunked", x -> { // no length sent: chunked
            x.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // A length of 0 makes the server use chunked encoding, so the client receives no
            // Content-Length.
            x.sendResponseHeaders(200, 0);
            try (OutputStream out = x.getResponseBody()) {
                out.write(file);
            }
        });
        server.createContext("/lines", x -> reply(x, "text/plain", "first line\nsecond line".getBytes("UTF-8")));
        server.createContext("/cut", x -> { // the connection breaks after the first bytes of 1000
            x.getResponseHeaders().add("Content-Type", "text/plain");
            // It announces 1000 bytes but writes the 9 of "only part" and closes, so the client's
            // body ends early.
            x.sendResponseHeaders(200, 1000);
            x.getResponseBody().write("only part".getBytes("UTF-8"));
            x.getResponseBody().flush();
            x.close();
        });
        server.createContext("/slow", x -> {
            try {
                // This blocks until stopServer releases the latch, so no reply arrives while a
                // test is waiting.
                release.await();
            } catch (InterruptedException ignored) {
            }
            reply(x, "text/plain", "late".getBytes("UTF-8"));
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(HttpExchange x, String type, byte[] body) throws IOException {
        x.getResponseHeaders().add("Content-Type", type);
        // The exact length is sent as Content-Length, unlike /chunked.
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        // Releasing the latch before stopping lets any held /slow handler finish instead of
        // staying blocked.
        release.countDown();
        server.stop(0);
    }

    /** Downloads base + path into dir/name and waits for it to complete; the progress it reported. */
    private List<Float> download(SSNetWorking net, String path, File dir, String name) {
        List<Float> progress = new ArrayList<>();
        // Single-element arrays let the anonymous callback set values that this method reads after
        // await.
        boolean[] complete = new boolean[1];
        net.enqueue(new Request.Builder().url(base + path).build(), new DownloadProgressCallback(dir.getPath(), name) {
            @Override public void onProgress(float p) { progress.add(p); }
            @Override public void onComplete() { complete[0] = true; }
            @Override public void onResponse(File response) { }
            @Override public void onError(Error error) { throw new AssertionError(error.mType); }
        });
        await(() -> complete[0]);
        return progress;
    }

    private SSNetWorking client(List<String> log) {
        // A null log passes null to enableLog; otherwise every log line is appended to the list.
        return new SSNetWorking.Builder().setClient(new OkHttpClient(RuntimeEnvironment.getApplication()))
                .setTimeOut(500).enableCookies(true).enableLog(log == null ? null : log::add).build();
    }

    static class Text extends StringCallback {
        /**
         * The callbacks write these fields, and the tests read them after awaiting finished.
         */
        String response;
        Error error;
        boolean finished;

        @Override public void onResponse(String response) { this.response = response; }
        @Override public void onError(Error error) { this.error = error; }
        @Override public void onFinish() { finished = true; }
    }

    @Test
    public void getSendsParamsAndKeepsCookiesAndDownloadReportsProgress() throws Exception {
        List<String> log = new ArrayList<>();
        SSNetWorking net = client(log);
        // The space in "a b" is form-encoded as a+b, as both the reply and the log line below
        // show.
        Request get = new Request.Builder().url(base + "/hello").params(new HttpParams().addParams("name", "a b")).build();
        Text first = new Text();
        net.enqueue(get, first);
        await(() -> first.finished);
        // The first request carries no cookie. The server's Set-Cookie is kept because cookies are
        // enabled, so the second identical request sends sid=42.
        assertEquals("hello name=a+b null", first.response);
        assertTrue(log.toString(), log.contains("--> GET " + base + "/hello?name=a+b"));

        Text second = new Text();
        net.enqueue(get, second);
        await(() -> second.finished);
        assertEquals("hello name=a+b sid=42", second.response);

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        List<Float> progress = download(net, "/file", dir, "f.bin");
        assertArrayEquals(file, Files.readAllBytes(new File(dir, "f.bin").toPath()));
        // More than two reports, the first of them below 1, show that progress arrived in steps;
        // the last report must be exactly 1.
        assertTrue(progress.toString(), progress.size() > 2 && progress.get(0) < 1f);
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
    }

    /** A download the server sends without a length is saved whole, and no progress outside 0..1 is reported. */
    @Test
    public void aDownloadOfUnknownLengthReportsNoProgressOutsideZeroToOne() throws Exception {
        SSNetWorking net = client(null);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        List<Float> progress = download(net, "/chunked", dir, "c.bin");
        assertArrayEquals(file, Files.readAllBytes(new File(dir, "c.bin").toPath()));
        for (float p : progress) {
            // With no Content-Length there is no total to divide by. Any number of reports,
            // including none, passes as long as each lies within 0 to 1.
            assertTrue(progress.toString(), p >= 0f && p <= 1f);
        }
    }

    /**
     * A body cut off while it is read, and a reply the callback can't parse, are PARSE errors with no response;
     * a text of two lines comes whole.
     */
    @Test
    public void aCutOffBodyAndAnUnparsableReplyAreParseErrorsAndTextComesWhole() {
        SSNetWorking net = client(null);
        Text cut = new Text();
        net.enqueue(new Request.Builder().url(base + "/cut").build(), cut);
        await(() -> cut.finished);
        assertNull(cut.response);
        // The body that ended early is reported through onError as a PARSE error, and onResponse
        // is never called.
        assertEquals(ErrorType.PARSE, cut.error.mType);

        Integer[] number = new Integer[1];
        Error[] error = new Error[1];
        boolean[] finished = new boolean[1];
        net.enqueue(new Request.Builder().url(base + "/hello").build(), new Callback<Integer>() {
            @Override public Integer parseResponse(InputStream in, long length) throws IOException {
                // The /hello text begins with "hello ", so Integer.valueOf throws; the client
                // reports that exception from parseResponse as PARSE.
                return Integer.valueOf(new String(in.readAllBytes(), "UTF-8"));
            }
            @Override public void onResponse(Integer response) { number[0] = response; }
            @Override public void onError(Error e) { error[0] = e; }
            @Override public void onFinish() { finished[0] = true; }
        });
        await(() -> finished[0]);
        assertNull(number[0]);
        assertEquals(ErrorType.PARSE, error[0].mType);

        Text lines = new Text();
        net.enqueue(new Request.Builder().url(base + "/lines").build(), lines);
        await(() -> lines.finished);
        // The newline survives, so the body is read whole rather than line by line.
        assertEquals("first line\nsecond line", lines.response);
    }

    @Test
    public void aSlowServerTimesOutAsNetErrorAndACancelledCallReportsNothing() {
        SSNetWorking net = client(null);
        Text cancelled = new Text();
        Text timedOut = new Text();
        net.enqueue(new Request.Builder().url(base + "/slow").tag("a").build(), cancelled);
        net.enqueue(new Request.Builder().url(base + "/slow").tag("b").build(), timedOut);
        // Cancelling tag "a" right after enqueueing leaves only the "b" call running against the
        // held server.
        net.cancel("a");
        // Only the timed-out call is awaited. The cancelled callback is then checked to have
        // received neither a response nor an error.
        await(() -> timedOut.finished);
        assertEquals(ErrorType.NET, timedOut.error.mType);
        assertNull(cancelled.error);
        assertNull(cancelled.response);
    }
}
