/*
 * Every request re-reads goods.json; orders live in a static map that all instances share, and an
 * equity counts as held once any paid order names it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the rights and goods server (reporter.StreamRepository). Lists the equities and
 * goods of stubs/server/data/goods.json, makes orders, and answers rights from the orders' state.
 * Every order stays UNPAID: only a test's own call to {@link #markPaid(String)} pays one.
 */
public final class BillingStub implements StubServers.Stub {

    private static final String DATA = "stubs/server/data/goods.json";
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    private final Gson gson = new Gson();

    static final class Order {
        final String orderId;
        final JsonObject goods;
        final String equityName;
        final String payChannel;
        volatile boolean paid;

        Order(String orderId, JsonObject goods, String equityName, String payChannel) {
            this.orderId = orderId;
            this.goods = goods;
            this.equityName = equityName;
            this.payChannel = payChannel;
        }
    }

    /** Tests only: marks an order paid, as the payment provider's notice would. */
    public static synchronized boolean markPaid(String orderId) {
        Order order = ORDERS.get(orderId);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    /** The id of the newest order, or null before the first one. */
    public static synchronized String lastOrderId() {
        // ORDERS keeps insertion order, so the last key is the newest order.
        String last = null;
        for (String id : ORDERS.keySet()) {
            last = id;
        }
        return last;
    }

    /** Tests only: forgets every order. */
    public static synchronized void reset() {
        ORDERS.clear();
    }

    private JsonObject data() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, JsonObject.class);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        JsonObject data = data();
        JsonArray equities = data.getAsJsonArray("equities");
        switch (path) {
            case "/equity/list":
                return StubServers.Response.json(gson.toJson(equities));
            case "/order/create": {
                Map<String, String> form = params(new String(body, StandardCharsets.UTF_8));
                String goodsId = form.get("goodsId");
                for (JsonElement e : equities) {
                    for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                        if (g.getAsJsonObject().get("id").getAsString().equals(goodsId)) {
                            synchronized (BillingStub.class) {
                                // reset does not touch NEXT_ORDER, so ids keep rising across
                                // resets: after order_3 and a reset, the next is order_4.
                                String orderId = "order_" + NEXT_ORDER.getAndIncrement();
                                ORDERS.put(orderId, new Order(orderId, g.getAsJsonObject(),
                                        e.getAsJsonObject().get("name").getAsString(), form.get("payChannel")));
                                JsonObject answer = new JsonObject();
                                answer.addProperty("orderId", orderId);
                                answer.addProperty("orderStatus", "UNPAID");
                                return StubServers.Response.json(answer.toString());
                            }
                        }
                    }
                }
                return new StubServers.Response(404, "application/json; charset=utf-8",
                        "{\"orderId\":null,\"message\":\"no such goods\"}".getBytes(StandardCharsets.UTF_8));
            }
            case "/order/list": { // the paid orders (the purchase history)
                JsonArray list = new JsonArray();
                synchronized (BillingStub.class) {
                    for (Order o : ORDERS.values()) {
                        if (o.paid) {
                            JsonObject entry = new JsonObject();
                            entry.addProperty("userId", data.get("userId").getAsString());
                            entry.addProperty("orderId", o.orderId);
                            entry.addProperty("orderStatus", 1);
                            entry.addProperty("goodsName", o.equityName);
                            entry.addProperty("channelId", o.payChannel);
                            entry.addProperty("price", o.goods.get("price").getAsString());
                            list.add(entry);
                        }
                    }
                }
                return StubServers.Response.json(list.toString());
            }
            case "/rights": {
                String equityName = params(query).get("equityName");
                JsonObject answer = new JsonObject();
                // resultCode is 1 once any paid order names this equity; unpaid orders count for
                // nothing.
                answer.addProperty("resultCode", paidFor(equityName) ? 1 : 0);
                return StubServers.Response.json(answer.toString());
            }
            case "/equity/user": {
                JsonArray held = new JsonArray();
                for (JsonElement e : equities) {
                    JsonObject equity = e.getAsJsonObject();
                    String name = equity.get("name").getAsString();
                    if (paidFor(name)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("appId", data.get("appId").getAsString());
                        entry.addProperty("userId", data.get("userId").getAsString());
                        entry.addProperty("equityId", equity.get("equityId").getAsString());
                        entry.addProperty("equityName", name);
                        // endTime is recomputed on every call as a year from now, so it never
                        // comes closer.
                        entry.addProperty("endTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
                        entry.addProperty("equityIds", equity.get("equityIds").getAsString());
                        held.add(entry);
                    }
                }
                return StubServers.Response.json(held.toString());
            }
            default:
                return StubServers.Response.text(404, "no such path " + path);
        }
    }

    private static synchronized boolean paidFor(String equityName) {
        for (Order order : ORDERS.values()) {
            if (order.paid && order.equityName.equals(equityName)) {
                return true;
            }
        }
        return false;
    }
}
