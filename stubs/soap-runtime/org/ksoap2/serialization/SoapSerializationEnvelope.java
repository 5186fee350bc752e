// Replacement for the ksoap2 library, which no registry serves: writes the request SoapObject as a
// SOAP 1.1 envelope and reads the reply body into SoapObject / SoapPrimitive trees or a SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("s", ENV);
        writer.setPrefix("i", XSI);
        // Only Envelope and Body are written here; ksoap2 also writes a Header element ahead of
        // the Body, which this stub leaves out.
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    /** Writes only the request element, the content of the Body. */
    public void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        writer.startTag(request.getNamespace(), request.getName());
        writeProperties(writer, request);
        writer.endTag(request.getNamespace(), request.getName());
    }

    private void writeProperties(XmlSerializer writer, KvmSerializable object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value == SoapPrimitive.NullSkip) {
                continue;
            }
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, null, info);
            // No xsi:type attribute is written for any value in this stub, unlike ksoap2, which
            // adds one to each element unless implicitTypes is set.
            writer.startTag(info.namespace, info.name);
            if (value == null) {
                writer.attribute(XSI, "nil", "true");
            } else if (value instanceof KvmSerializable) {
                writeProperties(writer, (KvmSerializable) value);
            } else {
                writer.text(value.toString());
            }
            writer.endTag(info.namespace, info.name);
        }
    }

    /** Reads the reply: bodyIn becomes the Body's first element, or a SoapFault for a Fault. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int event = parser.next();
        // Everything before the Body is skipped, Header included, where ksoap2 reads a Header into
        // headerIn.
        while (!(event == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName()))) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("No SOAP Body in the reply");
            }
            event = parser.next();
        }
        parser.nextTag();
        Object body = readElement(parser);
        if (body instanceof SoapObject && "Fault".equals(((SoapObject) body).getName())) {
            SoapObject fault = (SoapObject) body;
            // Only faultcode and faultstring are kept, where ksoap2's SoapFault also reads
            // faultactor and detail.
            body = new SoapFault(String.valueOf(fault.getProperty("faultcode")), String.valueOf(fault.getProperty("faultstring")));
        }
        bodyIn = body;
    }

    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String[][] attributes = new String[parser.getAttributeCount()][];
        boolean nil = false;
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new String[]{parser.getAttributeNamespace(i), parser.getAttributeName(i), parser.getAttributeValue(i)};
            nil |= XSI.equals(attributes[i][0]) && "nil".equals(attributes[i][1]) && "true".equals(attributes[i][2]);
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo child = new PropertyInfo();
                child.name = parser.getName();
                child.namespace = parser.getNamespace();
                child.setValue(readElement(parser));
                object.addProperty(child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (nil) {
            return null;
        }
        // No element is mapped to a class in this stub, since there is no addMapping or xsi:type
        // lookup: children give a SoapObject and text alone gives a SoapPrimitive.
        AttributeContainer element = object != null ? object : new SoapPrimitive(name, text.toString());
        for (String[] attribute : attributes) {
            element.addAttribute(attribute[0], attribute[1], attribute[2]);
        }
        return element;
    }
}
