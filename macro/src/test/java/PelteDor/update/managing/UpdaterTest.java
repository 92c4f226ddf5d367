/*
 * Runs Updater against a loopback HTTP server that serves files from a static map by request path,
 * with the JVM's HTTP proxy properties pointing at that server. Each test writes a revision file
 * giving version 1.2.0.0007 and a checksum, then updates from 1.1.0.0001. The payload is a fixed
 * byte array whose SHA-1 either matches the given checksum or does not.
 */
package PelteDor.update.managing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MainProgram.Config.Update.UpdateProperties;

import PelteDor.utils.Version.Version;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The update check against a local web server that the update host is mapped to (HTTP proxy
 * setting): a newer version is downloaded, a file with a wrong SHA-1 is not taken.
 */
class UpdaterTest {

    static HttpServer server;
    static final Map<String, byte[]> files = new HashMap<>();
    static final byte[] ZIP = "update data".getBytes(StandardCharsets.UTF_8);

    @TempDir
    Path tmp;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] data = files.get(exchange.getRequestURI().getPath());
            // Unknown paths get a 404; a length of -1 tells HttpServer to send no body.
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (data != null) {
                    out.write(data);
                }
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The payload is registered once; check replaces the revision file for each test.
        files.put("/download/Almanach/Update/Custom/" + UpdateProperties.getFileNameToDownload(), ZIP);
    }

    @AfterAll
    static void stopServer() {
        // Cleared so that later tests in the same JVM do not send HTTP through the stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private Updater check(String sSha1) {
        // The first line is the offered version and the second is its checksum.
        files.put("/download/Almanach/Update/Custom/" + UpdateProperties.getFileNameRevisionFile(),
                ("1.2.0.0007\n" + sSha1 + "\n").getBytes(StandardCharsets.UTF_8));
        Updater u = new Updater(tmp.toString(), UpdateProperties.getFileNameToDownload(), UpdateProperties.getFileNameRevisionFile(),
                new Version("1.1.0.0001"), UpdateProperties.getUrlUpdateFolder());
        u.update();
        return u;
    }

    @Test
    void findsAndDownloadsNewerVersion() throws Exception {
        StringBuilder sb = new StringBuilder();
        // Lowercase hex with two digits per byte, so the 20 digest bytes give 40 characters.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(ZIP)) {
            sb.append(String.format("%02x", b));
        }
        Updater u = check(sb.toString());
        assertTrue(u.isDownloadFinished() && u.isDownloadedUpdate());
        assertEquals("1.2.0.0007", u.getVersionNew().getVersionAsString());
        // The recorded checksum of the downloaded file must equal the digest computed here.
        assertEquals(sb.toString(), u.getCheckSumFileDownloaded());
    }

    @Test
    void rejectsWrongChecksum() {
        Updater u = check("0000000000000000000000000000000000000000");
        assertTrue(u.isDownloadFinished());
        assertFalse(u.isDownloadedUpdate());
    }
}
