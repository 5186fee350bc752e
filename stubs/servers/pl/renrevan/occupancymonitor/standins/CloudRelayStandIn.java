/*
 * Stand-in for the cloud relay, which can't be had here. On one loopback port it reads either a
 * raf= request framed as LF, payload, CR, and answers one line and closes (islist, login, iamalive,
 * logout, from the cloud accounts in the data file), or an HTTP request whose RATK header is a
 * live session token, which it hands to the integration server stand-in.
 */
package pl.renrevan.occupancymonitor.standins;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudRelayStandIn {
    final Properties data;
    final IntegrationServerStandIn integrationServer;
    final Set<String> tokens = ConcurrentHashMap.newKeySet();
    ServerSocket serverSocket;

    public CloudRelayStandIn(Properties data, IntegrationServerStandIn integrationServer) {
        this.data = data;
        this.integrationServer = integrationServer;
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int first = in.read();
            if (first == '\n') {
                out.write((answer(readUntil(in, '\r')) + "\r\n").getBytes(StandardCharsets.UTF_8));
            } else if (first != -1) {
                readUntil(in, '\n');
                out.write(http(in));
            }
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readUntil(InputStream in, char end) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != end; b = in.read()) {
            line.write(b);
        }
        return line.toString("UTF-8");
    }

    /** One raf= request, one reply line. */
    String answer(String payload) {
        Map<String, String> fields = new HashMap<>();
        for (String field : payload.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                fields.put(field.substring(0, equals), field.substring(equals + 1));
            }
        }
        String function = fields.get("raf");
        String account = data.getProperty("cloud." + fields.get("rau"));
        String[] accountFields = account == null ? new String[0] : account.split(";");
        boolean known = account != null && accountFields[0].equals(fields.get("rap"));
        String reply = "raf=" + function + "&result=";
        switch (String.valueOf(function)) {
            case "islist":
                return known ? reply + "OK&" + accountFields[1].replace(',', '&') + "&" : reply + "NAK&";
            case "login":
                if (known && accountFields.length > 2) {
                    return reply + accountFields[2] + "&";
                }
                if (!known || !Arrays.asList(accountFields[1].split(",")).contains(fields.get("rais"))) {
                    return reply + "NAK&";
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                return reply + "OK&ratk=" + token + "&";
            case "iamalive":
                return reply + (tokens.contains(fields.get("ratk")) ? "OK&" : "NAK&");
            case "logout":
                return reply + (tokens.remove(fields.get("ratk")) ? "OK&" : "NAK&");
            default:
                return reply + "DUH&";
        }
    }

    /** An HTTP request after its request line: the SOAP call of a live RATK token goes to the integration server. */
    private byte[] http(InputStream in) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String line = readUntil(in, '\n').trim(); !line.isEmpty(); line = readUntil(in, '\n').trim()) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
        IntegrationServerStandIn.Reply reply = tokens.contains(headers.get("RATK"))
                ? integrationServer.answer(headers, new String(body, StandardCharsets.UTF_8))
                : new IntegrationServerStandIn.Reply(401, "Unknown RATK");
        byte[] replyBody = reply.xml.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: text/xml; charset=utf-8\r\nContent-Length: " + replyBody.length + "\r\nConnection: close\r\n\r\n";
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        response.write(head.getBytes(StandardCharsets.UTF_8));
        response.write(replyBody);
        return response.toByteArray();
    }
}
