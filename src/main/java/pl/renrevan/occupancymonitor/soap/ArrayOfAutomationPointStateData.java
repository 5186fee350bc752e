/*
 * Appends one AutomationPointStateData per child of the reply element, in order, through the
 * envelope's get, which reuses an object registered under a child's Ref instead of building one.
 * Input that is not a SoapObject leaves the list unchanged.
 */
package pl.renrevan.occupancymonitor.soap;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * List of AutomationPointStateData, one for each child element of the reply.
 */
public class ArrayOfAutomationPointStateData extends Vector<AutomationPointStateData> {

    public void loadFromSoap(Object inObj, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        if (inObj instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) inObj;
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                add((AutomationPointStateData) __envelope.get(soapObject.getProperty(i), AutomationPointStateData.class, false));
            }
        }
    }
}
