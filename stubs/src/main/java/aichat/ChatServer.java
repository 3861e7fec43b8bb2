// Stand-in for the AI chat service (an OpenAI-style chat-completions endpoint), which can't be had here.
package aichat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Listens on this machine only. POST /v1/chat/completions with a Bearer key and a JSON body
 * {model, messages:[{role, content}]} gets {model, choices:[{message:{role:"assistant", content}}]},
 * whose content repeats the last user message. No key gives 401, a body without messages 400.
 * Every request body it took is kept, in order.
 */
public final class ChatServer {
    public static final String PATH = "/v1/chat/completions";

    private final HttpServer server;
    private final List<JsonObject> requests = new ArrayList<>();

    private ChatServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the port given and prints the endpoint; it serves until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0])).url());
    }

    /** Starts on a free port of the loopback address. */
    public static ChatServer start() throws IOException {
        return start(0);
    }

    public static ChatServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ChatServer chat = new ChatServer(http);
        http.createContext(PATH, chat::handle);
        http.start();
        return chat;
    }

    /** The endpoint to put in the chat setting. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + PATH;
    }

    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("method not allowed"));
            return;
        }
        if (key == null || !key.startsWith("Bearer ") || key.length() == "Bearer ".length()) {
            send(exchange, 401, error("missing api key"));
            return;
        }
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, error("invalid json"));
            return;
        }
        if (!body.has("messages") || !body.get("messages").isJsonArray()) {
            send(exchange, 400, error("messages missing"));
            return;
        }
        synchronized (this) {
            requests.add(body);
        }
        String lastUser = "";
        for (JsonElement element : body.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if ("user".equals(message.get("role").getAsString())) {
                lastUser = message.get("content").getAsString();
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", lastUser);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject reply = new JsonObject();
        reply.addProperty("object", "chat.completion");
        reply.add("model", body.get("model"));
        reply.add("choices", choices);
        send(exchange, 200, reply);
    }

    private static JsonObject error(String text) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", text);
        JsonObject error = new JsonObject();
        error.add("error", detail);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
