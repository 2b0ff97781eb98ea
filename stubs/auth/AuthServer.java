// Stand-in for the sign-in service: AuthServer <port> <token>... on 127.0.0.1.
package auth;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public class AuthServer {
    public static void main(String[] args) throws IOException {
        List<String> tokens = Arrays.asList(args).subList(1, args.length);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/verify", exchange -> {
            String token = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody())).getAsJsonObject().get("token").getAsString();
            byte[] answer = ("{\"success\": " + tokens.contains(token) + "}").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
