// Replacement for the exksoap2 runtime, which no registry serves: the same transport over HTTPS.
package com.easywsdl.exksoap2.transport;

public class AdvancedHttpsTransportSE extends AdvancedHttpTransportSE {

    public AdvancedHttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
