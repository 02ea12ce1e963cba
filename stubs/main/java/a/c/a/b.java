// Stand-in for the SOAP client library the app was built with: the XML error of a SOAP call.
package a.c.a;

public class b extends Exception {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
