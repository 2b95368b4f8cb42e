/*
 * Serves a temporary update.json from a local HTTP server and points the mod's update check at it
 * through the draderio.updateUrl system property. The scripted commands are played only once the
 * server has answered. A newer version must bring up the notice with its title, version line,
 * link, icon and three buttons, and clicking through must copy and open the link and then stop the
 * game. The same version must leave the title screen showing.
 */
package com.draderio.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draderio.Game;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.SimpleFileServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateNoticeTest {
    @TempDir
    Path site;
    @TempDir
    Path gameDir;

    /** Job 17: a newer version opens the notice on the title screen; the mod's own version doesn't. */
    @Test
    void newerPublishedVersionOpensTheNoticeOverTheTitleScreen() throws Exception {
        List<String> output = play("9.9.9", "tick", "render", "click 73 195", "click 214 195", "render");

        // Cuts the output from the first frame line up to the clipboard line, so the checks below
        // see only what was drawn before the link was clicked.
        List<String> notice = output.subList(output.indexOf("frame"), output.indexOf("clipboard https://example.com/download"));
        assertTrue(notice.contains("text \"HUD Mover update available\" 79,43 #FFF8E6BC"), String.join("\n", notice));
        assertTrue(notice.contains("text \"Version 9.9.9 is out.\" 79,68 #FFE7E0CF"));
        assertTrue(notice.contains("text \"https://example.com/download\" 15,146 #FFDED6C5"));
        assertTrue(notice.contains("texture hud-mover:icon.png 9,40 56x56 from 0,0 region 64x64 of 64x64 #FFF7F2DD"));
        assertEquals(3, notice.stream().filter(line -> line.startsWith("sprite minecraft:widget/button ")).count());
        // Open link opens the URL and stops the game, so the last render never runs.
        assertEquals(List.of("clipboard https://example.com/download", "open https://example.com/download", "stop"),
                output.subList(output.size() - 3, output.size()));

        List<String> sameVersion = play("1.0.0", "tick", "render");
        assertFalse(sameVersion.contains("text \"Version 1.0.0 is out.\" 79,68 #FFE7E0CF"), String.join("\n", sameVersion));
        assertTrue(sameVersion.contains("text \"Minecraft\" centred 213,30 #FFFFFFFF"));
    }

    /** Serves update.json with the version and plays the commands once the check has had its answer. */
    private List<String> play(String version, String... commands) throws Exception {
        Files.writeString(site.resolve("update.json"), "{\"version\": \"" + version + "\", \"url\": \"https://example.com/download\"}");
        CountDownLatch served = new CountDownLatch(1);
        HttpHandler files = SimpleFileServer.createFileHandler(site);
        // Port 0 lets the system pick a free port, which is read back below; the latch opens once
        // the first request has been answered, after the file handler has written its response.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0, "/", exchange -> {
            files.handle(exchange);
            served.countDown();
        });
        server.start();
        // Keeps the earlier value so the finally block can put it back for other tests.
        String property = System.getProperty("draderio.updateUrl");
        System.setProperty("draderio.updateUrl", "http://localhost:" + server.getAddress().getPort() + "/update.json");
        try {
            return Game.run(gameDir, new BufferedReader(new StringReader(String.join("\n", commands) + "\nquit\n")) {
                private boolean waited;

                @Override
                public String readLine() throws IOException {
                    try {
                        // Only the first read waits, for up to 10 seconds, and the extra half
                        // second gives the game time to take in the answer it was sent; on a
                        // timeout await returns false, the sleep is skipped and the commands run
                        // anyway.
                        if (!waited && served.await(10, TimeUnit.SECONDS)) {
                            Thread.sleep(500);
                        }
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    // Set even after a timeout, so no later line waits again.
                    waited = true;
                    return super.readLine();
                }
            });
        } finally {
            System.setProperty("draderio.updateUrl", property);
            server.stop(0);
        }
    }
}
