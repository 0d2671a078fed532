/*
 * Stand-in for the module's backend server, which can't be had: a small HTTP server on 127.0.0.1
 * that serves only the calls the module makes. It answers from the data file it loads at its start
 * and from what it is sent; whatever is posted is kept (see received()) and printed.
 * Start it by itself with: StubServer <port> <data file>
 */
package com.norveto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** One call as the server received it. */
    public static class Request {
        public final String method;
        public final String endpoint;
        public final Map<String, String> query;
        public final String authorization;
        public final String body;

        Request(String method, String endpoint, Map<String, String> query, String authorization, String body) {
            this.method = method;
            this.endpoint = endpoint;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Answers one endpoint: returns the status code and the body to send. */
    interface Route {
        Object[] answer(Request request);
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    /** The tokens this server has issued, each with the client of the data file it was issued to. */
    private final Map<String, JsonObject> tokens = Collections.synchronizedMap(new HashMap<>());

    public StubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes.put("GetPaletteColors", this::paletteColors);
        routes.put("GetAdsOnEdge", request -> campaigns(request, "edgeId", "shownOnEdge", "getAdsOnEdgeResult"));
        routes.put("GetAdsOnFloor", request -> campaigns(request, "floorId", "shownOnFloor", "getAdsOnFloorResult"));
        routes.put("LogLBMCampaign", this::kept);
        routes.put("GetLiveObjectsByFloorIds", this::liveObjects);
        routes.put("TrackPosition", this::kept);
        routes.put("NavigationTrack", this::navigationTrack);
        routes.put("GetVenueInfo", this::venueInfo);
        if (data.has("files"))
            for (String name : data.getAsJsonObject("files").keySet()) routes.put(name, this::file);
        routes.put("GetToken", this::token);
        routes.put("GetCampuses", this::campusList);
        routes.put("GetSystemSettings", request -> campusItem(request, "systemSettings"));
        routes.put("GetGeofenceRegions", request -> campusItem(request, "geofenceRegions"));
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer stubServer = new StubServer(port, dataFile);
        stubServer.server.start();
        return stubServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the module's settings point at, e.g. http://127.0.0.1:8089 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> received() {
        return received;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), endpoint,
                parseQuery(exchange.getRequestURI().getRawQuery()),
                exchange.getRequestHeaders().getFirst("Authorization"), body);
        received.add(request);
        System.out.println("stub server: " + request.method + " " + path
                + (body.isEmpty() ? "" : " " + body));
        Route route = routes.get(endpoint);
        Object[] answer = route == null ? new Object[]{404, "{}"} : route.answer(request);
        byte[] bytes = answer[1] instanceof byte[] ? (byte[]) answer[1]
                : answer[1].toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static Object[] ok(JsonElement payload) {
        return new Object[]{200, payload.toString()};
    }

    /** The palette stored for the company id sent; status false for an unknown company. */
    private Object[] paletteColors(Request request) {
        JsonObject palettes = data.getAsJsonObject("palettes");
        JsonObject response = new JsonObject();
        JsonElement palette = palettes.get(request.query.get("companyId"));
        response.addProperty("status", palette != null);
        if (palette != null) response.add("data", palette);
        return ok(response);
    }

    /** The campaigns shown on the edge or floor (key) sent, under the result name the module reads. */
    private Object[] campaigns(Request request, String key, String shownOn, String resultName) {
        String id = request.json().get(key).getAsString();
        JsonArray result = new JsonArray();
        for (JsonElement campaign : data.getAsJsonArray("campaigns"))
            if (campaign.getAsJsonObject().get(shownOn).getAsString().equals(id)) result.add(campaign);
        JsonObject response = new JsonObject();
        response.add(resultName, result);
        return ok(response);
    }

    /** The live objects on any of the floor ids sent (a JSON array). */
    private Object[] liveObjects(Request request) {
        JsonArray floorIds = JsonParser.parseString(request.body).getAsJsonArray();
        JsonArray result = new JsonArray();
        for (JsonElement object : data.getAsJsonArray("liveObjects"))
            if (floorIds.contains(object.getAsJsonObject().get("floorId"))) result.add(object);
        JsonObject response = new JsonObject();
        response.add("data", result);
        return ok(response);
    }

    /** Keeps a posted record (see received()); answers how many of that endpoint it holds. */
    private Object[] kept(Request request) {
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.addProperty("count", received.stream().filter(r -> r.endpoint.equals(request.endpoint)).count());
        return ok(response);
    }

    /**
     * POST opens a navigation session (it needs a sessionId and an eventType); PATCH updates one
     * that an earlier POST opened, else 404.
     */
    private Object[] navigationTrack(Request request) {
        JsonObject sent = request.json();
        JsonObject response = new JsonObject();
        boolean known = sent.has("sessionId") && (request.method.equals("POST") ? sent.has("eventType")
                : received.stream().anyMatch(r -> r.endpoint.equals("NavigationTrack") && r.method.equals("POST")
                && sent.get("sessionId").equals(r.json().get("sessionId"))));
        response.addProperty("status", known);
        if (known) response.add("sessionId", sent.get("sessionId"));
        return new Object[]{known ? 200 : request.method.equals("POST") ? 400 : 404, response.toString()};
    }

    /** The venue-info items of the venue id posted; an empty list for an unknown venue. */
    private Object[] venueInfo(Request request) {
        String venueId = request.json().get("venueId").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("venueInfo"))
            if (item.getAsJsonObject().get("id").getAsString().equals(venueId)) items.add(item);
        JsonObject response = new JsonObject();
        response.add("GetVenueInfoResult", items);
        return ok(response);
    }

    /** A file the data names: a JSON value is sent as its text, a string as the bytes it encodes in base64. */
    private Object[] file(Request request) {
        JsonElement file = data.getAsJsonObject("files").get(request.endpoint);
        return new Object[]{200, file.isJsonPrimitive() ? Base64.getDecoder().decode(file.getAsString()) : file.toString()};
    }

    private static Object[] unauthorized() {
        JsonObject response = new JsonObject();
        response.addProperty("status", false);
        return new Object[]{401, response.toString()};
    }

    /** A new token for credentials that match a client of "clients"; 401 otherwise. */
    private Object[] token(Request request) {
        JsonObject sent = request.json();
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("clientId").equals(sent.get("clientId"))
                    && client.get("clientSecret").equals(sent.get("clientSecret"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, client);
                JsonObject tokenData = new JsonObject();
                tokenData.addProperty("token", token);
                JsonObject response = new JsonObject();
                response.addProperty("status", true);
                response.add("data", tokenData);
                return ok(response);
            }
        }
        return unauthorized();
    }

    /** The client a request's "Bearer <token>" was issued to, or null. */
    public JsonObject client(Request request) {
        String auth = request.authorization;
        return auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
    }

    /** The campuses ("id", "name") the token's client may see. */
    private Object[] campusList(Request request) {
        JsonObject client = client(request);
        if (client == null) return unauthorized();
        JsonArray list = new JsonArray();
        for (JsonElement id : client.getAsJsonArray("campusIds")) {
            JsonObject campus = data.getAsJsonObject("campuses").getAsJsonObject(id.getAsString());
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("name", campus.get("name"));
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.add("data", list);
        return ok(response);
    }

    /** One section of the campus given by "campusId"; status false for a campus the client may not see. */
    private Object[] campusItem(Request request, String section) {
        JsonObject client = client(request);
        if (client == null) return unauthorized();
        String id = request.query.get("campusId");
        JsonObject response = new JsonObject();
        boolean allowed = client.getAsJsonArray("campusIds").contains(new JsonPrimitive(Integer.parseInt(id)));
        response.addProperty("status", allowed);
        if (allowed) response.add("data", data.getAsJsonObject("campuses").getAsJsonObject(id).get(section));
        return ok(response);
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("stub server at " + stubServer.url());
    }
}
