/*
 * Client for a SOAP 1.1 session service: Connect sends a login and password and returns a UUID,
 * and Disconnect sends that UUID back and returns a Boolean. Each public call passes an IWcfMethod
 * to execute, whose CreateSoapEnvelope builds the request and whose ProcessResult reads the reply.
 * execute builds a new transport from url, fills the per-call header, sends, logs the dumps if
 * logging is on, and turns a fault into an Exception. The Async variants run the same call on an
 * AsyncTask and report through callback. All calls on one instance share the httpHeaders list.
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.occupancymonitor.utils.Utils;

public class BasicHttpBinding_ISessionManagementService extends Utils {

    /**
     * Used only by executeAsync, which calls it before and after the work, so async calls need it
     * non-null; the no-argument and one-argument-null constructors leave it null.
     */
    IServiceEvents callback;

    /**
     * Parsed again by createTransport on every call, so a change takes effect on the next request.
     */
    String url = "";

    /**
     * The initializer runs before any constructor body, and the four-argument constructors then
     * overwrite it with their own value.
     */
    int timeOut = getTimeOut();

    /**
     * Copied into the transport's debug flag on each execute; when true, request and response
     * dumps are written to the Android log.
     */
    public boolean enableLogging;

    /**
     * Order is significant: execute overwrites index 1 on every call. Every constructor adds the
     * headers through one taking timeOut, and execute needs at least two of them.
     */
    public List<HeaderProperty>httpHeaders = new ArrayList<HeaderProperty>();

    /**
     * Default constructor
     */
    public BasicHttpBinding_ISessionManagementService() {
        // Chains down to the three-argument constructor, so this instance has no callback and an
        // empty url.
        this(null);
    }

    public BasicHttpBinding_ISessionManagementService(IServiceEvents callback) {
        this(callback, "");
    }

    public BasicHttpBinding_ISessionManagementService(IServiceEvents callback,String url) {
        // getTimeOut is static, since Java forbids instance calls in the arguments of this(...).
        this(callback, url, getTimeOut());
    }

    public BasicHttpBinding_ISessionManagementService(IServiceEvents callback,String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        // Index 0 is fixed; index 1 is a placeholder that execute replaces before every send.
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Does not chain, so it repeats the first two adds in the same order to keep MESSAGE-TOKEN at
     * index 1, then appends RATK as a third header.
     */
    public BasicHttpBinding_ISessionManagementService(IServiceEvents callback,String url, int timeOut, String cloudSessionToken) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
        httpHeaders.add(new HeaderProperty("RATK", cloudSessionToken));
    }

    /**
     * creates AdvancedHttpsTransportSE or AdvancedHttpTransportSE
     */
    protected Transport createTransport() {
        // A url that cannot be parsed throws IllegalArgumentException; one without a scheme gets
        // the plain transport.
        Transport test = null;
        try {
            URI uri = new URI(url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                int port = uri.getPort()>0?uri.getPort():443;
                test = new AdvancedHttpsTransportSE(uri.getHost(), port,uri.getPath(), timeOut);
            }
            else {
                // Any other scheme, such as http, passes the whole url string unparsed.
                test = new AdvancedHttpTransportSE(url,timeOut);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        return test;
    }

    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        ExtendedSoapSerializationEnvelope __envelope = new ExtendedSoapSerializationEnvelope(
                SoapEnvelope.VER11
        );
        return __envelope;
    }

    /**
     * Manage many types of transport classes
     */
    protected List sendRequest(String method, ExtendedSoapSerializationEnvelope __envelope, Transport __httpTransport,WS_Profile __profile) throws Exception {
        // Any transport that is not AdvancedHttpTransportSE is cast to the HTTPS type;
        // createTransport only builds these two. The returned list is ignored by execute, which
        // reads the reply from the envelope.
        return (__httpTransport instanceof AdvancedHttpTransportSE)
                ? ((AdvancedHttpTransportSE) __httpTransport).call(method, __envelope, httpHeaders, null,  __profile)
                : ((AdvancedHttpsTransportSE) __httpTransport).call(method, __envelope,httpHeaders,null,__profile);
    }

    /**
     * A primitive source matches only when its own name equals resultName. For an object, a
     * property of that name comes first, and the object itself is used only if it has no such
     * property but bears the name. Every other case yields null.
     */
    Object getResult(Class destObj,Object source,String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        Object r = null;
        if (source == null)
            return null;
        if (source instanceof SoapPrimitive) {
            SoapPrimitive soap = (SoapPrimitive)source;

            if (soap.getName().equals(resultName)) {
                r =  (Object) __envelope.get(source, destObj,false);
            }
        } else {
            SoapObject soap = (SoapObject)source;
            if (soap.hasProperty(resultName)) {
                Object j = (Object) soap.getProperty(resultName);
                if (j!=null)
                    r =  (Object) __envelope.get(j, destObj,false);
            } else if ( soap.getName().equals(resultName) ){
                r =  (Object) __envelope.get(source, destObj,false);
            }
        }

        return r;
    }


    public UUID Connect(final String login, final String password) throws Exception {
        final WS_Profile __profile = new WS_Profile();

        // The action string passed after the IWcfMethod is used both as execute's methodName and
        // as the SOAP action given to the transport call.
        return (UUID)execute(
            new IWcfMethod(){
                public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                    SoapObject __soapReq = new SoapObject("http://www.vendor.example/services", "Connect");
                    __envelope.setOutputSoapObject(__soapReq);

                    PropertyInfo __info;
                    __info = new PropertyInfo();
                    __info.namespace = "http://www.vendor.example/services";
                    __info.name = "login";
                    __info.type = PropertyInfo.STRING_CLASS;

                    // A null argument becomes SoapPrimitive.NullSkip instead of a value.
                    __info.setValue((login!=null)
                            ? login
                            : SoapPrimitive.NullSkip);
                    __soapReq.addProperty(__info);

                    __info = new PropertyInfo();
                    __info.namespace = "http://www.vendor.example/services";
                    __info.name = "password";
                    __info.type = PropertyInfo.STRING_CLASS;

                    __info.setValue((password!=null)
                            ? password
                            : SoapPrimitive.NullSkip);
                    __soapReq.addProperty(__info);

                    return __envelope;
                }

                public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object __result) throws Exception {
                    UUID __return;
                    Object obj;
                    // The cast assumes the body is a SoapObject; a missing ConnectResult, or one
                    // of another type, gives null.
                    obj = (Object) ((SoapObject)__result).getProperty("ConnectResult");

                    if (obj != null && obj.getClass().equals(SoapPrimitive.class))   {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        // UUID.fromString throws IllegalArgumentException for text not in the
                        // 8-4-4-4-12 hex form, and execute passes that exception on.
                        __return = UUID.fromString(j.toString());
                    } else if (obj != null && obj instanceof UUID) {
                        __return = (UUID)obj;
                    } else {
                        __return = null;
                    }
                    return __return;
                }

            },
            "http://www.vendor.example/services/ISessionManagementService/Connect",
            __profile
        );
    }

    /**
     * The returned task is already running; its result or exception reaches callback.Completed
     * with MethodName "Connect".
     */
    public AsyncTask<Void,Void,OperationResult<UUID>> ConnectAsync(final String login, final String password){
        return this.executeAsync(
            new Functions.IFunc<UUID>(){
                public UUID Func() throws Exception{
                    return Connect(login, password);
                }
            },
            "Connect"
        );
    }


    public Boolean Disconnect(final UUID sessionToken) throws Exception {
        final WS_Profile __profile = new WS_Profile();

        return (Boolean)execute(
            new IWcfMethod(){
                public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                    SoapObject __soapReq = new SoapObject("http://www.vendor.example/services", "Disconnect");
                    __envelope.setOutputSoapObject(__soapReq);

                    PropertyInfo __info;
                    __info = new PropertyInfo();
                    __info.namespace = "http://www.vendor.example/services";
                    __info.name = "sessionToken";
                    __info.type = PropertyInfo.STRING_CLASS;

                    // The UUID object itself is set as the value, though the declared type is
                    // STRING_CLASS.
                    __info.setValue((sessionToken!=null)
                            ? sessionToken
                            : SoapPrimitive.NullSkip);
                    __soapReq.addProperty(__info);

                    return __envelope;
                }

                public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object __result) throws Exception {
                    Boolean __return;
                    Object obj;
                    obj = (Object) ((SoapObject)__result).getProperty("DisconnectResult");

                    if (obj != null && obj.getClass().equals(SoapPrimitive.class))   {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        // new Boolean(String) is true only for "true" in any case: "True" gives
                        // true, while "1" or "yes" give false.
                        __return = new Boolean(j.toString());
                    } else if (obj != null && obj instanceof Boolean) {
                        __return = (Boolean)obj;
                    } else {
                        __return = null;
                    }
                    return __return;
                }

            },
            "http://www.vendor.example/services/ISessionManagementService/Disconnect",
            __profile
        );
    }

    /**
     * Same pattern as ConnectAsync, reported under the name "Disconnect".
     */
    public AsyncTask<Void,Void,OperationResult<Boolean>> DisconnectAsync(final UUID sessionToken){
        return this.executeAsync(
            new Functions.IFunc<Boolean>(){
                public Boolean Func() throws Exception{
                    return Disconnect(sessionToken);
                }
            },
            "Disconnect"
        );
    }


    /**
     * execute calls CreateSoapEnvelope once before sending, and ProcessResult only when the reply
     * body is not a SoapFault.
     */
    interface IWcfMethod {
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception;
    }

    /**
     * The envelope must be built before the header is set, because createAndEncryptRequestData is
     * given that envelope.
     */
    protected Object execute(IWcfMethod wcfMethod,String methodName,WS_Profile profile) throws Exception {
        Transport __httpTransport = createTransport();
        // Set before sending so the transport records requestDump and responseDump.
        __httpTransport.debug = enableLogging;

        ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();
        try {
            // the second header (MESSAGE-TOKEN) carries the encrypted request data
            httpHeaders.get(1).setValue(createAndEncryptRequestData(__envelope));

            // The shared headers list is mutated just above, so concurrent calls on one instance
            // can send each other's MESSAGE-TOKEN value.
            this.sendRequest(methodName, __envelope, __httpTransport, profile);
        } finally {
            // In the finally block, so the dumps are logged even when sending throws.
            if (__httpTransport.debug){
                if (__httpTransport.requestDump!=null){
                    Log.i("requestDump", __httpTransport.requestDump);
                }
                if (__httpTransport.responseDump!=null){
                    Log.i("responseDump", __httpTransport.responseDump);
                }
            }
        }

        // bodyIn holds the parsed reply body once the call has returned.
        Object __retObj = __envelope.bodyIn;
        if (__retObj instanceof SoapFault){
            SoapFault __fault = (SoapFault)__retObj;
            throw convertToException(__fault, __envelope);
        }else{

            // The value is returned as Object, and the public wrappers cast it to their own type.
            return  wcfMethod.ProcessResult(__envelope,__retObj);


        }
    }

    /**
     * Runs func on a background thread, and Starting and Completed on the UI thread. Exceptions
     * are stored in the result instead of thrown, so callers detect failure by a non-null
     * Exception field.
     */
    protected <T> AsyncTask<Void,Void,OperationResult<T>> executeAsync(final Functions.IFunc<T> func, final String methodName){
        return (new AsyncTask<Void,Void,OperationResult<T>>(){
            @Override
            protected void onPreExecute() {
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params){
                OperationResult<T> result = new OperationResult<T>();
                try{
                    // Set before calling func, so the result names the method even when the call
                    // fails.
                    result.MethodName = methodName;
                    result.Result = func.Func();
                }catch (Exception ex){
                    ex.printStackTrace();
                    result.Exception = ex;
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {
                // Receives every result, success or failure.
                callback.Completed(result);
            }
        }).execute();
    }

    /**
     * Only faultstring is kept; fault code, detail and envelope are dropped.
     */
    Exception convertToException(SoapFault fault,ExtendedSoapSerializationEnvelope envelope){
        return new Exception(fault.faultstring);
    }


}
