// Stand-in for the SOAP client library the app was built with: the SOAP 1.1 envelope. It writes
// the request `b` and reads the reply that the transport hands it.
package a.a.a;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class j {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET style: the request's properties are in its namespace too. */
    public boolean p;
    /** The request (an h). */
    public Object b;
    private Object result;

    /** The result value of the reply (the text of the response element's first child), or null. */
    public Object a() {
        return result;
    }

    /** The request as a SOAP 1.1 envelope. */
    public String write() {
        h request = (h) b;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        String tag = p ? request.name : "n0:" + request.name;
        sb.append('<').append(tag).append(p ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            Object value = request.values.get(i);
            sb.append('<').append(name).append('>');
            if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** Reads the reply into a(); a SOAP fault is an IOException. */
    public void read(InputStream in) throws IOException, XmlPullParserException {
        result = null;
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && "Body".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
                break;
            }
        }
        if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("no SOAP body in the reply");
        }
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
            String fault = "SOAP fault";
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String text = parser.nextText();
                if ("faultstring".equals(parser.getName())) {
                    fault = text;
                }
            }
            throw new IOException(fault);
        }
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            result = parser.nextText();
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
