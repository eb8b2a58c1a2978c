/*
 * Stand-in for the app's backend servers. The real servers can't be had: this one runs on this machine,
 * HTTPS on 443 and HTTP on 80, and answers for every host name the code writes in its URLs (the JVM hosts
 * file made by build/backend.sh maps them all to a loopback address of this checkout; its self-signed certificate names them all and
 * stands in the trust store the app's clients use). It answers in the shape the base request classes parse
 * (see Call), keeps what the app sends in memory, and reads what only a server would know from seed.json
 * beside this file. Routes: a map from path to Route; each part registers its own (see LoginRoutes).
 */
package com.norraren.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** What a route does with one request. */
    public interface Route {
        void answer(Call call) throws Exception;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<>();
    private final List<String> unknownRoutes = new CopyOnWriteArrayList<>();
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);

    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Image captcha answer and phone code last issued for each mobile number. */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    final Map<String, String> phoneCodes = new ConcurrentHashMap<>();

    private HttpsServer httpsServer;
    private HttpServer httpServer;
    private ExecutorService executor;

    public BackendServer() {
        seed = loadSeed();
        LoginRoutes.register(this);
        StartRoutes.register(this);
        SaveMoneyRoutes.register(this);
        SaveMoneyARoutes.register(this);
        ServicesRoutes.register(this);
        StoreOrderRoutes.register(this);
        StoreRoutes.register(this);
        UserRoutes.register(this);
        PromoterRoutes.register(this);
        LiveRoutes.register(this);
        CameraRoutes.register(this);
        StoreHomeRoutes.register(this);
    }

    /** Adds a route for a path, whatever the host; the path matches without regard to case or doubled slashes. */
    public BackendServer route(String path, Route route) {
        routes.put(normalize(path), route);
        return this;
    }

    /** Adds a route for every path that begins with the prefix (used for files such as images). */
    public BackendServer routePrefix(String prefix, Route route) {
        prefixRoutes.put(normalize(prefix), route);
        return this;
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Starts listening: HTTPS on backend.httpsPort (443), HTTP on backend.httpPort (80). */
    public synchronized void start() throws IOException {
        if (httpsServer != null) {
            return;
        }
        // this machine as the hosts file names it (build/backend.sh gives each checkout its own loopback address)
        InetAddress loopback = InetAddress.getByName("localhost");
        executor = Executors.newCachedThreadPool();
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                dispatch(exchange);
            }
        };
        httpsServer = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.httpsPort", 443)), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        httpsServer.createContext("/", handler);
        httpsServer.setExecutor(executor);
        try {
            httpServer = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.httpPort", 80)), 0);
        } catch (IOException e) {
            httpsServer = null;
            throw e;
        }
        httpServer.createContext("/", handler);
        httpServer.setExecutor(executor);
        httpsServer.start();
        httpServer.start();
    }

    public synchronized void stop() {
        if (httpsServer == null) {
            return;
        }
        httpsServer.stop(0);
        httpServer.stop(0);
        executor.shutdownNow();
        httpsServer = null;
        httpServer = null;
    }

    /** The start command: runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        final BackendServer server = new BackendServer();
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        log("listening on " + InetAddress.getByName("localhost").getHostAddress() + ", https " + Integer.getInteger("backend.httpsPort", 443)
                + ", http " + Integer.getInteger("backend.httpPort", 80));
        Thread.currentThread().join();
    }

    private SSLContext serverSslContext() throws IOException {
        String path = System.getProperty("backend.keyStore", "target/backend/keys.p12");
        char[] password = System.getProperty("backend.keyStorePassword", "backend").toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            // The JDK's own provider: the server must not depend on what the app's runtime installs.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, random);
            return context;
        } catch (IOException e) {
            throw new IOException("backend key store " + path + " (made by build/backend.sh): " + e.getMessage(), e);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void dispatch(HttpExchange exchange) {
        Call call = null;
        try {
            call = new Call(this, exchange);
            Route route = find(call.path());
            if (route == null) {
                String line = exchange.getRequestMethod() + " " + call.host() + call.path() + " " + call.paramNames();
                unknownRoutes.add(line);
                log("no route: " + line);
                call.fail(Call.NO_ROUTE, "no such route: " + call.path());
            } else {
                route.answer(call);
                if (!call.answered()) {
                    call.ok(null);
                }
            }
        } catch (Throwable e) {
            log("route failed: " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            if (call != null && !call.answered()) {
                try {
                    call.send(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // the client has gone
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The route that answers the path, or null (a test may wrap it, e.g. to hold an answer back). */
    public Route routeFor(String path) {
        return find(path);
    }

    private Route find(String path) {
        String key = normalize(path);
        Route route = routes.get(key);
        if (route != null) {
            return route;
        }
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
            if (key.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static JsonObject loadSeed() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path beside BackendServer");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String line) {
        System.err.println("backend: " + line);
    }

    /** What only the server would know (stores, goods, banners, categories...). */
    public JsonObject seed() {
        return seed;
    }

    /** A number of the given count of digits, such as the codes sent by SMS. */
    String digits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }

    User userFor(String mobile) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User(String.valueOf(nextUserId.getAndIncrement()), mobile, seed.getAsJsonObject("new_user"));
            User before = usersByMobile.putIfAbsent(mobile, user);
            if (before != null) {
                user = before;
            }
        }
        return user;
    }

    /** The user known by the mobile number, or null. */
    public User user(String mobile) {
        return usersByMobile.get(mobile);
    }

    /** The phone code last sent to the number (what the user would read in the SMS or hear in the call). */
    public String phoneCode(String mobile) {
        return phoneCodes.get(mobile);
    }

    /** The answer to the image captcha last issued for the number (what the user reads in the image). */
    public String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Requests that found no route, each as "METHOD host/path [param names]". */
    public List<String> unknownRoutes() {
        return new ArrayList<>(unknownRoutes);
    }
}
