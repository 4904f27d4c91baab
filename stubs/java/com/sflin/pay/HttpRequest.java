/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here): a
 * small HTTP client for the pay service's order query. post(url) starts a request, part(name,
 * value) adds a multipart/form-data field, and the first ok() or body() sends it once and keeps the
 * answer. A request that cannot be sent is not ok and has an empty body.
 */
package com.sflin.pay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String BOUNDARY = "00content0boundary00";

    private final String url;
    private final List<String[]> parts = new ArrayList<>();
    private boolean sent;
    private int code = -1;
    private String body = "";

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest part(String name, String value) {
        parts.add(new String[]{name, value});
        return this;
    }

    /** True when the server answered 200 OK. */
    public boolean ok() {
        send();
        return code == HttpURLConnection.HTTP_OK;
    }

    /** The answer's body as UTF-8 text. */
    public String body() {
        send();
        return body;
    }

    private void send() {
        if (sent) {
            return;
        }
        sent = true;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            StringBuilder form = new StringBuilder();
            for (String[] part : parts) {
                form.append("--").append(BOUNDARY).append("\r\n");
                form.append("Content-Disposition: form-data; name=\"").append(part[0]).append("\"\r\n\r\n");
                form.append(part[1] == null ? "" : part[1]).append("\r\n");
            }
            form.append("--").append(BOUNDARY).append("--\r\n");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(UTF_8));
            out.close();
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                body = new String(buffer.toByteArray(), UTF_8);
            }
        } catch (IOException e) {
            code = -1;
            body = "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
