// Replacement for the ksoap2 library, which no registry serves: what every SOAP transport keeps.
package org.ksoap2.transport;

public abstract class Transport {
    /** When set, the request and the reply are kept in requestDump and responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;
    protected String url;
    protected int timeout;

    public Transport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }
}
