// Stand-in for the app's backend: an HTTP server on this machine's loopback, port 8089 (the api_url
// setting), working on the data in stubs/backend-data.json. A refused request answers 400.
package com.ixberio.klikinapp.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {

    private static HttpServer sServer;
    private static JsonObject sData;

    /** Starts the server once and loads the data afresh on every call; returns the live data. */
    public static synchronized JsonObject start() throws IOException {
        sData = new JsonParser().parse(Files.readString(Path.of("stubs/backend-data.json"))).getAsJsonObject();
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
            sServer.createContext("/", BackendServer::handle);
            sServer.start();
        }
        return sData;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), UTF_8));
        JsonElement reply = answer(uri.getPath().split("/"), "&" + uri.getQuery() + "&",
                body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        byte[] bytes = String.valueOf(reply).getBytes(UTF_8);
        exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonElement answer(String[] path, String query, JsonObject body) {
        String email = path[1].equals("users") ? path[2] : body.has("email") ? body.get("email").getAsString() : "";
        JsonObject user = table("users").getAsJsonObject(email);
        switch (path[1]) {
            case "login":
                return user != null && user.get("password").equals(body.get("password")) ? session(user) : null;
            case "registration":
                if (user == null) {
                    user = body;
                    user.addProperty("id", UUID.randomUUID().toString());
                    table("users").add(email, user);
                }
                JsonObject reply = session(user);
                reply.addProperty("newUser", !user.has("customerId"));
                if (!user.has("customerId")) {
                    JsonObject customer = new JsonObject();
                    customer.addProperty("id", UUID.randomUUID().toString());
                    customer.add("userId", user.get("id"));
                    table("customers").add(customer.get("id").getAsString(), customer);
                    user.add("customerId", customer.get("id"));
                }
                reply.add("customerId", user.get("customerId"));
                return reply;
            case "users":
                return user == null || !user.has("contracts") ? new JsonArray() : user.get("contracts");
            case "franchises":
                // franchises/{id} or franchises/{id}/commerces: the commerces of its white-label group
                return table(path.length == 3 ? "franchises" : "commerces").get(path[2]);
            case "commerces":
                JsonArray found = new JsonArray();
                String text = query.split("&query=")[1].split("&")[0].toLowerCase();
                for (String group : table("commerces").keySet())
                    for (JsonElement element : table("commerces").getAsJsonArray(group)) {
                        JsonObject commerce = element.getAsJsonObject();
                        JsonObject fields = new JsonObject();
                        for (String field : query.split("&fields=")[1].split("&")[0].split(","))
                            if (commerce.has(field))
                                fields.add(field, commerce.get(field));
                        if (commerce.get("name").getAsString().toLowerCase().contains(text))
                            found.add(fields);
                    }
                return found;
            case "customers":
                JsonObject customer = table("customers").getAsJsonObject(path[2]);
                if (customer != null)
                    body.entrySet().forEach(field -> customer.add(field.getKey(), field.getValue()));
                return customer;
            case "transactions":
                sData.getAsJsonArray("transactions").add(body);
                return body;
            default:
                return null;
        }
    }

    private static JsonObject session(JsonObject user) {
        JsonObject session = new JsonObject();
        session.add("id", user.get("id"));
        session.addProperty("token", UUID.randomUUID().toString());
        return session;
    }

    private static JsonObject table(String name) {
        return sData.getAsJsonObject(name);
    }
}
