// Replacement for the ksoap2 library, which no registry serves: POSTs a SOAP 1.1 envelope with
// HttpURLConnection and parses the reply into the envelope's bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE extends Transport {

    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    /** Sends the envelope and returns the reply's HTTP headers. */
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        soapEnvelope.write(writer);
        writer.flush();
        byte[] requestData = request.toByteArray();
        if (debug) {
            requestDump = new String(requestData, "UTF-8");
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Beyond Content-Type, SOAPAction and the caller's headers, nothing is sent, where ksoap2
        // adds its own User-Agent, Connection and Accept-Encoding gzip headers and unpacks a gzip
        // reply, which this stub never does.
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        if (headers != null) {
            for (Object header : headers) {
                connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
            }
        }
        connection.setFixedLengthStreamingMode(requestData.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(requestData);
        }

        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                reply.write(buffer, 0, n);
            }
            in.close();
        }
        String responseText = reply.toString("UTF-8");
        if (debug) {
            responseDump = responseText;
        }
        List<HeaderProperty> responseHeaders = new ArrayList<HeaderProperty>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            responseHeaders.add(new HeaderProperty(field.getKey(), String.join(",", field.getValue())));
        }
        connection.disconnect();
        if (status >= 400 && !responseText.contains("Envelope")) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }

        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply.toByteArray()), "UTF-8");
        soapEnvelope.parse(parser);
        return responseHeaders;
    }
}
