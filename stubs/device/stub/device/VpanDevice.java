/*
 * Stand-in for the Wi-Fi storage device that the app drives (the device itself cannot be had).
 * On the host and ports of a settings file (stubs/device.properties; port 0 = a free one):
 * - FTP (Apache FtpServer) over a folder holding the device's trees /public and /private, the
 *   user vpan.UString with the device password; failure replies name the Unix error as the
 *   device's server does ("No such file or directory").
 * - HTTP: CommondHead + a command (the vpan.* command values of the settings, "@" marking a
 *   parameter) answers "Key:Value" lines from a small state that the set commands change;
 *   getFdsvACKG, getFdsvAPLS, setFdsvWWAN and /aplist (the Wi-Fi scan in iw's text form) too;
 *   the folder's files are served under MediaHead.
 * State keys (get/set): passwd, wifiName, wifiPasswd, sleepTime (tens of seconds), maxClients,
 * curClients, publicSize and privateSize (KB; an empty privateSize is the video edition),
 * version, aps (scanned networks "ssid,channel,signal,auth;..."), wwanSsid, wwanPsk, wwanChan,
 * wwanRsn (the network set by setFdsvWWAN). Initial values are the settings' state.* entries.
 * Run: java stub.device.VpanDevice [settings file] [folder] - prints the vpan.* values.
 */
package stub.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResource;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Loads a properties settings file and rebuilds the folder trees and the key-value state from its
 * state.* entries (reset). It then opens an HTTP and an FTP server and fills the vpan.* values and
 * the command-to-method map with the real ports. HTTP paths under the media head get the folder's
 * files; other URLs are logged in requests and answered by command() or scan(), with 404 for an
 * unknown command and Status:ERROR when parsing throws. State is locked because server threads
 * share it, and a passwd change rewrites the FTP user. shared() keeps one device per JVM, stopped
 * and deleted at shutdown.
 */
public final class VpanDevice {

    private static final String[] KINDS = {"photo", "video", "music", "photo_small", ".tmp",
            "file/pdf", "file/word", "file/excel", "file/ppt", "file/txt", "file/apk"};
    private static final String[] PRIVATE_KINDS = {"contact", "sms", "bin"};

    /** The Unix error texts of the device's FTP server, which the app matches. */
    private static final Map<String, String> REPLIES = new HashMap<String, String>();

    static {
        REPLIES.put("450.DELE", "{output.msg}: No such file or directory.");
        REPLIES.put("550.DELE.invalid", "{output.msg}: No such file or directory.");
        REPLIES.put("450.LIST", "No such file or directory.");
        REPLIES.put("550.CWD", "No such file or directory.");
        REPLIES.put("550.RNFR", "{output.msg}: No such file or directory.");
        REPLIES.put("550.RMD.invalid", "{output.msg}: No such file or directory.");
    }

