package com.landarix.reversetreasure.server;

import java.util.Map;

/** The few web pages the app opens from the server stand-in (agreements, share link, messages). */
final class Pages {

    private Pages() {
    }

    static String page(ShopServer server, String name, Map<String, String> query) {
        Store store = server.store;
        synchronized (store) {
            switch (name) {
                case "userAgreement.html":
                    return html("用户协议", p(store.data.texts.get("userAgreement")));
                case "privacyAgreement.html":
                    return html("隐私政策", p(store.data.texts.get("privacyAgreement")));
                case "shareProduct.html": {
                    Store.Product product = store.product(String.valueOf(query.get("productId")));
                    if (product == null) return html("商品不存在", p("商品不存在"));
                    return html(product.name, "<img src=\"" + server.url(product.pic) + "\" width=\"100%\"/>"
                            + p(product.name) + p("¥" + product.price) + p(product.description));
                }
                case "message.html":
                    for (Store.Message m : store.data.messages) {
                        if (m.id.equals(query.get("id"))) return html(m.title, p(m.content) + p(m.createTime));
                    }
                    return html("消息", p("消息不存在"));
                default:
                    return html("活动", p("活动页"));
            }
        }
    }

    private static String p(String text) {
        return "<p>" + escape(text) + "</p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
