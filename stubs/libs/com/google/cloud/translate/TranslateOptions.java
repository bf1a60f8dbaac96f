// Stand-in for Google Cloud Translate (its server-side stack clashes with android-all): getService() posts to the
// Translation v2 REST endpoint at BASE_URL ("/language/translate/v2", form q/source/target/format[/key]) and
// returns data.translations[0].translatedText. The key comes from the GOOGLE_API_KEY environment variable.
package com.google.cloud.translate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public final class TranslateOptions {
    /** Base of the translation endpoint; tests point it at a local server. */
    public static String BASE_URL = "https://translation.googleapis.com";
    private final String apiKey;

    private TranslateOptions(String apiKey) { this.apiKey = apiKey; }

    public static TranslateOptions getDefaultInstance() { return new TranslateOptions(System.getenv("GOOGLE_API_KEY")); }

    public Translate getService() { return this::translate; }

    private Translation translate(String text, Translate.TranslateOption... options) {
        try {
            StringBuilder form = new StringBuilder("format=text&q=").append(URLEncoder.encode(text, "UTF-8"));
            for (Translate.TranslateOption o : options) form.append('&').append(o.name).append('=').append(URLEncoder.encode(o.value, "UTF-8"));
            if (apiKey != null) form.append("&key=").append(URLEncoder.encode(apiKey, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + "/language/translate/v2").openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
            if (c.getResponseCode() >= 400) throw new IOException("Translate: HTTP " + c.getResponseCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            } finally {
                c.disconnect();
            }
            return new Translation(new JSONObject(body.toString("UTF-8")).getJSONObject("data").getJSONArray("translations")
                    .getJSONObject(0).getString("translatedText"));
        } catch (Exception e) {
            throw new RuntimeException("Translate failed", e);
        }
    }
}
