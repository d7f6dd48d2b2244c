// Stand-in for the messaging server that the SDK talks to, which can't be had here: a small
// HTTP server on 127.0.0.1 (an ephemeral port) that serves the feed from a JSON file, read anew on
// each request, and keeps what the client sends it for whoever started it to read.
//   GET  /messages   the file's content, {"messages": [ ...feed entries... ]}
//   POST /<anything> kept as "/<path> <body>": tracking events, tokens, geofence triggers
//   GET  /<other>    kept as "/<path>": tracking URLs that point here
package com.obvefen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class MessagingServer {

    private final Path messagesFile;
    private final List<String> received = new ArrayList<>();
    private HttpServer server;

    public MessagingServer(Path messagesFile) {
        this.messagesFile = messagesFile;
    }

    /**
     * @return the base URL that the SDK is started with
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return what the client sent, oldest first, each as "/path" or "/path body"
     */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = new byte[0];
        int status = 200;
        if ("GET".equals(exchange.getRequestMethod()) && "/messages".equals(path)) {
            try {
                answer = Files.readAllBytes(messagesFile);
            } catch (IOException e) {
                status = 500;
            }
        } else {
            String body = read(exchange.getRequestBody());
            synchronized (this) {
                received.add(body.isEmpty() ? path : path + " " + body);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }
}
