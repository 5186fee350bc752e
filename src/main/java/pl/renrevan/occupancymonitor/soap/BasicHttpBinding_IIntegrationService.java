/*
 * Client for a SOAP 1.1 integration service with six operations, each returning an Integer. Each
 * operation method passes execute an IWcfMethod: CreateSoapEnvelope builds the namespaced request
 * and ProcessResult reads the response property named after the operation with a Result suffix.
 * execute builds a transport from url and puts a per-request value into the MESSAGE-TOKEN header.
 * It then sends the envelope, logs the raw traffic when enableLogging is set, and turns a
 * SoapFault body into an Exception. Each Async variant runs the matching blocking call in an
 * AsyncTask, which calls callback.Starting first and callback.Completed at the end.
 */
package pl.renrevan.occupancymonitor.soap;

import android.os.AsyncTask;
import android.util.Log;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * getTimeOut and createAndEncryptRequestData are neither declared nor imported here, so they come
 * from Utils.
 */
public class BasicHttpBinding_IIntegrationService extends Utils {


    /**
     * createTransport parses this value on every call. The empty default parses as a URI with no
     * scheme, so it falls through to the plain HTTP transport with an empty address.
     */
    String url = "";
    /**
     * Every constructor ends up assigning timeOut, so this initializer value is always replaced.
     */
    int timeOut = getTimeOut();
    /**
     * Order matters: index 0 is CLIENT-NAME and index 1 is MESSAGE-TOKEN, which execute overwrites
     * by position on each call. Index 2 holds RATK only when the five-argument constructor was
     * used. Callers may append headers, but inserting before index 1 would make execute overwrite
     * a different header.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList <>();
    /**
     * execute copies this into the transport's debug flag on each call, so changing it takes
     * effect from the next request.
     */
    public boolean enableLogging;
    /**
     * Only the AsyncTask built by executeAsync reads this, calling Starting and Completed on it
     * without a null check. The Async methods therefore need an instance built with a non-null
     * callback.
     */
    IServiceEvents callback;

    /**
     * Chains through the three- and four-argument constructors, giving a null callback, an empty
     * url and the timeout from getTimeOut.
     */
    public BasicHttpBinding_IIntegrationService() {
        this(null);
    }

    public BasicHttpBinding_IIntegrationService(IServiceEvents callback) {
        this(callback, "");
    }

    public BasicHttpBinding_IIntegrationService(IServiceEvents callback, String url) {
        this(callback, url, getTimeOut());
    }

    /**
     * All shorter constructors end here. MESSAGE-TOKEN starts empty and gets its real value only
     * inside execute, just before each send.
     */
    public BasicHttpBinding_IIntegrationService(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        this.httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        this.httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Does not chain to the four-argument constructor, so it repeats its header setup and then
     * appends RATK as a third header.
     */
    public BasicHttpBinding_IIntegrationService(IServiceEvents callback, String url, int timeOut, String cloudSessionToken) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        this.httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        this.httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
        this.httpHeaders.add(new HeaderProperty("RATK", cloudSessionToken));
    }

