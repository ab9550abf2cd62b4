// Stands in for KJFrame's KJHttp: fetches each request on its own thread and delivers on the main looper.
package org.kymjs.kjframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A status outside 2xx, an IOException or a parse error becomes an error string, which goes to the
 * request's callback if it has one. Otherwise the parsed result and headers go to the request's
 * own delivery method.
 */
public class KJHttp {

    public <T> void add(final Request<T> request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String error = null;
                Response<T> response = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.i()).openConnection();
                    try {
                        status = connection.getResponseCode();
                        if (status / 100 != 2) {
                            error = "HTTP " + status + " " + connection.getResponseMessage();
                        } else {
                            Map<String, String> headers = new HashMap<>();
                            for (String name : connection.getHeaderFields().keySet()) {
                                if (name != null) {
                                    headers.put(name, connection.getHeaderField(name));
                                }
                            }
                            byte[] body;
                            try (InputStream in = connection.getInputStream()) {
                                body = in.readAllBytes();
                            }
                            response = request.a(new NetworkResponse(status, body, headers));
                            if (response.error != null) {
                                error = response.error.getMessage();
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    error = e.toString();
                }
                deliver(request, response, status, error);
            }
        }).start();
    }

    private <T> void deliver(final Request<T> request, final Response<T> response, final int status,
            final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    request.a(response.headers, response.result);
                } else if (request.a != null) {
                    request.a.a(status, error);
                }
            }
        });
    }
}
