// Replacement for the ksoap2 library, which no registry serves: the SOAP envelope's version and bodies.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;

    /** Only SOAP 1.1 (VER11) is written and read. */
    public SoapEnvelope(int version) {
    }
}
