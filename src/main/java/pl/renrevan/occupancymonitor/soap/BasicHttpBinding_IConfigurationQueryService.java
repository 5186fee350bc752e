/*
 * Calls the configuration query SOAP service over HTTP or HTTPS, either directly or in an Android
 * AsyncTask. A public operation such as GetAttendanceZones wraps two callbacks in an IWcfMethod
 * and passes them to execute. execute builds a transport from url and timeOut, builds the
 * envelope, puts the encrypted request data in the MESSAGE-TOKEN header and sends the request,
 * then either throws on a SOAP fault or lets ProcessResult pull out the typed result through
 * getResult. The async variant runs the same call off the UI thread and reports through callback,
 * and every call shares the header list, url and timeOut.
 */
package pl.renrevan.occupancymonitor.soap;

import android.os.AsyncTask;
import android.util.Log;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

import pl.renrevan.occupancymonitor.utils.Utils;

public class BasicHttpBinding_IConfigurationQueryService extends Utils {

    public boolean enableLogging;
    String url = "";
    /**
     * Every constructor assigns timeOut again, so this initial value is always replaced.
     */
    int timeOut = getTimeOut();
    /**
     * execute writes the MESSAGE-TOKEN value at index 1, so CLIENT-NAME must stay at 0 and
     * MESSAGE-TOKEN at 1. Every constructor fills this list through the three- or four-argument
     * one.
     */
    public List<org.ksoap2.HeaderProperty> httpHeaders = new ArrayList<org.ksoap2.HeaderProperty>();
    /**
     * Called by executeAsync before and after each task; the no-argument constructor leaves it
     * null, so async methods need an instance built with a callback.
     */
    IServiceEvents callback;

    /**
     * Chains down to the three-argument constructor with a null callback, an empty url and the
     * timeout from getTimeOut().
     */
    public BasicHttpBinding_IConfigurationQueryService() {
        this(null);
    }