    private final Properties settings;
    private final File root;
    private final Map<String, String> state = new HashMap<String, String>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Command name (the value's part before '?') to NativeClass method name. */
    private final Map<String, String> commands = new HashMap<String, String>();
    private final Properties values = new Properties();
    private HttpServer http;
    private ExecutorService httpThreads;
    private FtpServer ftp;
    private UserManager users;

    private static VpanDevice shared;

    /** The one device of this JVM, started at the first call over a new temporary folder. */
    public static synchronized VpanDevice shared(File settingsFile) throws IOException {
        if (shared == null) {
            final VpanDevice device = start(settingsFile,
                    Files.createTempDirectory("vpan-device").toFile());
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    device.stop();
                    delete(device.root);
                }
            });
            shared = device;
        }
        return shared;
    }

    private VpanDevice(Properties settings, File root) {
        this.settings = settings;
        this.root = root;
    }

    /** Starts a device with the given settings over folder root (made and filled by reset()). */
    public static VpanDevice start(File settingsFile, File root) throws IOException {
        Properties settings = new Properties();
        InputStream in = new FileInputStream(settingsFile);
        try {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        VpanDevice device = new VpanDevice(settings, root);
        device.reset();
        device.startServers();
        return device;
    }

    public static void main(String[] args) throws IOException {
        File settings = new File(args.length > 0 ? args[0] : System.getProperty("vpan.settings",
                "stubs/device.properties"));
        File root = args.length > 1 ? new File(args[1])
                : Files.createTempDirectory("vpan-device").toFile();
        VpanDevice device = start(settings, root);
        System.out.println("Device folder " + root);
        for (String name : new TreeSet<String>(device.properties().stringPropertyNames())) {
            System.out.println(name + "=" + device.properties().getProperty(name));
        }
    }

    /** The vpan.* values, real ports filled in: the system properties that NativeClass reads. */
    public Properties properties() {
        return values;
    }

    /** The BSSID of the device's Wi-Fi. */
    public String bssid() {
        return settings.getProperty("device.bssid");
    }

    public File root() {
        return root;
    }

    public String password() {
        return get("passwd");
    }

    public String get(String key) {
        synchronized (state) {
            return state.get(key);
        }
    }

    public void set(String key, String value) {
        synchronized (state) {
            state.put(key, value);
        }
        if (key.equals("passwd") && users != null) {
            saveUser();
        }
    }

    /** Command URLs received, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Puts the trees and the state back to the start and forgets the requests. */
    public void reset() throws IOException {
        delete(root);
        for (String area : new String[]{"public", "private"}) {
            for (String kind : KINDS) {
                new File(root, area + "/" + kind).mkdirs();
            }
        }
        for (String kind : PRIVATE_KINDS) {
            new File(root, "private/" + kind).mkdirs();
        }
        // The device also reaches its trees as /media/public and /media/private.
        new File(root, "media").mkdirs();
        Files.createSymbolicLink(Paths.get(root.getPath(), "media", "public"), Paths.get("../public"));
        Files.createSymbolicLink(Paths.get(root.getPath(), "media", "private"), Paths.get("../private"));
        synchronized (state) {
            state.clear();
            for (String key : settings.stringPropertyNames()) {
                if (key.startsWith("state.")) {
                    state.put(key.substring(6), settings.getProperty(key));
                }
            }
        }
        requests.clear();
        if (users != null) {
            saveUser();
        }
    }

    private static void delete(File folder) {
        if (folder.exists()) {
            try (Stream<Path> walk = Files.walk(folder.toPath())) {
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            httpThreads.shutdownNow();
        }
        if (ftp != null) {
            ftp.stop();
        }
    }

    private void startServers() throws IOException {
        String host = settings.getProperty("device.host");
        http = HttpServer.create(new InetSocketAddress(host,
                Integer.parseInt(settings.getProperty("device.http.port"))), 0);
        httpThreads = Executors.newCachedThreadPool();
        http.setExecutor(httpThreads);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(host);
        listener.setPort(Integer.parseInt(settings.getProperty("device.ftp.port")));
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress(host);
        data.setPassiveExternalAddress(host);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(100);
        factory.setConnectionConfig(connections.createConnectionConfig());
        final MessageResource messages = new MessageResourceFactory().createMessageResource();
        factory.setMessageResource(new MessageResource() {
            public List<String> getAvailableLanguages() {
                return messages.getAvailableLanguages();
            }

            public String getMessage(int code, String subId, String language) {
                String reply = REPLIES.get(code + "." + subId);
                return reply != null ? reply : messages.getMessage(code, subId, language);
            }

            public Map<String, String> getMessages(String language) {
                return messages.getMessages(language);
            }
        });
        PropertiesUserManagerFactory userFactory = new PropertiesUserManagerFactory();
        userFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        users = userFactory.createUserManager();
        factory.setUserManager(users);
        saveUser();
        ftp = factory.createServer();
        try {
            ftp.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
        Listener started = factory.getListener("default");

        String httpPort = String.valueOf(http.getAddress().getPort());
        String ftpPort = String.valueOf(started.getPort());
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("vpan.")) {
                String value = settings.getProperty(key).replace("${http.port}", httpPort)
                        .replace("${ftp.port}", ftpPort);
                values.setProperty(key, value);
                commands.put(value.split("\\?")[0], key.substring(5));
            }
        }
    }

    private void saveUser() {
        BaseUser user = new BaseUser();
        user.setName(settings.getProperty("vpan.UString"));
        user.setPassword(password());
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        try {
            users.save(user);
        } catch (FtpException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String mediaPath = pathOf("vpan.MediaHead");
        if (path.startsWith(mediaPath + "/")) {
            File file = new File(root, path.substring(mediaPath.length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            OutputStream out = exchange.getResponseBody();
            Files.copy(file.toPath(), out);
            out.close();
            return;
        }
        requests.add("http://" + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI());
        String reply;
        try {
            reply = path.equals("/aplist") ? scan() : command(exchange);
        } catch (RuntimeException e) {
            reply = "Status:ERROR\n";
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Answers CommondHead + command; null for an unknown one. */
    private String command(HttpExchange exchange) throws UnsupportedEncodingException {
        String head = pathOf("vpan.CommondHead");
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(head)) {
            return null;
        }
        String name = path.substring(head.length());
        Map<String, String> query = new LinkedHashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (name.equals("getFdsvACKG") || name.equals("getFdsvAPLS")) {
            return "Status:OK\n";
        }
        if (name.equals("setFdsvWWAN")) {
            set("wwanSsid", query.get("SSID"));
            set("wwanPsk", query.get("WPSK"));
            set("wwanChan", query.get("CHAN"));
            set("wwanRsn", query.get("RSN"));
            return "Status:OK\n";
        }
        String method = commands.get(name);
        if (method == null) {
            return null;
        }
        // The parameters in the order of the command's '@' marks.
        List<String> params = new ArrayList<String>();
        String template = values.getProperty("vpan." + method);
        if (template.contains("?")) {
            for (String pair : template.split("\\?", 2)[1].split("&")) {
                String key = pair.split("=")[0];
                params.add(query.containsKey(key) ? query.get(key) : "");
            }
        }
        StringBuilder reply = new StringBuilder("Status:OK\n");
        if (method.equals("VUPwd")) {
            line(reply, "PasswdParam", get("passwd"));
        } else if (method.equals("VSUpwd")) {
            set("passwd", params.get(0));
        } else if (method.equals("VSpace")) {
            line(reply, "PublicParam", space("public", get("publicSize")));
            line(reply, "PrivateParam", space("private", get("privateSize")));
        } else if (method.equals("VGConMNum")) {
            line(reply, "MaxClinetParam", get("maxClients"));
        } else if (method.equals("VGConCNum")) {
            line(reply, "CurClienParam", get("curClients"));
        } else if (method.equals("VSConNum")) {
            Integer.parseInt(params.get(0));
            set("maxClients", params.get(0));
        } else if (method.equals("VGWName")) {
            line(reply, "WiFiNameParam", get("wifiName"));
        } else if (method.equals("VSWName")) {
            set("wifiName", params.get(0));
        } else if (method.equals("VGWPwd")) {
            String key = get("wifiPasswd");
            line(reply, "WiFiPasswdParam", key);
            reply.append("Version:").append(get("version")).append("\nRet:").append(key).append('\n');
        } else if (method.equals("VSWPwd")) {
            set("wifiPasswd", params.get(0));
        } else if (method.equals("VGSleepTime")) {
            line(reply, "SleepTimeParam", get("sleepTime"));
        } else if (method.equals("VSSleepTime")) {
            set("sleepTime", String.valueOf(Integer.parseInt(params.get(0))));
            line(reply, "SleepTimeParam", "Value=" + get("sleepTime"));
        } else if (method.equals("zoneResize")) {
            set("publicSize", String.valueOf(Math.round(Double.parseDouble(params.get(0)) * 1024 * 1024)));
            set("privateSize", String.valueOf(Math.round(Double.parseDouble(params.get(1)) * 1024 * 1024)));
        } else {
            return null;
        }
        return reply.toString();
    }

    /** The path part of a vpan.* URL value. */
    private String pathOf(String key) {
        return values.getProperty(key).replaceFirst("^\\w+://[^/]*", "");
    }

    private void line(StringBuilder reply, String keyMethod, String value) {
        reply.append(values.getProperty("vpan." + keyMethod)).append(':').append(value).append('\n');
    }

    /** "area#total#used#free" in KB, used being what the area's tree holds; empty without a size. */
    private String space(String area, String size) {
        if (size == null || size.isEmpty()) {
            return "";
        }
        long used = 0;
        try (Stream<Path> walk = Files.walk(new File(root, area).toPath())) {
            used = walk.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum() / 1024;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long total = Long.parseLong(size);
        return area + "#" + total + "#" + used + "#" + Math.max(0, total - used);
    }

    /** The networks of state "aps" in iw's scan form; the one set by setFdsvWWAN is associated. */
    private String scan() {
        StringBuilder text = new StringBuilder();
        String aps = get("aps");
        int n = 0;
        for (String ap : aps == null || aps.isEmpty() ? new String[0] : aps.split(";")) {
            String[] f = ap.split(",", -1);
            text.append(String.format("BSS 02:00:00:00:00:%02x(on wlan0)", ++n));
            text.append(f[0].equals(get("wwanSsid")) ? " -- associated\n" : "\n");
            text.append("\tSSID: ").append(escape(f[0])).append('\n');
            text.append("\tsignal: ").append(String.format(Locale.ROOT, "%.2f", Double.parseDouble(f[2]))).append(" dBm\n");
            text.append("\tDS Parameter set: channel ").append(f[1]).append('\n');
            if (!f[3].isEmpty()) {
                text.append("\tRSN:\t * Version: 1\n\t\t * Authentication suites: ").append(f[3]).append('\n');
            }
        }
        return text.toString();
    }

    /** iw writes the bytes of a name outside printable ASCII as \xNN. */
    private static String escape(String ssid) {
        StringBuilder text = new StringBuilder();
        for (byte b : ssid.getBytes(StandardCharsets.UTF_8)) {
            if (b >= 0x20 && b < 0x7f && b != '\\') {
                text.append((char) b);
            } else {
                text.append(String.format("\\x%02x", b & 0xff));
            }
        }
        return text.toString();
    }
}
