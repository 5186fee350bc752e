// Replacement for the exksoap2 runtime, which no registry serves: the HTTP transport the generated clients call.
package com.easywsdl.exksoap2.transport;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AdvancedHttpTransportSE extends HttpTransportSE {

    public AdvancedHttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    /** The output file and the WS profile add nothing to a plain SOAP 1.1 call. */
    public List call(String soapAction, SoapEnvelope envelope, List headers, File outputFile, WS_Profile profile) throws IOException, XmlPullParserException {
        return call(soapAction, envelope, headers);
    }
}
