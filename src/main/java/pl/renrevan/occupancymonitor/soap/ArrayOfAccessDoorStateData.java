/*
 * Fills this vector from a reply element: each child, in order, goes to the envelope's get, which
 * returns the object already registered under the child's Ref or builds a new AccessDoorStateData.
 * Input that is not a SoapObject adds nothing.
 */
package pl.renrevan.occupancymonitor.soap;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * List of AccessDoorStateData, one for each child element of the reply.
 */
public class ArrayOfAccessDoorStateData extends Vector<AccessDoorStateData> {

    public void loadFromSoap(Object inObj, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        if (inObj instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) inObj;
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                add((AccessDoorStateData) __envelope.get(soapObject.getProperty(i), AccessDoorStateData.class, false));
            }
        }
    }
}
