/*
 * Starts a local HTTP server that answers /a.png with a 1000x500 PNG and any other path with 404.
 * It then checks through ChatImageExample.show that the image appears scaled to 400x200, and that
 * the missing one ends in the failure message that gets logged.
 */
package com.obrirel.wuliao.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatImageDisplayerTest {

    @Test
    public void showsTheFetchedImageWithinTheLimitsOrReachesTheErrorHandler() throws Exception {
        final byte[] image = ChatImageRequestTest.png(1000, 500);
        // Port 0 lets the system pick a free port, and the URL below reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // A length of -1 tells HttpServer that the 404 carries no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            exchange.getResponseBody().write(found ? image : new byte[0]);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("shown 400x200", ChatImageExample.show(url + "/a.png", "400,400,0,0"));
            assertEquals("Failed to show " + url + "/b.png: HTTP 404 Not Found",
                    ChatImageExample.show(url + "/b.png", "400,400,0,0"));
        } finally {
            // Stopping inside finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