    public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback) {
        this(callback, "");
    }

    public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback, String url) {
        this(callback, url, getTimeOut());
    }

    public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        // Puts the client name at index 0 and an empty MESSAGE-TOKEN placeholder at index 1, which
        // execute fills before each send.
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback, String url, int timeOut, String cloudSessionToken) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
        // The extra RATK header at index 2 carries the given cloud session token on every request
        // from this instance.
        httpHeaders.add(new HeaderProperty("RATK", cloudSessionToken));
    }

    /**
     * An HTTPS URL is split into host, port and path, with port 443 when the URL gives none. Any
     * other scheme passes the whole URL through. A URL that fails to parse throws
     * IllegalArgumentException.
     */
    protected Transport createTransport() {
        HttpTransportSE transport = null;
        try {
            URI uri = new URI(url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                // URI.getPort() is -1 when the URL names no port, which fails the test and yields
                // 443; an explicit port such as 8443 is kept.
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            } else {
                // Plain HTTP keeps the full URL string, so its port and path reach the transport
                // unchanged.
                transport = new AdvancedHttpTransportSE(url, timeOut);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        return transport;
    }

    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
        return envelope;
    }

    /**
     * Anything that is not an AdvancedHttpTransportSE is cast to AdvancedHttpsTransportSE, which
     * matches the two kinds createTransport builds. The response lands in envelope.bodyIn, where
     * execute reads it.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception {
        if (transport instanceof AdvancedHttpTransportSE) {
            return ((AdvancedHttpTransportSE) transport).call(methodName, envelope, httpHeaders, null, profile);
        } else {
            return ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, httpHeaders, null, profile);
        }
    }

    /**
     * Looks for the result in three places: a primitive whose name equals resultName, a child
     * property named resultName, or an object that itself carries that name. For a response object
     * holding a GetAttendanceZonesResult child, the envelope converts that child to destObj; a
     * null source, a null child or no match gives null.
     */
    Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        Object result = null;
        if (source != null) {
            if (source instanceof SoapPrimitive) {
                SoapPrimitive soap = (SoapPrimitive) source;
                if (soap.getName().equals(resultName) == true) {
                    result = __envelope.get(source, destObj, false);
                }
            } else {
                SoapObject soap = (SoapObject) source;
                if (soap.hasProperty(resultName)) {
                    java.lang.Object j = soap.getProperty(resultName);
                    if (j != null) {
                        result = __envelope.get(j, destObj, false);
                    }
                } else if (soap.getName().equals(resultName) == true) {
                    result = __envelope.get(source, destObj, false);
                }
            }
        }
        return result;
    }

    public ArrayOfAttendanceZoneData GetAttendanceZones(final UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (ArrayOfAttendanceZoneData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAttendanceZones");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/configuration";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                // A null token is sent as the NullSkip marker instead of a value.
                __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Hands the raw body to getResult, which finds the GetAttendanceZonesResult
                // element and converts it to ArrayOfAttendanceZoneData.
                return (ArrayOfAttendanceZoneData) getResult(ArrayOfAttendanceZoneData.class, __result, "GetAttendanceZonesResult", __envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAttendanceZones", __profile);

    }

    public AsyncTask<Void, Void, OperationResult<ArrayOfAttendanceZoneData>> GetAttendanceZonesAsync(final UUID sessionToken) {
        // Runs the synchronous GetAttendanceZones inside executeAsync; the outcome, a value or an
        // exception, reaches callback.Completed under the method name "GetAttendanceZones".
        return executeAsync(new Functions.IFunc<ArrayOfAttendanceZoneData>() {
            @Override
            public ArrayOfAttendanceZoneData Func() throws Exception {
                return GetAttendanceZones(sessionToken);
            }
        }, "GetAttendanceZones");
    }

    /**
     * The envelope must exist before its contents can be encrypted into the header, and the header
     * must be set before sendRequest.
     */
    protected Object execute(IWcfMethod wcfMethod, String methodName, WS_Profile profile) throws Exception {
        Transport __httpTransport = createTransport();
        __httpTransport.debug = enableLogging;

        ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();
        // The header value lives in the shared list, so each call replaces the token left by the
        // previous one.
        try {
            // the MESSAGE-TOKEN header carries the encrypted request data
            httpHeaders.get(1).setValue(createAndEncryptRequestData(__envelope));
            sendRequest(methodName, __envelope, __httpTransport, profile);
        } finally {
            // Logs the request and response dumps when enableLogging was set, even if encryption
            // or sending threw.
            if (__httpTransport.debug) {
                if (__httpTransport.requestDump != null) {
                    Log.i("requestDump", __httpTransport.requestDump);
                }
                if (__httpTransport.responseDump != null) {
                    Log.i("responseDump", __httpTransport.responseDump);
                }
            }
        }
        java.lang.Object __retObj = __envelope.bodyIn;
        // A SOAP fault in the body becomes a thrown Exception; anything else, including a null
        // body, goes to ProcessResult.
        if (__retObj instanceof org.ksoap2.SoapFault) {
            org.ksoap2.SoapFault __fault = (org.ksoap2.SoapFault) __retObj;
            Exception __result = convertToException(__fault, __envelope);
            throw __result;
        } else {
            return wcfMethod.ProcessResult(__envelope, __retObj);
        }
    }

    /**
     * The task starts as soon as it is built; Android requires AsyncTask.execute to be called on
     * the UI thread, where onPreExecute and onPostExecute also run.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func, final String methodName) {
        return new AsyncTask<Void, Void, OperationResult<T>>() {

            @Override
            protected void onPreExecute() {
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                OperationResult<T> result = new OperationResult<T>();
                try {
                    result.MethodName = methodName;
                    result.Result = func.Func();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.Exception = ex;
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {
                callback.Completed(result);
            }
        }.execute();
    }

    /**
     * Only the fault string is kept; the fault code and detail are not carried into the exception.
     */
    Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        return new Exception(fault.faultstring);
    }

    /**
     * CreateSoapEnvelope is called once per execute before sending, and ProcessResult is called
     * only after a response that is not a fault.
     */
    interface IWcfMethod {

        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }
}
