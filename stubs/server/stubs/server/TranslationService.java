/*
 * Stand-in for the Google Cloud Translation v2 REST service (TranslateOptions.BASE_URL), which can't be
 * had here: POST /language/translate/v2 with the form q, source, target translates English to Chinese
 * word by word from a small word list of its own, keeping unknown words as they are (other language
 * pairs come back unchanged). Served by BackendServer.
 */
package stubs.server;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TranslationService {
    private TranslationService() {}

    static final String PATH = "/language/translate/v2";

    /** English → Chinese. */
    static final Map<String, String> WORDS = Map.ofEntries(
            Map.entry("hello", "你好"), Map.entry("world", "世界"), Map.entry("good", "好"), Map.entry("morning", "早上"),
            Map.entry("thank", "谢谢"), Map.entry("you", "你"), Map.entry("your", "你的"), Map.entry("my", "我的"),
            Map.entry("order", "订单"), Map.entry("delivery", "配送"), Map.entry("courier", "骑手"), Map.entry("rider", "骑手"),
            Map.entry("address", "地址"), Map.entry("photo", "照片"), Map.entry("wallet", "钱包"), Map.entry("coupon", "优惠券"),
            Map.entry("payment", "付款"), Map.entry("cancel", "取消"), Map.entry("is", "是"), Map.entry("on", "在"),
            Map.entry("way", "路上"), Map.entry("delivered", "已送达"), Map.entry("and", "和"), Map.entry("new", "新"));

    private static final Pattern WORD = Pattern.compile("[A-Za-z]+");

    static String answer(BackendServer.Req r, Gson gson) {
        String text = r.p("q");
        boolean enToZh = "en".equals(r.p("source")) && String.valueOf(r.p("target")).startsWith("zh");
        StringBuilder out = new StringBuilder();
        Matcher m = WORD.matcher(text);
        int at = 0;
        boolean lastTranslated = false;
        while (m.find()) {
            String gap = text.substring(at, m.start()), zh = enToZh ? WORDS.get(m.group().toLowerCase(Locale.ROOT)) : null;
            // Chinese has no spaces between words
            out.append(lastTranslated && zh != null && gap.isBlank() ? "" : gap).append(zh != null ? zh : m.group());
            lastTranslated = zh != null;
            at = m.end();
        }
        out.append(text.substring(at));
        return gson.toJson(BackendServer.m("data", BackendServer.m("translations", List.of(BackendServer.m("translatedText", out.toString())))));
    }
}
