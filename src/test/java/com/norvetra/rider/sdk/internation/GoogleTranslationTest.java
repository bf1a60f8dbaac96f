package com.norvetra.rider.sdk.internation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.cloud.translate.TranslateOptions;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GoogleTranslationTest {

    @Test
    public void translationAsksTheServiceAndReturnsItsText() throws Exception {
        Map<String, String> form = new TreeMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/language/translate/v2", x -> {
            for (String pair : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] body = "{\"data\":{\"translations\":[{\"translatedText\":\"你好，世界！\"}]}}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String saved = TranslateOptions.BASE_URL;
        TranslateOptions.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ITranslation<Object> translation = new GoogleTranslation();
            assertEquals("你好，世界！", translation.translation("Hello", "zh"));
            assertTrue(form.toString(), form.containsKey("q"));
            assertEquals("en", form.get("source"));
            assertEquals("zh", form.get("target"));
        } finally {
            TranslateOptions.BASE_URL = saved;
            server.stop(0);
        }
    }
}
