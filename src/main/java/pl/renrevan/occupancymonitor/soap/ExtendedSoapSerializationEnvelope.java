package pl.renrevan.occupancymonitor.soap;

import java.util.HashMap;
import java.util.UUID;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Envelope that turns reply values into the types the clients ask for, and resolves elements that
 * refer (Ref) to an object registered under its serialization Id.
 */
public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {

    static final String SERIALIZATION_NAMESPACE = "http://schemas.microsoft.com/2003/10/Serialization/";

    public boolean createClassesForAny = false;

    HashMap<String, Object> referencesTable = new HashMap<String, Object>();

    public ExtendedSoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Registers obj under its serialization Id.
     */
    public void Add(String id, Object obj) {
        referencesTable.put(id, obj);
    }

    /**
     * Simple types are read from the element's text; any other type is created and filled through
     * its loadFromSoap(Object, ExtendedSoapSerializationEnvelope).
     */
    public Object get(Object source, Class type, boolean typeFromClass) throws Exception {
        if (source == null) {
            return null;
        }
        if (source instanceof AttributeContainer) {
            Object ref = Helper.getAttribute((AttributeContainer) source, "Ref", SERIALIZATION_NAMESPACE);
            if (ref != null) {
                return referencesTable.get(ref);
            }
        }
        String text = source.toString();
        if (type == String.class) {
            return text;
        } else if (type == Integer.class) {
            return Integer.valueOf(text.trim());
        } else if (type == Boolean.class) {
            return Boolean.valueOf(text.trim());
        } else if (type == UUID.class) {
            return UUID.fromString(text.trim());
        } else if (type == DateTime.class) {
            return Helper.ConvertFromWebService(text);
        }
        Object obj = type.newInstance();
        type.getMethod("loadFromSoap", Object.class, ExtendedSoapSerializationEnvelope.class).invoke(obj, source, this);
        return obj;
    }
}
