/*
 * Stand-in for the access-control system's integration server, which can't be had here: the SOAP 1.1
 * services SessionManagement, ConfigurationQuery, SystemReporting and the communication and
 * integration services, on a loopback port. Every answer is computed from the request and the data
 * file (standin-data.properties). Each call must carry a CLIENT-NAME header and a MESSAGE-TOKEN
 * header that decrypts (AES, the key from the data file) to the request's body element, and every
 * operation but Connect and GetLastErrorMessage a live sessionToken; otherwise a SOAP Fault answers.
 */
package pl.renrevan.occupancymonitor.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IntegrationServerStandIn {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String TOKEN_MISMATCH = "The MESSAGE-TOKEN header does not match the request";
    static final String ZERO_GUID = "00000000-0000-0000-0000-000000000000";

    final Properties data;
    final Set<String> sessions = ConcurrentHashMap.newKeySet();
    volatile String lastError = "";
    HttpServer server;

    public IntegrationServerStandIn(Properties data) {
        this.data = data;
    }

    /** Serves every path on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
        Reply reply = answer(headers, request);
        byte[] body = reply.xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static class Reply {
        final int status;
        final String xml;

        Reply(int status, String xml) {
            this.status = status;
            this.xml = xml;
        }
    }

    /** Answers one SOAP request; the headers are looked up without regard to case. */
    Reply answer(Map<String, String> headers, String requestXml) {
        try {
            Element request = bodyElement(parse(requestXml));
            if (headers.get("CLIENT-NAME") == null || headers.get("CLIENT-NAME").isEmpty()) {
                return fault("The CLIENT-NAME header is missing");
            }
            if (!canonical(request).equals(decryptToken(headers.get("MESSAGE-TOKEN")))) {
                return fault(TOKEN_MISMATCH);
            }
            String operation = request.getLocalName();
            String result = operation(operation, request);
            String resultElement = result == null
                    ? "<" + operation + "Result i:nil=\"true\"/>"
                    : "<" + operation + "Result>" + result + "</" + operation + "Result>";
            return new Reply(200, envelope("<" + operation + "Response xmlns=\"" + request.getNamespaceURI() + "\">"
                    + resultElement + "</" + operation + "Response>"));
        } catch (Exception e) {
            return fault(e.getMessage());
        }
    }

    private Reply fault(String message) {
        lastError = message;
        return new Reply(500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(message)
                + "</faultstring></s:Fault>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV
                + "\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    /** The result element's content, or null for a nil result. */
    private String operation(String operation, Element request) {
        if (operation.equals("Connect")) {
            String password = data.getProperty("account." + param(request, "login"));
            if (password == null || !password.equals(param(request, "password"))) {
                return ZERO_GUID;
            }
            String session = UUID.randomUUID().toString();
            sessions.add(session);
            return session;
        }
        if (operation.equals("GetLastErrorMessage")) {
            return escape(lastError);
        }
        String session = param(request, "sessionToken");
        if (session == null || !sessions.contains(session)) {
            throw new IllegalStateException("The session token is not valid");
        }
        String zone = param(request, "attendanceZoneId");
        switch (operation) {
            case "Disconnect":
                return String.valueOf(sessions.remove(session));
            case "GetAttendanceZones":
                return items("zone", "AttendanceZoneData", 0, v -> true, "ID", "Name", "MonitoringTime", "Deleted");
            case "GetAccessGrantedLogViewDataForUsersInsideAttendanceZone":
                return logs(v -> v[0].equals(zone) && v[1].equals("inside"));
            case "GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone":
                return logs(v -> v[0].equals(zone) && v[1].equals("outside"));
            case "GetAccessGrantedLogs":
                return logs(v -> true);
            case "GetAttendanceZoneOccupancy":
                return String.valueOf(count("person", v -> v[0].equals(zone) && v[1].equals("inside")));
            case "GetPersonLastAccessPoint":
                return lastAccessPoint(param(request, "personId"));
            case "GetTaskLogs":
                return items("taskLog", "LongRunningTaskLogData", 0, v -> v[0].equals(param(request, "taskId")), "TaskID", "Message");
            default:
                if (operation.startsWith("GetAccessDoorStatesWhichLatestUpdateIs")) {
                    return items("door", "AccessDoorStateData", 0, updated(request, 4), "DoorID", "DoorLockMode", "DoorName", "DoorOpenState", "UpdatedDate");
                } else if (operation.startsWith("GetAutomationPointStatesWhichLatestUpdateIs")) {
                    return items("automationPoint", "AutomationPointStateData", 0, updated(request, 3), "AutomationPointID", "AutomationPointName", "SwitchingState", "UpdatedDate");
                } else if (operation.startsWith("GetAlarmZoneStatesWhichLatestUpdateIs")) {
                    return items("alarmZone", "AlarmZoneStateData", 0, updated(request, 3), "AlarmZoneID", "AlarmZoneName", "ArmingState", "UpdatedDate");
                }
                String value = data.getProperty("op." + operation);
                if (value == null) {
                    throw new IllegalArgumentException("Unknown operation " + operation);
                }
                return escape(value);
        }
    }

    private String logs(Predicate<String[]> keep) {
        return items("person", "AccessGrantedLogViewData", 2, keep,
                "UserID", "UserName", "UserType", "AccessPointID", "AccessPointName", "LoggedOn");
    }

    /** Keeps the entries updated since sinceTime, or between fromTime and toTime. */
    private static Predicate<String[]> updated(Element request, int dateIndex) {
        String since = param(request, "sinceTime");
        String from = since != null ? since : param(request, "fromTime");
        String to = param(request, "toTime");
        return v -> {
            OffsetDateTime date = OffsetDateTime.parse(v[dateIndex]);
            return !date.isBefore(OffsetDateTime.parse(from)) && (to == null || !date.isAfter(OffsetDateTime.parse(to)));
        };
    }

    private String lastAccessPoint(String personId) {
        String accessPoint = null;
        OffsetDateTime latest = null;
        for (String[] v : entries("person").values()) {
            OffsetDateTime loggedOn = OffsetDateTime.parse(v[7]);
            if (v[2].equals(personId) && (latest == null || loggedOn.isAfter(latest))) {
                latest = loggedOn;
                accessPoint = v[5];
            }
        }
        return accessPoint;
    }

    private Map<String, String[]> entries(String kind) {
        Map<String, String[]> entries = new TreeMap<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(kind + ".")) {
                entries.put(key, data.getProperty(key).split(";"));
            }
        }
        return entries;
    }

    private int count(String kind, Predicate<String[]> keep) {
        return (int) entries(kind).values().stream().filter(keep).count();
    }

    /** One element for each kept entry, its fields from the entry's values after the first skip. */
    private String items(String kind, String element, int skip, Predicate<String[]> keep, String... fields) {
        StringBuilder xml = new StringBuilder();
        for (String[] v : entries(kind).values()) {
            if (keep.test(v)) {
                xml.append('<').append(element).append('>');
                for (int i = 0; i < fields.length; i++) {
                    xml.append('<').append(fields[i]).append('>').append(escape(v[skip + i])).append("</").append(fields[i]).append('>');
                }
                xml.append("</").append(element).append('>');
            }
        }
        return xml.toString();
    }

    /** The canonical form of the element the token decrypts to. */
    private String decryptToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("The MESSAGE-TOKEN header is missing");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.getProperty("messageTokenKey").getBytes(StandardCharsets.UTF_8), "AES"));
            return canonical(parse(new String(cipher.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException(TOKEN_MISMATCH);
        }
    }

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static Element bodyElement(Element envelope) {
        Element body = child(envelope, "Body");
        if (body == null || child(body, null) == null) {
            throw new IllegalArgumentException("The request has no SOAP Body");
        }
        return child(body, null);
    }

    /** The first child element with this local name (any name for null). */
    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String param(Element request, String name) {
        Element element = child(request, name);
        return element == null ? null : element.getTextContent().trim();
    }

    /** Names, namespaces and texts of an element tree, whatever prefixes were written. */
    private static String canonical(Element element) {
        StringBuilder text = new StringBuilder("{" + element.getNamespaceURI() + "}" + element.getLocalName() + "(");
        boolean children = false;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                text.append(canonical((Element) node));
                children = true;
            }
        }
        return text.append(children ? "" : element.getTextContent()).append(')').toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
