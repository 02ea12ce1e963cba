// Stand-in for the SOAP client library the app was built with: the HTTP transport.
package a.a.b;

import a.a.a.j;

import android.util.Log;

import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private final String url;
    /** Debug: log each request and reply. */
    public boolean d;

    public a_2(String url) {
        this.url = url;
    }

    /** Posts the envelope's request to the service and reads the reply into the envelope. */
    public void a(String soapAction, j envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.write().getBytes("UTF-8");
        // Only this stub sends the request and reply text to the log; the library's transport,
        // when its debug flag is set, keeps that text in fields for the caller to read instead.
        if (d) {
            Log.d("soap", url + " " + soapAction + " <- " + new String(request, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            if (d) {
                Log.d("soap", url + " " + soapAction + " -> " + code + " " + reply.toString("UTF-8"));
            }
            // a SOAP fault (HTTP 500) is thrown here as an IOException
            envelope.read(new ByteArrayInputStream(reply.toByteArray()));
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
