/*
 * Client proxy for a SOAP 1.1 communication service: each public operation method builds a request
 * envelope, sends it over HTTP or HTTPS and turns the response body into an Integer, Boolean,
 * String or ArrayOfLongRunningTaskLogData. The synchronous methods hand an anonymous IWcfMethod to
 * execute. execute creates a fresh transport from url and timeOut, asks the IWcfMethod for the
 * envelope and writes a value derived from that envelope into the MESSAGE-TOKEN header. It then
 * sends the request, logs the dumps when enableLogging is set, and either throws a returned
 * SoapFault or passes the body to ProcessResult. Each Async method wraps its synchronous twin in
 * an AsyncTask through executeAsync, which reports start and finish to the IServiceEvents callback
 * and stores any exception in the OperationResult instead of throwing it. Calls on one instance
 * share the header list, the url, the timeout and the two flags, while transports and envelopes
 * are rebuilt for every call.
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

import org.joda.time.DateTime;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * Extends Utils to reach getTimeOut and createAndEncryptRequestData, which the constructors and
 * execute call as inherited members. One instance holds a single endpoint and header set and can
 * serve any number of sequential calls.
 */
public class BasicHttpBinding_ICommunicationService extends Utils {

    /**
     * Endpoint address. It is parsed only inside createTransport, so a malformed value does not
     * fail at construction. It fails on the first operation call, as an IllegalArgumentException.
     */
    String url = "";
    /**
     * Field initializers run before any constructor body, so the constructors that take a timeout
     * overwrite this value. It is handed to the transport as its timeout on every call.
     */
    int timeOut = getTimeOut();
    /**
     * Headers sent with every request. The list is public so callers can add their own. Appending
     * at the end leaves intact the positions that execute relies on, and every call made through
     * this instance uses the same list.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList<>();
    /**
     * Copied into the transport's debug flag at the start of each execute call. When true, the
     * request and response dumps are written to the Android log, including after a failed
     * exchange.
     */
    public boolean enableLogging;
    /**
     * Copied into each envelope that createEnvelope makes, so a change affects calls started
     * afterwards, not an envelope already built.
     */
    public boolean createClassesForAny = false;
    /**
     * Receives Starting before and Completed after each async operation; the synchronous methods
     * never touch it.
     */
    IServiceEvents callback;

    /**
     * This constructor leaves callback null, and the Async methods need a callback. Every
     * constructor adds the headers that execute needs through one of the timeout constructors.
     */
    public BasicHttpBinding_ICommunicationService() {
        this(null);
    }

    public BasicHttpBinding_ICommunicationService(IServiceEvents callback ) {
        this(callback, "");
    }

