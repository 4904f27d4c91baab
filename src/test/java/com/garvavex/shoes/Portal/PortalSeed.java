package com.garvavex.shoes.Portal;

import android.content.Context;

import com.garvavex.shoes.R;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/**
 * What other users do meanwhile on their own phones (publish goods, send a mass message, rename a
 * store...), sent straight to the backend stand-in as form posts.
 */
public final class PortalSeed {

    private final String base;

    public PortalSeed(Context context) {
        base = context.getString(R.string.base_url);
    }

    /** Posts key, value, ... to the path and returns the answer's result; the call must succeed. */
    @SuppressWarnings("unchecked")
    public Object post(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                Map<String, Object> answer = new Gson().fromJson(s.useDelimiter("\\A").next(), Map.class);
                assertEquals(path + ": " + answer.get("reason"), "0", answer.get("error_code"));
                return answer.get("result");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user id of a seed or registered account. */
    @SuppressWarnings("unchecked")
    public String idOf(String mobile) {
        return "" + ((Map<String, Object>) post("app/Welcome/dologin", "mobile", mobile, "password", "123456")).get("id");
    }

    /** Registers a shoe-pattern store with this mobile and publishes one goods item; returns its id. */
    public String newPatternStore(String mobile) {
        post("app/Welcome/sendsms", "mobile", mobile, "code", "");
        post("app/Welcome/register", "mobile", mobile, "password", "123456", "attribute", "1",
                "isshoepattern", "1", "industry_sort", "");
        String id = idOf(mobile);
        post("app/Shaping/UpVendorsName", "userid", id, "vendors_name", "鞋样店" + mobile.substring(7));
        publish(id, "鞋样" + mobile.substring(7));
        return id;
    }

    /** The store publishes a goods item with this description. */
    public void publish(String userId, String description) {
        post("app/Shaping/add_goods", "userid", userId, "photos", base + "goods/" + userId + ".jpg",
                "description", description, "marketprice", "100.00", "goodssn", "SN-" + description,
                "isonly", "0", "shoesizeboy", "40,41", "shoesizegirl", "", "shoesizechild", "", "isrecommend", "0");
    }
}
