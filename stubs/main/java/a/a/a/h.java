// Stand-in for the SOAP client library the app was built with: the request (method and properties).
package a.a.a;

import java.util.ArrayList;
import java.util.List;

public class h {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<String>();
    final List<Object> values = new ArrayList<Object>();

    public h(String namespace, String methodName) {
        this.namespace = namespace;
        this.name = methodName;
    }

    /** Adds a property; it is sent as a child element holding the value's text. */
    public void b(String name, Object value) {
        names.add(name);
        values.add(value);
    }
}
