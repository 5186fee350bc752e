package pl.renrevan.occupancymonitor.soap;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Task log entries, each kept as the envelope delivers its element.
 */
public class ArrayOfLongRunningTaskLogData extends Vector<Object> {

    public void loadFromSoap(Object inObj, ExtendedSoapSerializationEnvelope __envelope) {
        if (inObj instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) inObj;
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                add(soapObject.getProperty(i));
            }
        }
    }
}