    /**
     * getTimeOut is called inside a this(...) argument, where Java allows no calls to instance
     * methods of the object under construction, so it has to be a static member of Utils.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback, String url ) {
        this(callback, url, getTimeOut());
    }

    /**
     * Stores the three settings and seeds the header list. The three constructors above all end
     * here, so their instances carry exactly these two headers until a caller adds more.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback, String url, int timeout) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeout;

        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        // Empty placeholder: execute replaces this header's value with freshly computed data
        // before each request.
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Repeats the steps of the three-argument constructor instead of chaining to it, then appends
     * RATK as a third header. Because RATK is appended last, index 1 is still MESSAGE-TOKEN.
     * execute never rewrites index 2, so the same RATK value goes out with every call.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback, String url, int timeout, String cloudSessionToken) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeout;

        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
        httpHeaders.add(new HeaderProperty("RATK",cloudSessionToken));
    }

    /**
     * Builds a new transport for each call from url and timeOut, choosing the class by scheme.
     * execute calls this first, before the envelope exists.
     */
    protected Transport createTransport() {
        HttpTransportSE ret = null;
        try {
            URI uri = new URI(url);

            // The scheme test ignores case, so HTTPS and https both take this branch; any other
            // scheme, or none, falls through to the plain transport.
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                // getPort returns -1 when the address names no port, and the test maps that to
                // 443; an address that gives port 8443 keeps 8443.
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                // The HTTPS transport is built from host, port and path only, so a query string or
                // fragment in url is not passed on to it.
                ret = new AdvancedHttpsTransportSE(uri.getHost(),port,uri.getPath(),timeOut);
            }
            else {
                // The plain transport receives the full url string unchanged; the URI parse above
                // served only as a syntax check for this branch.
                ret = new AdvancedHttpTransportSE(url,timeOut);
            }
        } catch (URISyntaxException e) {
            // Turns the checked parse error into an unchecked one. It leaves execute before any
            // request is sent and, for async calls, ends up in OperationResult.Exception.
            throw new IllegalArgumentException(e);
        }
        return ret;
    }

    /**
     * Makes a SOAP 1.1 envelope for one call. execute does not reuse envelopes, because it reads
     * the response back from the same object that carried the request.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        ExtendedSoapSerializationEnvelope __envelope = new ExtendedSoapSerializationEnvelope(
                ExtendedSoapSerializationEnvelope.VER11);
        __envelope.createClassesForAny = createClassesForAny;
        return __envelope;
    }

    /**
     * Picks the call overload by the transport's runtime type and passes the shared header list
     * with it. createTransport only makes these two kinds; a Transport of any other type would
     * fail the second cast. execute ignores the returned list and reads the response from
     * envelope.bodyIn.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception {
        return (transport instanceof AdvancedHttpTransportSE ?
                ((AdvancedHttpTransportSE) transport).call(methodName, envelope, this.httpHeaders,null, profile) :
                ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, profile));
    }

    /**
     * Reads a complex result and converts it through the envelope into destObj; GetTaskLogs is its
     * only caller in this class. It returns null, rather than throwing, when source is null or
     * when no element named resultName is found.
     */
    Object getResult(Class destObj, Object source, String resultName,
                     ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        Object ret = null;
        if (null != source) {
            // A primitive body is converted only when its own name equals resultName; a primitive
            // with any other name gives null.
            if (source instanceof SoapPrimitive) {
                SoapPrimitive soap = (SoapPrimitive) source;
                if (soap.getName().equals(resultName)) {
                    ret = __envelope.get(source, destObj, false);
                }
            } else {
                // Anything that is not a SoapPrimitive is cast to SoapObject, so an unexpected
                // body type throws ClassCastException here.
                SoapObject soap = (SoapObject) source;
                // Usual case: the response wrapper holds the result as a named child, such as a
                // GetTaskLogsResult property; a child that is present but null gives null.
                if (soap.hasProperty(resultName)) {
                    Object j = soap.getProperty(resultName);
                    if (null != j) {
                        ret = __envelope.get(j, destObj, false);
                    }
                } else if (soap.getName().equals(resultName)) {
                    ret = __envelope.get(source, destObj, false);
                }
            }
        }
        return ret;
    }

    /**
     * Sends a RemoteCommand request and returns the integer result. Like the other synchronous
     * operations, it runs the network exchange on the calling thread, so it belongs off Android's
     * main thread; RemoteCommandAsync handles that. Transport errors, SOAP faults and parse
     * failures all propagate to the caller.
     */
    public Integer RemoteCommand(Integer objectType, Integer objectId, Integer functionCode, String functionParameterValue, Boolean raiseEvents, Boolean checkRights, Boolean checkObjectRights, Boolean checkParameterRights, Integer credentialId, UUID sessionToken) throws Exception {

        // A fresh profile object per call, passed untouched through execute to the transport's
        // call.
        WS_Profile __profile = new WS_Profile();

        // The cast matches ProcessResult below, which yields an Integer or null; execute also
        // receives the SOAP action string and the profile.
        return (Integer) execute(
                new IWcfMethod() {
                    // Called by execute after the transport exists and before the token header is
                    // computed, so everything that belongs in the request body must be set here.
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        // The root element carries the operation name in the service namespace,
                        // the same name that ends the SOAP action string passed to execute.
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "RemoteCommand");
                        __envelope.setOutputSoapObject(__soapReq);
                        // One PropertyInfo per argument, added in parameter order, which fixes the
                        // order of the child elements in the request body.
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "objectType";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        // A null argument is replaced by ksoap2's NullSkip marker instead of being
                        // sent as a value, so its element is left out; the same rule applies to
                        // every argument below.
                        __info
                                .setValue(null != objectType ? objectType : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "objectId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != objectId ? objectId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "functionCode";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != functionCode ? functionCode
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "functionParameterValue";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != functionParameterValue ? functionParameterValue
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        // Boolean arguments follow the same null rule: false is still sent as a
                        // value, and only null is skipped.
                        __info.name = "raiseEvents";
                        __info.type = PropertyInfo.BOOLEAN_CLASS;
                        __info.setValue(null != raiseEvents ? raiseEvents : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "checkRights";
                        __info.type = PropertyInfo.BOOLEAN_CLASS;
                        __info.setValue(null != checkRights ? checkRights : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "checkObjectRights";
                        __info.type = PropertyInfo.BOOLEAN_CLASS;
                        __info
                                .setValue(null != checkObjectRights ? checkObjectRights
                                        : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "checkParameterRights";
                        __info.type = PropertyInfo.BOOLEAN_CLASS;
                        __info.setValue(null != checkParameterRights ? checkParameterRights
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "credentialId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != credentialId ? credentialId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        // sessionToken carries a string type hint but is set as the UUID object
                        // itself, not as its toString() text.
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    // Decodes the body that execute hands over: it casts the body to SoapObject,
                    // looks up the RemoteCommandResult child, then converts that child.
                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnRemoteCommand = (SoapObject) __retObj;
                        Object __returnObj = __returnRemoteCommand
                                .getProperty("RemoteCommandResult");
                        Integer __returnValue = null;
                        // The class test is exact, so only a plain SoapPrimitive takes this
                        // branch. A subclass falls through to the Integer check and, if that also
                        // fails, the result stays null.
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            // Text 42 becomes 42, while text such as 4.5 or abc makes parseInt
                            // throw NumberFormatException, which leaves execute and reaches the
                            // caller.
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            // Covers an envelope that has already mapped the element to an
                            // Integer.
                            __returnValue = (Integer) __returnObj;
                        }
                        // Null when the child was null or was neither a plain SoapPrimitive nor an
                        // Integer; callers that unbox the result to int must test for null first.
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/RemoteCommand",
                __profile);
    }


    /**
     * Starts RemoteCommand on an AsyncTask at once and returns the running task. The parameters
     * are final so that the anonymous IFunc can capture them. The result or exception reaches the
     * callback, never the code that called this method.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> RemoteCommandAsync(final Integer objectType, final Integer objectId, final Integer functionCode, final String functionParameterValue, final Boolean raiseEvents, final Boolean checkRights, final Boolean checkObjectRights, final Boolean checkParameterRights, final Integer credentialId, final UUID sessionToken    ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                // The qualified this reaches the outer instance, so the background call shares its
                // url, headers and flags.
                return BasicHttpBinding_ICommunicationService.this.RemoteCommand(objectType,objectId,functionCode,functionParameterValue,raiseEvents,checkRights,checkObjectRights,checkParameterRights,credentialId,sessionToken);
            }
        }, "RemoteCommand");
    }

    /**
     * Uses the same request and decode pattern as RemoteCommand with three arguments, and the
     * result comes from the RunGlobalCommandResult child.
     */
    public Integer RunGlobalCommand(Integer compositeCommandId, Integer credentialId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "RunGlobalCommand");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "compositeCommandId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != compositeCommandId ? compositeCommandId
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "credentialId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != credentialId ? credentialId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    // Reads RunGlobalCommandResult. A null child or one of an unexpected type
                    // gives null, and non-numeric text throws.
                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnRunGlobalCommand = (SoapObject) __retObj;
                        Object __returnObj = __returnRunGlobalCommand
                                .getProperty("RunGlobalCommandResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/RunGlobalCommand",
                __profile);
    }



    /**
     * Background form of RunGlobalCommand. The label RunGlobalCommand goes into
     * OperationResult.MethodName so that a callback shared by several operations can tell the
     * results apart.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> RunGlobalCommandAsync(final Integer compositeCommandId, final Integer credentialId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.RunGlobalCommand(compositeCommandId,credentialId,sessionToken);
            }
        }, "RunGlobalCommand");
    }

    /**
     * Like RunGlobalCommand with an added executionTime, which, unlike the other arguments, is
     * converted to text before it is set.
     */
    public Integer RegisterGlobalCommand(Integer compositeCommandId, Integer credentialId, DateTime executionTime, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "RegisterGlobalCommand");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "compositeCommandId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != compositeCommandId ? compositeCommandId
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "credentialId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != credentialId ? credentialId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "executionTime";
                        __info.type = PropertyInfo.STRING_CLASS;
                        // Joda's DateTime.toString gives ISO 8601 text with milliseconds and the
                        // DateTime's own zone offset, so the request carries the offset the caller
                        // built it with; a null time is skipped.
                        __info.setValue(null != executionTime ? executionTime.toString()
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    // Reads RegisterGlobalCommandResult with the same exact-class test and
                    // parseInt conversion.
                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnRegisterGlobalCommand = (SoapObject) __retObj;
                        Object __returnObj = __returnRegisterGlobalCommand
                                .getProperty("RegisterGlobalCommandResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/RegisterGlobalCommand",
                __profile);
    }


    /**
     * executionTime is captured as the same DateTime reference, so it is turned into text only
     * when the background thread builds the envelope.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> RegisterGlobalCommandAsync(final Integer compositeCommandId, final Integer credentialId, final DateTime executionTime, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.RegisterGlobalCommand(compositeCommandId,credentialId,executionTime,sessionToken);
            }
        }, "RegisterGlobalCommand");
    }

    /**
     * Takes only the session token and returns the integer read from
     * RunConfigurationSynchronizationResult.
     */
    public Integer RunConfigurationSynchronization(UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication",
                                "RunConfigurationSynchronization");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnRunConfigurationSynchronization = (SoapObject) __retObj;
                        Object __returnObj = __returnRunConfigurationSynchronization
                                .getProperty("RunConfigurationSynchronizationResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/RunConfigurationSynchronization",
                __profile);
    }


    /**
     * Background form of RunConfigurationSynchronization, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> RunConfigurationSynchronizationAsync(final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.RunConfigurationSynchronization(sessionToken);
            }
        }, "RunConfigurationSynchronization");
    }

    /**
     * Pairs an executionTime with the session token; the time is sent in the same ISO 8601 text
     * form as in RegisterGlobalCommand.
     */
    public Integer RegisterConfigurationSynchronization(DateTime executionTime, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication",
                                "RegisterConfigurationSynchronization");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "executionTime";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != executionTime ? executionTime.toString()
                                : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnRegisterConfigurationSynchronization = (SoapObject) __retObj;
                        Object __returnObj = __returnRegisterConfigurationSynchronization
                                .getProperty("RegisterConfigurationSynchronizationResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/RegisterConfigurationSynchronization",
                __profile);
    }


    /**
     * Background form of RegisterConfigurationSynchronization; a failure lands in
     * OperationResult.Exception instead of being thrown here.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> RegisterConfigurationSynchronizationAsync(final DateTime executionTime, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.RegisterConfigurationSynchronization(executionTime,sessionToken);
            }
        }, "RegisterConfigurationSynchronization");
    }

    /**
     * Queries one task by id and returns the integer from GetTaskStateResult; a null taskId is
     * left out of the request rather than sent.
     */
    public Integer GetTaskState(Integer taskId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "GetTaskState");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "taskId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != taskId ? taskId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnGetTaskState = (SoapObject) __retObj;
                        Object __returnObj = __returnGetTaskState.getProperty("GetTaskStateResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/GetTaskState",
                __profile);
    }


    /**
     * Background form of GetTaskState, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> GetTaskStateAsync(final Integer taskId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.GetTaskState(taskId,sessionToken);
            }
        }, "GetTaskState");
    }

    /**
     * Has the same request shape as GetTaskState, a task id and the token, but reads
     * GetTaskProgressResult.
     */
    public Integer GetTaskProgress(Integer taskId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "GetTaskProgress");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "taskId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != taskId ? taskId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnGetTaskProgress = (SoapObject) __retObj;
                        Object __returnObj = __returnGetTaskProgress
                                .getProperty("GetTaskProgressResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj
                                && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/GetTaskProgress",
                __profile);
    }



    /**
     * Background form of GetTaskProgress, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> GetTaskProgressAsync(final Integer taskId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.GetTaskProgress(taskId,sessionToken);
            }
        }, "GetTaskProgress");
    }

    /**
     * The result here is a complex type, unlike in the integer operations, so decoding is
     * delegated to getResult and the envelope's type mapping instead of being parsed inline.
     */
    public ArrayOfLongRunningTaskLogData GetTaskLogs(Integer taskId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (ArrayOfLongRunningTaskLogData) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "GetTaskLogs");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "taskId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != taskId ? taskId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        // getResult returns null if the body has no GetTaskLogsResult child and is
                        // not itself named that, so a null return here does not signal an error.
                        return (ArrayOfLongRunningTaskLogData) getResult(
                                pl.renrevan.occupancymonitor.soap.ArrayOfLongRunningTaskLogData.class,
                                __result, "GetTaskLogsResult", __envelope);
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/GetTaskLogs",
                __profile);
    }


    /**
     * Background form of GetTaskLogs. On failure the exception is stored and the Result assignment
     * is skipped, because func.Func() throws before it returns.
     */
    public AsyncTask<Void,Void, OperationResult<ArrayOfLongRunningTaskLogData>> GetTaskLogsAsync(final Integer taskId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<ArrayOfLongRunningTaskLogData>() {
            public ArrayOfLongRunningTaskLogData Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.GetTaskLogs(taskId,sessionToken);
            }
        }, "GetTaskLogs");
    }

    /**
     * Starts a process by id and returns the integer from RunProcessResult.
     */
    public Integer RunProcess(Integer processId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "RunProcess");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "processId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != processId ? processId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnRunProcess = (SoapObject) __retObj;
                        Object __returnObj = __returnRunProcess.getProperty("RunProcessResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/RunProcess",
                __profile);
    }


    /**
     * Background form of RunProcess, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> RunProcessAsync(final Integer processId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.RunProcess(processId,sessionToken);
            }
        }, "RunProcess");
    }

    /**
     * Has the same shape as RunProcess, with StopProcessResult as the result element.
     */
    public Integer StopProcess(Integer processId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "StopProcess");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "processId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != processId ? processId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnStopProcess = (SoapObject) __retObj;
                        Object __returnObj = __returnStopProcess.getProperty("StopProcessResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/StopProcess",
                __profile);
    }



    /**
     * Background form of StopProcess, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> StopProcessAsync(final Integer processId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.StopProcess(processId,sessionToken);
            }
        }, "StopProcess");
    }

    /**
     * The result is decoded as an Integer through the same parseInt path, not as a Boolean, so
     * callers compare the returned number.
     */
    public Integer IsProcessActive(Integer processId, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "IsProcessActive");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "processId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != processId ? processId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnIsProcessActive = (SoapObject) __retObj;
                        Object __returnObj = __returnIsProcessActive.getProperty("IsProcessActiveResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/IsProcessActive",
                __profile);
    }

    /**
     * Background form of IsProcessActive, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> IsProcessActiveAsync(final Integer processId, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.IsProcessActive(processId,sessionToken);
            }
        }, "IsProcessActive");
    }

    /**
     * Takes no arguments, not even a session token, so the request body is the bare operation
     * element; the reply is read as text.
     */
    public String GetLastErrorMessage() throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (String) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "GetLastErrorMessage");
                        // No properties are added, so the request element is attached empty.
                        __envelope.setOutputSoapObject(__soapReq);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnGetLastErrorMesage = (SoapObject) __retObj;
                        Object __returnObj = __returnGetLastErrorMesage
                                .getProperty("GetLastErrorMessageResult");
                        String __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            // The primitive's text is returned as is; the String branch below
                            // covers an envelope that has already produced a String.
                            __returnValue = j.toString();
                        } else if (null != __returnObj && __returnObj instanceof String) {
                            __returnValue = (String) __returnObj;
                        }
                        return (String) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/GetLastErrorMessage",
                __profile);
    }


    /**
     * Background form of GetLastErrorMessage, with OperationResult typed to String.
     */
    public AsyncTask<Void,Void, OperationResult<String>> GetLastErrorMessageAsync() {

        return executeAsync(new Functions.IFunc<String>() {
            public String Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.GetLastErrorMessage();
            }
        }, "GetLastErrorMessage");
    }

    /**
     * Sends a request id, a process name and the token, and returns a Boolean parsed from
     * GrantRemoteAuthorizationResult.
     */
    public Boolean GrantRemoteAuthorization(Integer requestId, String processName, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Boolean) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "GrantRemoteAuthorization");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "requestId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != requestId ? requestId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "processName";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != processName ? processName : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnGrantRemoteAuthorization = (SoapObject) __retObj;
                        Object __returnObj = __returnGrantRemoteAuthorization
                                .getProperty("GrantRemoteAuthorizationResult");
                        Boolean __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            // new Boolean(String) is true only for text equal to true ignoring
                            // case, so true and TRUE give true, while 1 or yes give false and
                            // never throw.
                            __returnValue = new Boolean(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Boolean) {
                            __returnValue = (Boolean) __returnObj;
                        }
                        return (Boolean) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/GrantRemoteAuthorization",
                __profile);
    }



    /**
     * Background form of GrantRemoteAuthorization, with OperationResult typed to Boolean.
     */
    public AsyncTask<Void,Void, OperationResult<Boolean>> GrantRemoteAuthorizationAsync(final Integer requestId, final String processName, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Boolean>() {
            public Boolean Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.GrantRemoteAuthorization(requestId,processName,sessionToken);
            }
        }, "GrantRemoteAuthorization");
    }

    /**
     * Counterpart of GrantRemoteAuthorization, with the same three arguments and the same Boolean
     * decoding, reading DenyRemoteAuthorizationResult.
     */
    public Boolean DenyRemoteAuthorization(Integer requestId, String processName, UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Boolean) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication", "DenyRemoteAuthorization");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "requestId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(null != requestId ? requestId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "processName";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != processName ? processName : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnDenyRemoteAuthorization = (SoapObject) __retObj;
                        Object __returnObj = __returnDenyRemoteAuthorization
                                .getProperty("DenyRemoteAuthorizationResult");
                        Boolean __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            // Same text rule as above: only true, in any letter case, yields true.
                            __returnValue = new Boolean(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Boolean) {
                            __returnValue = (Boolean) __returnObj;
                        }
                        return (Boolean) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/DenyRemoteAuthorization",
                __profile);
    }



    /**
     * Background form of DenyRemoteAuthorization, with OperationResult typed to Boolean.
     */
    public AsyncTask<Void,Void, OperationResult<Boolean>> DenyRemoteAuthorizationAsync(final Integer requestId, final String  processName, final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Boolean>() {
            public Boolean Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.DenyRemoteAuthorization(requestId,processName,sessionToken);
            }
        }, "DenyRemoteAuthorization");
    }

    /**
     * Takes only the session token and returns the integer from
     * GetLastRemoteAuthorizationRequestIdResult.
     */
    public Integer GetLastRemoteAuthorizationRequestId(UUID sessionToken) throws Exception {

        WS_Profile __profile = new WS_Profile();

        return (Integer) execute(
                new IWcfMethod() {
                    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                        ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                        SoapObject __soapReq = new SoapObject(
                                "http://www.renrevan.pl/communication",
                                "GetLastRemoteAuthorizationRequestId");
                        __envelope.setOutputSoapObject(__soapReq);
                        PropertyInfo __info;
                        __info = new PropertyInfo();
                        __info.namespace = "http://www.renrevan.pl/communication";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(null != sessionToken ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                        return __envelope;
                    }

                    public Object ProcessResult(
                            ExtendedSoapSerializationEnvelope __envelope, Object __result)
                            throws Exception {
                        Object __retObj = __result;
                        SoapObject __returnGetLastRemoteAuthorizationRequestId = (SoapObject) __retObj;
                        Object __returnObj = __returnGetLastRemoteAuthorizationRequestId
                                .getProperty("GetLastRemoteAuthorizationRequestIdResult");
                        Integer __returnValue = null;
                        if (null != __returnObj
                                && __returnObj.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) __returnObj;
                            __returnValue = Integer.parseInt(j.toString());
                        } else if (null != __returnObj && __returnObj instanceof Integer) {
                            __returnValue = (Integer) __returnObj;
                        }
                        return (Integer) __returnValue;
                    }

                },
                "http://www.renrevan.pl/communication/ICommunicationService/GetLastRemoteAuthorizationRequestId",
                __profile);
    }



    /**
     * Background form of GetLastRemoteAuthorizationRequestId, reported under that label.
     */
    public AsyncTask<Void,Void, OperationResult<Integer>> GetLastRemoteAuthorizationRequestIdAsync(final UUID sessionToken ) {

        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return BasicHttpBinding_ICommunicationService.this.GetLastRemoteAuthorizationRequestId(sessionToken);
            }
        }, "GetLastRemoteAuthorizationRequestId");
    }

    /**
     * The per-operation pair that execute drives: CreateSoapEnvelope runs before the send and
     * ProcessResult after a response that is not a fault. Each synchronous operation supplies one
     * as an anonymous class.
     */
    interface IWcfMethod {
        /**
         * Must attach the request body with setOutputSoapObject, because execute derives the token
         * from this envelope and sends whatever it holds.
         */
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        /**
         * Receives the same envelope that was sent, together with its bodyIn; it is not called
         * when bodyIn is a SoapFault.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope,
                             Object result) throws Exception;

    }

    /**
     * Runs one operation in a fixed order: transport, envelope, token header, send, optional
     * logging, then the fault check or decoding. Exceptions from these steps propagate unchanged,
     * except that a SoapFault body first goes through convertToException.
     */
    protected Object execute(IWcfMethod wcfMethod, String methodName,
                             WS_Profile profile) throws Exception {
        // Created before the envelope, so a malformed url fails here before CreateSoapEnvelope
        // runs.
        Transport __httpTransport = createTransport();
        // Set on each call from the instance flag; this is what makes the dumps read in the
        // finally block available.
        __httpTransport.debug = this.enableLogging;
        // The envelope is built only after the transport exists; any exception from
        // CreateSoapEnvelope leaves execute before the try block, so nothing is sent or logged.
        ExtendedSoapSerializationEnvelope __envelope = wcfMethod
                .CreateSoapEnvelope();
        try {
            // The token goes into index 1 because the timeout constructors add CLIENT-NAME first
            // and MESSAGE-TOKEN second. Reordering those headers, or inserting one before them,
            // would put the token into the wrong header. The value is derived from the finished
            // envelope, so it must be set after CreateSoapEnvelope and before sendRequest. The
            // header list belongs to the instance, so each call overwrites the value the previous
            // call left.
            httpHeaders.get(1).setValue(createAndEncryptRequestData(__envelope));
            // Network or HTTP errors thrown here skip the fault check below but still pass through
            // the finally block.
            sendRequest(methodName, __envelope, __httpTransport, profile);
        } finally {
            // Runs on success and on failure, so a failed exchange still leaves its dumps in the
            // log when logging is on.
            if (__httpTransport.debug) {
                if (__httpTransport.requestDump != null) {
                    Log.i("requestDump", __httpTransport.requestDump);
                }
                if (__httpTransport.responseDump != null) {
                    Log.i("responseDump", __httpTransport.responseDump);
                }
            }
        }
        // ksoap2 fills bodyIn with the parsed response body, or with a SoapFault object when the
        // response is a SOAP fault.
        Object __retObj = __envelope.bodyIn;
        if (__retObj instanceof org.ksoap2.SoapFault) {
            org.ksoap2.SoapFault __fault = (org.ksoap2.SoapFault) __retObj;
            // The fault is thrown rather than returned, so a fault body never reaches the
            // SoapObject casts in the ProcessResult implementations.
            Exception __result = convertToException(__fault, __envelope);
            throw __result;
        } else {
            // Hands the same envelope and its body to the operation's decoder; whatever it returns
            // becomes the synchronous method's result.
            return wcfMethod.ProcessResult(__envelope, __retObj);
        }
    }

    /**
     * Maps a SOAP fault to the exception that execute throws. Here it returns the fault itself,
     * which ksoap2 defines as an IOException subclass; a subclass can override this to build a
     * different exception from the fault and envelope.
     */
    protected Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {

        Exception ret = fault;

        return ret;
    }



    /**
     * Wraps func in an AsyncTask whose onPreExecute and onPostExecute run on the main thread while
     * doInBackground runs on a worker thread. The task is started with AsyncTask.execute(), which
     * uses the default executor.
     */
    protected <T> AsyncTask<Void,Void,OperationResult<T>> executeAsync(final Functions.IFunc<T> func, final String methodName) {
        // The task is started before it is returned, so the caller gets a running task it can
        // cancel. A cancelled task calls onCancelled instead of onPostExecute, and the callback
        // then never receives Completed.
        return new AsyncTask<Void,Void,OperationResult<T>>(){


            @Override
            protected void onPreExecute() {
                // Runs on the thread that called the Async method before the background work
                // starts, so the Async methods need to be called from the main thread.
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                // A new result object per task; failure reaches the callback through its Exception
                // field rather than as a throw.
                OperationResult<T> result = new OperationResult<>();
                try {
                    // Set before the call, so a failed result still names its operation.
                    result.MethodName = methodName;
                    // Runs the synchronous operation on the worker thread, including transport
                    // creation, the send and the decoding.
                    result.Result = func.Func();
                } catch (Exception ex) {
                    // Only Exception and its subclasses are caught here; an Error is not.
                    ex.printStackTrace();
                    result.Exception = ex;
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {
                // Runs on the main thread with the filled result, whether the call succeeded or
                // failed.
                callback.Completed(result);
            }
        }.execute();
    }
}
