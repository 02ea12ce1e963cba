/*
 * Runs a local fleet HTTP server for one test on a private temp copy of stubs/fleet-data.txt, so
 * edits made through replace never reach the shared stub file. A test builds it, calls login to
 * get a signed-in WebServiceClient, polls the server's log file with awaitLog to check what the
 * app reported, and calls stop at the end.
 */
package com.cms.client;

import com.cms.fleet.FleetServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

/**
 * The fleet web-service stand-in for one test, on a copy of stubs/fleet-data.txt (user admin/admin).
 */
final class Fleet {
    final File data;
    final File log;
    final HttpServer server;

    Fleet() throws IOException {
        data = File.createTempFile("fleet", ".txt");
        log = File.createTempFile("fleet", ".log");
        Files.write(data.toPath(), Files.readAllBytes(Paths.get("stubs/fleet-data.txt")));
        // The port actually bound is read back from the server address by port, so callers never
        // hard-code one.
        server = FleetServer.start(0, data, log);
    }

    String port() {
        return String.valueOf(server.getAddress().getPort());
    }

    /** A client as LoginClickListener makes it, logged in. */
    WebServiceClient login() {
        WebServiceClient client = new WebServiceClient("127.0.0.1:" + port(), "admin", "admin", "127.0.0.1", port());
        client.login();
        return client;
    }

    void replace(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        Files.write(data.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    String awaitLog(String text) throws Exception {
        return awaitLog(text, 1);
    }

    /** The stand-in's log once it holds the given text that many times (log calls run on the app's executor). */
    String awaitLog(String text, int times) throws Exception {
        String content = "";
        // split with limit -1 gives one more part than there are matches, so the loop runs until
        // the text occurs at least times times or about 5 s pass (100 waits of 50 ms); the content
        // is returned either way and the caller asserts on it.
        for (int i = 0; i < 100 && content.split(Pattern.quote(text), -1).length <= times; i++) {
            Thread.sleep(50);
            content = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        return content;
    }

    void stop() {
        server.stop(0);
    }
}
