// Replacement for the ksoap2 library, which no registry serves: an XML element that holds only text.
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
    /** A value that is left out of the request. */
    public static final Object NullSkip = new Object();

    private final String name;
    private final String value;

    public SoapPrimitive(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
