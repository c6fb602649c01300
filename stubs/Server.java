// Stand-in for the app's own server: sign-in (yes to a non-empty user name and password) and the
// pages in stubs/pages/. From the project root: java stubs/Server.java
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class Server {
  public static void main(String[] args) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
    server.createContext("/", exchange -> {
      String name = exchange.getRequestURI().getPath().substring(1);
      Path file = Path.of("stubs/pages", name);
      byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : ("No page " + name).getBytes();
      boolean refused = name.equals("login") && !String.valueOf(exchange.getRequestURI().getQuery()).matches("user=[^&]+&password=.+");
      exchange.sendResponseHeaders(refused ? 403 : 200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
  }
}
