// Replacement for the ksoap2 library, which no registry serves: the attributes an XML element carried.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class AttributeContainer {
    private final List<String[]> attributes = new ArrayList<String[]>();

    public void addAttribute(String namespace, String name, String value) {
        attributes.add(new String[]{namespace == null ? "" : namespace, name, value});
    }

    /** The value of the attribute with this namespace and name, or null. */
    public String getAttribute(String namespace, String name) {
        for (String[] attribute : attributes) {
            if (attribute[0].equals(namespace == null ? "" : namespace) && attribute[1].equals(name)) {
                return attribute[2];
            }
        }
        return null;
    }
}
