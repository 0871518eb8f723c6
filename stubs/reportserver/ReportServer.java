/* Stand-in for the app's report server, which can't be had here: the server that Helper's src1 (heartbeat) and
 * src4 (install report) name. It listens on 127.0.0.1, records each request as one line (method, path, the
 * "prilador" header that Helper sets, every form field decoded) and answers 200 with no body.
 * Start: java stubs/reportserver/ReportServer.java [port], port 8795 by default, as res/values/strings.xml says. */
package reportserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ReportServer {

    public static HttpServer start(int port, Consumer<String> record) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> fields = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                String[] nameAndValue = field.split("=", 2);
                if (nameAndValue.length == 2) {
                    fields.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
                }
            }
            record.accept(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " prilador: " + exchange.getRequestHeaders().getFirst("prilador") + " " + fields);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8795;
        start(port, System.out::println);
        System.out.println("report server listening on 127.0.0.1:" + port);
    }
}
