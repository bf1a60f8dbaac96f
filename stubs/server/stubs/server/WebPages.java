/*
 * Stand-in for the web pages of the app's backend (BaseUrlConfig.URL_WEB_SERVER + /m/*.html), which
 * can't be had here. Plain HTML, served by BackendServer. The pay page posts its own query string to
 * /m/pay and then calls the bridge FrWebViewFragment registers as window.android.
 */
package stubs.server;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Builds HTML strings for the static text pages, the pay page and the price table. Each goes
 * through page, whose title is escaped by esc while the body is inserted as given, so callers
 * escape their own values as pay and price do.
 */
final class WebPages {
    private WebPages() {}

    /** Static pages: name → {title, body}. */
    static final Map<String, String[]> TEXTS = Map.of(
            "about", new String[]{"About us", "<p>On-demand courier deliveries in Hong Kong, Kuala Lumpur and Singapore.</p>"},
            "agreement", new String[]{"Terms of service", "<p>By placing an order you agree that the courier collects and delivers "
                    + "the goods described in the order. Prohibited goods may be refused.</p>"},
            "privacy", new String[]{"Privacy policy", "<p>Your phone number, addresses and order history are used only to "
                    + "deliver your orders and are never sold.</p>"},
            "wallet", new String[]{"Wallet terms", "<p>Top-ups are added to your wallet balance and can pay for orders. "
                    + "Refunds of wallet or online payments return to the wallet.</p>"},
            "coupon", new String[]{"Coupon rules", "<p>One coupon per order. A coupon applies when the order meets its minimum "
                    + "amount and city, before it expires. Each code can be redeemed once.</p>"},
            "message", new String[]{"Messages", "<p>You have no messages.</p>"});

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head>\n<body><h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n";
    }

    /** orderNumber is empty for a top-up; amount is null when there is nothing to pay. */
    static String pay(String title, String detail, String amount, String orderNumber, boolean payable) {
        return page(title, "<p id=\"detail\">" + esc(detail) + "</p>\n"
                + (amount == null ? "" : "<p>Amount: <b id=\"amount\">" + esc(amount) + "</b></p>\n")
                + (payable ? "<button id=\"pay\" onclick=\"pay()\">Pay now</button>\n"
                : "<button id=\"close\" onclick=\"window.android && android.onlinePaymentFailure()\">Close</button>\n")
                + "<p id=\"state\"></p>\n<script>\nvar ORDER = \"" + esc(orderNumber) + "\", bridge = window.android;\n"
                + "if (bridge) bridge.displayBackItem(\"true\");\n"
                + "function pay() {\n  document.getElementById('pay').disabled = true;\n  var x = new XMLHttpRequest();\n"
                + "  x.open('POST', '/m/pay', true);\n  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  x.onload = function () {\n    var r = {};\n    try { r = JSON.parse(x.responseText); } catch (e) {}\n"
                + "    document.getElementById('state').textContent = r.code == 200 ? 'Payment successful' : r.msg || 'Payment failed';\n"
                + "    if (!bridge) return;\n    if (r.code != 200) bridge.onlinePaymentFailure();\n"
                + "    else if (ORDER) bridge.onlinePaymentSuccess(ORDER); else bridge.onlinePaymentSuccess();\n  };\n"
                + "  x.send(location.search.substring(1));\n}\n</script>");
    }

    /** rule = {base fee, meters it covers, fee per further km}; bands = {begin, step, end or -1, fee per step}. */
    static String price(String city, String cur, int[] rule, int[][] bands, Collection<BackendServer.Service> services) {
        StringBuilder b = new StringBuilder("<h2>" + esc(city) + "</h2>\n<table>\n");
        b.append("<tr><td>First ").append(rule[1] / 1000.0).append(" km</td><td>").append(cur).append(' ').append(BackendServer.money(rule[0])).append("</td></tr>\n");
        b.append("<tr><td>Each further km</td><td>").append(cur).append(' ').append(BackendServer.money(rule[2])).append("</td></tr>\n");
        for (int[] w : bands)
            b.append("<tr><td>Every ").append(w[1]).append(" kg above ").append(w[0]).append(" kg")
                    .append(w[2] == -1 ? "" : " up to " + w[2] + " kg").append("</td><td>").append(cur).append(' ')
                    .append(BackendServer.money(w[3])).append("</td></tr>\n");
        for (BackendServer.Service s : services)
            b.append("<tr><td>").append(esc(s.name)).append("</td><td>")
                    .append(s.type == 1 ? "half the distance fee" : cur + " " + BackendServer.money(s.fee)).append("</td></tr>\n");
        return page("Prices", b.append("</table>").toString());
    }
}
