/*
 * Stand-in for the fleet web service (SOAP 1.1, path /cms_service.asmx, namespace cq-video.cn) that
 * the app's WebServiceClient calls. JDK only. It answers Login, GetTerminalInfo,
 * Ver3_GetAllCarStatus, getLastGpsIsFiles and addLogInfo from a plain data file (see
 * stubs/fleet-data.txt for its format; it is read again on every request) and the caller's user and
 * password, and appends each addLogInfo call as one tab-separated line to a log file:
 *   user  logType  logContent  channelIndex  logTime  remark
 *
 * Start (listens on 127.0.0.1 only; args: data file, port, log file):
 *   java stubs/robolectric/java/com/cms/fleet/FleetServer.java stubs/fleet-data.txt 8899 target/fleet-log.txt
 * From a test: HttpServer server = FleetServer.start(0, dataFile, logFile);
 *   server.getAddress().getPort() ... server.stop(0);
 */
package com.cms.fleet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class FleetServer {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NAMESPACE = "cq-video.cn";
    private static final String PATH = "/cms_service.asmx";

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java FleetServer.java <data file> <port> <log file>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[1]), new File(args[0]), new File(args[2]));
        System.out.println("fleet service on http://127.0.0.1:" + server.getAddress().getPort() + PATH
                + " (data " + args[0] + ", log " + args[2] + ")");
    }

    /** Starts the service on 127.0.0.1 (port 0: any free port); stop it with stop(0). */
    public static HttpServer start(int port, File data, File log) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> handle(exchange, data, log));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File data, File log) throws IOException {
        int code = 200;
        String body;
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Map<String, String> in = new HashMap<>();
            String operation = readRequest(exchange.getRequestBody(), in);
            String result = answer(operation, in, readData(data), log);
            body = "<" + operation + "Response xmlns=\"" + NAMESPACE + "\"><" + operation + "Result>" + escape(result)
                    + "</" + operation + "Result></" + operation + "Response>";
        } catch (Exception e) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Puts the operation's parameters (by local name) into params and returns the operation's name. */
    private static String readRequest(InputStream body, Map<String, String> params) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Node soapBody = factory.newDocumentBuilder().parse(body).getElementsByTagNameNS(SOAP, "Body").item(0);
        Element operation = soapBody == null ? null : firstElement(soapBody.getFirstChild());
        if (operation == null) {
            throw new IllegalArgumentException("no operation in the SOAP body");
        }
        for (Element p = firstElement(operation.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
            params.put(p.getLocalName(), p.getTextContent());
        }
        return operation.getLocalName();
    }

    private static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String answer(String operation, Map<String, String> in, Map<String, List<String[]>> data, File log)
            throws IOException {
        switch (operation) {
            case "Login":
                return String.valueOf(known(data, in.get("_userName"), in.get("_newPassword")));
            case "GetTerminalInfo": {
                if (!known(data, in.get("username"), in.get("userpassword"))) {
                    return "";
                }
                return table("TerminalID,CarLicense,TransmitIP,TransmitPort,LinkType,ChannelCount,MobilePhone,ShutDownTime,DriverName",
                        data.get("vehicle"));
            }
            case "Ver3_GetAllCarStatus": {
                if (!known(data, in.get("username"), in.get("userpassword"))) {
                    return "";
                }
                return table("CarLicense,Status", data.get("status"));
            }
            case "getLastGpsIsFiles": {
                if (!known(data, in.get("_userName"), in.get("_userPassword"))) {
                    return "";
                }
                String plate = in.get("carLicenses");
                String[] fix = null;
                for (String[] g : data.get("gps")) {
                    if (g[0].equals(plate)) {
                        fix = g; // the plate's last gps line is its last fix
                    }
                }
                String header = "TerinalID,GpsLnt,GpsLat,Speed,GpsTime,Direction";
                if (fix == null) {
                    return header;
                }
                String terminalId = "";
                for (String[] v : data.get("vehicle")) {
                    if (v[1].equals(plate)) {
                        terminalId = v[0];
                    }
                }
                return header + ";" + String.join(",", terminalId, fix[1], fix[2], fix[3], fix[5], fix[4]);
            }
            case "addLogInfo": {
                String user = in.get("username");
                if (!known(data, user, in.get("userpassword"))) {
                    return "false";
                }
                String line = String.join("\t", oneLine(user), oneLine(in.get("logType")), oneLine(in.get("logContent")),
                        oneLine(in.get("channelIndex")), oneLine(in.get("logTime")), oneLine(in.get("remark"))) + "\n";
                File dir = log.getAbsoluteFile().getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                        StandardOpenOption.APPEND);
                return "true";
            }
            default:
                throw new IllegalArgumentException("unknown operation " + operation);
        }
    }

    /** The header, then each row's fields joined by ",", rows joined by ";". */
    private static String table(String header, List<String[]> rows) {
        StringBuilder sb = new StringBuilder(header);
        for (String[] row : rows) {
            sb.append(';').append(String.join(",", row));
        }
        return sb.toString();
    }

    private static boolean known(Map<String, List<String[]>> data, String user, String password) {
        for (String[] u : data.get("user")) {
            if (u[0].equals(user) && u[1].equals(password)) {
                return true;
            }
        }
        return false;
    }

    private static String oneLine(String s) {
        return s == null ? "" : s.replaceAll("[\t\r\n]", " ");
    }

    /** Records by keyword; "-" is an empty field; the last field of a record takes the rest of its line. */
    private static Map<String, List<String[]>> readData(File file) throws IOException {
        Map<String, Integer> fields = Map.of("user", 2, "vehicle", 9, "status", 2, "gps", 6);
        Map<String, List<String[]>> data = new HashMap<>();
        for (String keyword : fields.keySet()) {
            data.put(keyword, new ArrayList<>());
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 2);
            Integer n = fields.get(words[0]);
            String[] record = words.length < 2 || n == null ? new String[0] : words[1].split("\\s+", n);
            if (record.length != (n == null ? -1 : n) || line.contains(",") || line.contains(";")) {
                throw new IOException(file + ":" + (i + 1) + ": bad record: " + line);
            }
            for (int k = 0; k < record.length; k++) {
                record[k] = record[k].equals("-") ? "" : record[k];
            }
            data.get(words[0]).add(record);
        }
        return data;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
