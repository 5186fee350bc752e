// Replacement for the ksoap2 library, which no registry serves: an HTTP header sent with a SOAP call.
package org.ksoap2;

public class HeaderProperty {
    private final String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
