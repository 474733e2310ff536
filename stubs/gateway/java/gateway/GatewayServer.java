// Stand-in for the restaurant's gateway server: runs the app's SQL on an embedded H2 database and answers JSON.
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GatewayServer {
    private static final String PATH = "/eMenuPro/Android/Gateway.php";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String name = "gateway" + System.nanoTime();
    private final Connection db;
    private final HttpServer http;

    private GatewayServer(int port) throws Exception {
        db = new org.h2.Driver().connect("jdbc:h2:mem:" + name
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new Properties());
        for (String s : resource("schema.sql").split(";")) if (!s.isBlank()) query(s);
        String insert = null;
        for (String line : resource("data.csv").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.strip().split(";", -1);
            if (f[0].startsWith("@")) {
                String[] cols = Arrays.copyOfRange(f, 1, f.length);
                insert = "INSERT INTO " + f[0].substring(1) + " (" + String.join(",", cols) + ") VALUES (?"
                        + ",?".repeat(cols.length - 1) + ")";
            } else query(insert, (Object[]) f);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        GatewayServer g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Gateway stand-in listening on http://127.0.0.1:" + g.port() + PATH);
    }

    /** Starts a stand-in with a fresh database holding the sample data; port 0 takes a free port. */
    public static GatewayServer start(int port) throws Exception {
        return new GatewayServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() throws SQLException {
        http.stop(0);
        db.close();
    }

    /** Runs one statement; a SELECT gives its rows keyed by column label, anything else no rows. */
    public synchronized List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
            if (!st.execute()) return rows;
            ResultSet rs = st.getResultSet();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    Object v = rs.getObject(c);
                    row.put(md.getColumnLabel(c), v instanceof Timestamp t ? t.toLocalDateTime().format(STAMP) : v);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8", out;
        try {
            String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8).trim();
            Object result;
            // INFO answers with fixed values (version, loopback addresses, Registered false) and
            // the in-memory database's name, not details of a real host.
            if (body.equals("INFO")) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("Version", "1.0");
                info.put("IP", "127.0.0.1");
                info.put("URL", "http://127.0.0.1:" + port() + PATH);
                info.put("DBHost", "127.0.0.1");
                info.put("Server", "H2 " + db.getMetaData().getDatabaseProductVersion());
                info.put("Database", name);
                info.put("Registered", false);
                result = List.of(info);
            } else if (body.startsWith("BLOCK|")) {
                for (String s : body.substring(6).split("\\|")) if (!s.isBlank()) query(s);
                result = List.of();
            } else result = query(body);
            out = GSON.toJson(result);
        } catch (Exception e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e.getMessage());
        }
        byte[] b = out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static String resource(String file) throws IOException {
        return new String(GatewayServer.class.getResourceAsStream(file).readAllBytes(), UTF_8);
    }
}
