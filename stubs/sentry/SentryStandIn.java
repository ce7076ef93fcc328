package sentry;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for a Sentry server, with the JDK alone: it listens on localhost:8969, takes the
 * envelopes that the SDK posts to /api/<project>/envelope/ (gzip or plain), answers 200, and
 * prints each envelope's items as they come. Start: java stubs/sentry/SentryStandIn.java
 */
public final class SentryStandIn {
    private static final Pattern ENVELOPE_PATH = Pattern.compile("/api/[^/]+/envelope/");
    private static final Pattern LENGTH = Pattern.compile("\"length\"\\s*:\\s*(\\d+)");

    private SentryStandIn() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8969), 0);
        server.createContext("/api/", SentryStandIn::handle);
        server.start();
        System.out.println("Sentry stand-in listening on http://localhost:8969");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // Any project id passes and no key is checked; a Sentry server rejects keys it doesn't
        // know.
        if (!ENVELOPE_PATH.matcher(exchange.getRequestURI().getPath()).matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        InputStream body = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(body);
        }
        printItems(body.readAllBytes());
        // Always an empty object; a Sentry server answers with the event id.
        byte[] answer = "{}".getBytes(UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * An envelope is a header line, then items: each a header line and a payload, which is
     * "length" bytes long when the header says so, else runs to the end of the line.
     */
    private static void printItems(byte[] envelope) {
        int pos = lineEnd(envelope, 0) + 1;
        while (pos < envelope.length) {
            int headerEnd = lineEnd(envelope, pos);
            String header = new String(envelope, pos, headerEnd - pos, UTF_8);
            pos = headerEnd + 1;
            if (header.isBlank()) {
                continue;
            }
            Matcher length = LENGTH.matcher(header);
            int payloadEnd = length.find()
                    ? Math.min(pos + Integer.parseInt(length.group(1)), envelope.length)
                    : lineEnd(envelope, pos);
            System.out.println(header + "\n" + new String(envelope, pos, payloadEnd - pos, UTF_8) + "\n");
            pos = payloadEnd + 1;
        }
    }

    private static int lineEnd(byte[] data, int from) {
        int end = from;
        while (end < data.length && data[end] != '\n') {
            end++;
        }
        return end;
    }
}