    /**
     * Throws IllegalArgumentException when the url cannot be parsed as a URI. For https the host,
     * port and path are passed separately, with port 443 when the URL gives none; any other scheme
     * hands the whole url string to the plain HTTP transport.
     */
    protected Transport createTransport() {
        Transport retTransport = null;
        try {

            java.net.URI uri = new java.net.URI(this.url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                retTransport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), this.timeOut);
            } else {
                // Here the full url string, including any query, goes to the transport unchanged.
                retTransport = new AdvancedHttpTransportSE(this.url, this.timeOut);
            }
        } catch (java.net.URISyntaxException e) {
            // Wrapping in an unchecked exception lets execute fail before any envelope is built
            // when url is malformed.
            throw new IllegalArgumentException(e);
        }
        return retTransport;
    }

    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        // Every request uses a SOAP 1.1 envelope.
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
        return envelope;
    }

    /**
     * execute passes the SOAP action string as requestUrl. The returned list is ignored there,
     * since the response is read from envelope.bodyIn. Any transport that is not
     * AdvancedHttpTransportSE is cast to the https one, which matches the two kinds
     * createTransport can return.
     */
    protected List sendRequest(String requestUrl, ExtendedSoapSerializationEnvelope envelope, Transport httpTransport, WS_Profile soapHeader) throws Exception {


            return httpTransport instanceof AdvancedHttpTransportSE ? ((AdvancedHttpTransportSE) httpTransport).call(requestUrl, envelope, this.httpHeaders, null, soapHeader) : ((AdvancedHttpsTransportSE) httpTransport).call(requestUrl, envelope, this.httpHeaders, null, soapHeader);

    }

    /**
     * A null source gives null. A primitive is converted only if its name equals resultName. For
     * an object, a child property named resultName is converted in preference to the object
     * itself; the object is used only if its own name matches. For example, an object named X with
     * a property XResult and resultName XResult converts the property, and a non-null source
     * matching nothing returns null.
     */
    Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        Object retObj = null;

        if (source != null) {
            if (source instanceof SoapPrimitive) {
                SoapPrimitive soap = (SoapPrimitive) source;
                if (soap.getName().equals(resultName))
                    retObj = (Object) __envelope.get(source, destObj, false);

            } else {
                SoapObject soap = (SoapObject) source;
                if (soap.hasProperty(resultName)) {
                    Object j = soap.getProperty(resultName);
                    if (j != null)
                        retObj = (Object) __envelope.get(j, destObj, false);
                } else if (soap.getName().equals(resultName))
                    retObj = (Object) __envelope.get(source, destObj, false);
            }
        }
        return retObj;
    }

            /**
             * Blocking call that returns the parsed DisableCredentialResult or null, and throws on
             * transport errors, SOAP faults or a non-numeric result.
             */
            public Integer DisableCredential(final UUID sessionToken, final String cardCode) throws Exception {


                // A fresh, empty WS_Profile is made per call and handed unchanged to sendRequest
                // as the SOAP header profile.
                WS_Profile  __profile = new WS_Profile ();


        return (Integer) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Create request message
                SoapObject __soapReq = new SoapObject("http://www.vendor.example/integration", "DisableCredential");
                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info;

                // A null argument is replaced by the NullSkip marker instead of being set as the
                // value. The element is declared with the string type even though the value here
                // is a UUID object.
                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "sessionToken";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((sessionToken != null) ? sessionToken : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "cardCode";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((cardCode != null) ? cardCode : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // The response body is cast to SoapObject before the lookup. A primitive such as
                // "7" parses to 7; text that is not an integer makes parseInt throw, and the
                // exception propagates out of execute.
                Object obj = ((SoapObject)__result).getProperty("DisableCredentialResult");
                if ((obj != null) &&
                    (obj.getClass().equals(SoapPrimitive.class))) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    obj = Integer.parseInt(j.toString());
                } else if (obj != null && obj instanceof Integer) {
                    obj = (Integer) obj;
                } else {
                    obj = null;
                }
                return (Integer) obj;
            }

        }, "http://www.vendor.example/integration/IIntegrationService/DisableCredential", __profile);
    }

        /**
         * The returned task has already been started by executeAsync. Its outcome reaches
         * callback.Completed with MethodName set to DisableCredential.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> DisableCredentialAsync(final UUID sessionToken, final String cardCode) {
            return executeAsync(new Functions.IFunc<Integer>()  {
                public Integer Func() throws Exception {
                    return DisableCredential(sessionToken, cardCode);
                }
            }, "DisableCredential");
        }

            /**
             * Sends only the session token and returns the parsed SynchronizePendingChangesResult,
             * or null when it is missing or not a plain primitive.
             */
            public Integer SynchronizePendingChanges(final UUID sessionToken) throws Exception {


                WS_Profile  __profile = new WS_Profile ();


        return (Integer) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Create request message
                SoapObject __soapReq = new SoapObject("http://www.vendor.example/integration", "SynchronizePendingChanges");
                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info;

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "sessionToken";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((sessionToken != null) ? sessionToken : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                Object obj = ((SoapObject)__result).getProperty("SynchronizePendingChangesResult");
                if ((obj != null) &&
                    (obj.getClass().equals(SoapPrimitive.class))) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    obj = Integer.parseInt(j.toString());
                } else if (obj != null && obj instanceof Integer) {
                    obj = (Integer) obj;
                } else {
                    obj = null;
                }
                return (Integer) obj;
            }

        }, "http://www.vendor.example/integration/IIntegrationService/SynchronizePendingChanges", __profile);
    }

        /**
         * Same pattern as DisableCredentialAsync: the task is already running, and the result or
         * exception is delivered through callback.Completed.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> SynchronizePendingChangesAsync(final UUID sessionToken) {
            return executeAsync(new Functions.IFunc<Integer>()  {
                public Integer Func() throws Exception {
                    return SynchronizePendingChanges(sessionToken);
                }
            }, "SynchronizePendingChanges");
        }

            /**
             * Sends zone id, monitoring time and session token in that order and returns the
             * parsed GetAttendanceZoneOccupancyResult.
             */
            public Integer GetAttendanceZoneOccupancy(final Integer attendanceZoneId, final Integer monitoringTime, final UUID sessionToken) throws Exception {


                WS_Profile  __profile = new WS_Profile ();


        return (Integer) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Create request message
                SoapObject __soapReq = new SoapObject("http://www.vendor.example/integration", "GetAttendanceZoneOccupancy");
                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info;

                // Integer parameters use the integer type, unlike the session token, which is
                // declared as a string.
                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "attendanceZoneId";
                (__info).type =
                    PropertyInfo.INTEGER_CLASS;
                (__info).setValue(((attendanceZoneId != null) ? attendanceZoneId : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "monitoringTime";
                (__info).type =
                    PropertyInfo.INTEGER_CLASS;
                (__info).setValue(((monitoringTime != null) ? monitoringTime : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "sessionToken";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((sessionToken != null) ? sessionToken : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                return __envelope;
            }

            // Same conversion rule as the other operations: a primitive is parsed, an Integer is
            // kept, and anything else becomes null.
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                Object obj = ((SoapObject)__result).getProperty("GetAttendanceZoneOccupancyResult");
                if ((obj != null) &&
                    (obj.getClass().equals(SoapPrimitive.class))) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    obj = Integer.parseInt(j.toString());
                } else if (obj != null && obj instanceof Integer) {
                    obj = (Integer) obj;
                } else {
                    obj = null;
                }
                return (Integer) obj;
            }

        }, "http://www.vendor.example/integration/IIntegrationService/GetAttendanceZoneOccupancy", __profile);
    }

        /**
         * The final parameters are captured by the anonymous IFunc and read on the background
         * thread when the task runs.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> GetAttendanceZoneOccupancyAsync(final Integer attendanceZoneId, final Integer monitoringTime, final UUID sessionToken) {
            return executeAsync(new Functions.IFunc<Integer>()  {
                public Integer Func() throws Exception {
                    return GetAttendanceZoneOccupancy(attendanceZoneId, monitoringTime, sessionToken);
                }
            }, "GetAttendanceZoneOccupancy");
        }

            /**
             * Mirrors GetAttendanceZoneOccupancy but names the first element accessZoneId and
             * reads GetAccessZoneOccupancyResult.
             */
            public Integer GetAccessZoneOccupancy(final Integer accessZoneId, final Integer monitoringTime, final UUID sessionToken) throws Exception {


                WS_Profile  __profile = new WS_Profile ();


        return (Integer) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Create request message
                SoapObject __soapReq = new SoapObject("http://www.vendor.example/integration", "GetAccessZoneOccupancy");
                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info;

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "accessZoneId";
                (__info).type =
                    PropertyInfo.INTEGER_CLASS;
                (__info).setValue(((accessZoneId != null) ? accessZoneId : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "monitoringTime";
                (__info).type =
                    PropertyInfo.INTEGER_CLASS;
                (__info).setValue(((monitoringTime != null) ? monitoringTime : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "sessionToken";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((sessionToken != null) ? sessionToken : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                Object obj = ((SoapObject)__result).getProperty("GetAccessZoneOccupancyResult");
                if ((obj != null) &&
                    (obj.getClass().equals(SoapPrimitive.class))) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    obj = Integer.parseInt(j.toString());
                } else if (obj != null && obj instanceof Integer) {
                    obj = (Integer) obj;
                } else {
                    obj = null;
                }
                return (Integer) obj;
            }

        }, "http://www.vendor.example/integration/IIntegrationService/GetAccessZoneOccupancy", __profile);
    }

        public AsyncTask<Void, Void, OperationResult<Integer>> GetAccessZoneOccupancyAsync(final Integer accessZoneId, final Integer monitoringTime, final UUID sessionToken) {
            return executeAsync(new Functions.IFunc<Integer>()  {
                public Integer Func() throws Exception {
                    return GetAccessZoneOccupancy(accessZoneId, monitoringTime, sessionToken);
                }
            }, "GetAccessZoneOccupancy");
        }

            /**
             * Sends the person id and session token and returns the parsed
             * GetPersonLastAccessPointResult.
             */
            public Integer GetPersonLastAccessPoint(final Integer personId, final UUID sessionToken) throws Exception {


                WS_Profile  __profile = new WS_Profile ();


        return (Integer) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Create request message
                SoapObject __soapReq = new SoapObject("http://www.vendor.example/integration", "GetPersonLastAccessPoint");
                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info;

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "personId";
                (__info).type =
                    PropertyInfo.INTEGER_CLASS;
                (__info).setValue(((personId != null) ? personId : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "sessionToken";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((sessionToken != null) ? sessionToken : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                Object obj = ((SoapObject)__result).getProperty("GetPersonLastAccessPointResult");
                if ((obj != null) &&
                    (obj.getClass().equals(SoapPrimitive.class))) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    obj = Integer.parseInt(j.toString());
                } else if (obj != null && obj instanceof Integer) {
                    obj = (Integer) obj;
                } else {
                    obj = null;
                }
                return (Integer) obj;
            }

        }, "http://www.vendor.example/integration/IIntegrationService/GetPersonLastAccessPoint", __profile);
    }

        /**
         * The MethodName label lets one callback tell apart results from different operations.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> GetPersonLastAccessPointAsync(final Integer personId, final UUID sessionToken) {
            return executeAsync(new Functions.IFunc<Integer>()  {
                public Integer Func() throws Exception {
                    return GetPersonLastAccessPoint(personId, sessionToken);
                }
            }, "GetPersonLastAccessPoint");
        }

            /**
             * Sends the asset id and session token and returns the parsed
             * GetAssetLastAccessPointResult.
             */
            public Integer GetAssetLastAccessPoint(final Integer assetId, final UUID sessionToken) throws Exception {


                WS_Profile  __profile = new WS_Profile ();


        return (Integer) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Create request message
                SoapObject __soapReq = new SoapObject("http://www.vendor.example/integration", "GetAssetLastAccessPoint");
                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info;

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "assetId";
                (__info).type =
                    PropertyInfo.INTEGER_CLASS;
                (__info).setValue(((assetId != null) ? assetId : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                __info = new PropertyInfo ();
                (__info).namespace = "http://www.vendor.example/integration";
                (__info).name = "sessionToken";
                (__info).type =
                    PropertyInfo.STRING_CLASS;
                (__info).setValue(((sessionToken != null) ? sessionToken : SoapPrimitive.NullSkip));
                __soapReq.addProperty(__info);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                Object obj = ((SoapObject)__result).getProperty("GetAssetLastAccessPointResult");
                if ((obj != null) &&
                    (obj.getClass().equals(SoapPrimitive.class))) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    obj = Integer.parseInt(j.toString());
                } else if (obj != null && obj instanceof Integer) {
                    obj = (Integer) obj;
                } else {
                    obj = null;
                }
                return (Integer) obj;
            }

        }, "http://www.vendor.example/integration/IIntegrationService/GetAssetLastAccessPoint", __profile);
    }

        public AsyncTask<Void, Void, OperationResult<Integer>> GetAssetLastAccessPointAsync(final Integer assetId, final UUID sessionToken) {
            return executeAsync(new Functions.IFunc<Integer>()  {
                public Integer Func() throws Exception {
                    return GetAssetLastAccessPoint(assetId, sessionToken);
                }
            }, "GetAssetLastAccessPoint");
        }

    /**
     * execute calls CreateSoapEnvelope once before sending, and calls ProcessResult only after a
     * response body that is not a SoapFault.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;

    }

    /**
     * Steps run in a fixed order: create the transport, build the envelope, set the token header
     * from it, send, log, then inspect bodyIn. A failed send skips ProcessResult, because the
     * exception leaves after the finally block has logged.
     */
    protected Object execute(IWcfMethod wcfMethod, String methodname, WS_Profile  profile) throws Exception {
        Object __retObj = null;
        Transport __httpTransport = createTransport();
        // The flag must be set before sending so the transport records the request and response
        // dumps that the finally block prints.
        __httpTransport.debug = enableLogging;

            // Create Request Envelope
            ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();

            try {
                // Create and encrypt auth data
                this.httpHeaders.get(1).setValue(createAndEncryptRequestData(__envelope));

                sendRequest(methodname, __envelope, __httpTransport, profile);
   }finally{
   // Logging runs in finally, so the dumps are printed even when the send throws. Either dump may
   // be null, hence the separate checks.
   if(__httpTransport.debug){
	 if(__httpTransport.requestDump!=null)
	 {
						 Log.i("requestDump",__httpTransport.requestDump);
					  }
				   if(__httpTransport.responseDump!=null)
	 {
						 Log.i("responseDump",__httpTransport.responseDump);
				  }
   } 
}
			// bodyIn is only reached when sendRequest returned normally, so it holds this call's
			// parsed response.
			__retObj = __envelope.bodyIn;
                // A fault is turned into a thrown Exception, so ProcessResult never sees fault
                // bodies.
                if (__retObj instanceof SoapFault) {
                    SoapFault __fault = (SoapFault) __retObj;
                    throw convertToException(__fault, __envelope);
                } else {
                    return wcfMethod.ProcessResult(__envelope, __retObj);
                }
    }
    /**
     * The task is started before it is returned. AsyncTask runs onPreExecute and onPostExecute on
     * the main thread and doInBackground on a worker thread, so the callback methods run on the
     * main thread.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func, final String methodName) {
        return new AsyncTask<Void, Void, OperationResult<T>>() {
            @Override
            protected void onPreExecute() {

                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                // Exceptions are caught and stored in the result rather than thrown. On failure
                // Result stays null and Exception is set, while MethodName is always filled
                // because it is assigned before func runs.
                OperationResult<T> result = new OperationResult<T>();
                try {
                    result.MethodName = methodName;
                    result.Result = func.Func();
                } catch (Exception ex) {
     // The stack trace is printed before the exception is stored for the callback.
     ex.printStackTrace();
                    result.Exception = ex;
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {

                // Completed is called for both success and failure, so callers must check
                // result.Exception before using result.Result.
                callback.Completed(result);
            }

        }.execute();
    }

    /**
     * Only the fault string becomes the exception message; the fault code and detail are not kept.
     */
    Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        // convert to exception
        return new Exception(fault.faultstring);
    }
}
