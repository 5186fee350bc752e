/*
 * Client for a SOAP 1.1 reporting service that fetches door, automation point and alarm zone
 * states by latest-update time, and access-granted log entries for an attendance zone or for all
 * users. Each public operation passes execute an anonymous IWcfMethod: its CreateSoapEnvelope
 * fills a request SoapObject from the captured arguments, and its ProcessResult unwraps the reply
 * through getResult. execute builds a fresh transport with createTransport, writes a per-request
 * value into the shared MESSAGE-TOKEN header, sends through sendRequest and throws any SoapFault
 * it gets back. The header list is instance state reused by every call on the same object.
 */
package pl.renrevan.occupancymonitor.soap;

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
 * Extends Utils, which supplies the default timeout and the inherited createAndEncryptRequestData
 * call that execute uses to fill the MESSAGE-TOKEN header.
 */
public class BasicHttpBinding_ISystemReportingService extends Utils {

	/**
	 * Copied into the transport's debug flag on every execute call. When true, the request and
	 * response dumps the transport records are printed to standard output after the call, even
	 * when the call throws.
	 */
	public boolean enableLogging;

	/**
	 * Endpoint address that createTransport reads on each call, so a change to it affects later
	 * requests made on the same instance.
	 */
	String url = "";
	/**
	 * Timeout handed to each new transport. It starts at whatever Utils.getTimeOut() returns when
	 * the instance is created, and only the constructors that take a timeOut argument replace it.
	 */
	int timeOut = Utils.getTimeOut();
	/**
	 * Headers sent with every request, in a fixed order: CLIENT-NAME at index 0, MESSAGE-TOKEN at
	 * index 1 and, only with the four-argument constructor, RATK at index 2. execute overwrites
	 * index 1 by position before each request, so inserting a header ahead of MESSAGE-TOKEN would
	 * make execute overwrite the wrong header.
	 */
	List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
	/**
	 * Copied onto each new envelope by createEnvelope, so a change applies only to requests
	 * started afterwards.
	 */
	public boolean createClassesForAny = false;

	/**
	 * Keeps the default url and timeout. The empty MESSAGE-TOKEN placeholder is added here so that
	 * it sits at index 1, where execute expects it, and gets its real value only inside execute.
	 */
	public BasicHttpBinding_ISystemReportingService() {
		
		httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
		httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}

	public BasicHttpBinding_ISystemReportingService(String url) {
		this.url = url;
		
		    httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
		    httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}
	public BasicHttpBinding_ISystemReportingService(String url, int timeOut) {
		this.url = url;
		
		  this.timeOut = timeOut;
		
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}
	/**
	 * RATK is added after the two standard headers, so MESSAGE-TOKEN stays at index 1. The
	 * cloudSessionToken is then sent unchanged with every request this instance makes.
	 */
	public BasicHttpBinding_ISystemReportingService(String url, int timeOut, String cloudSessionToken) {
		this.url = url;
		
		this.timeOut = timeOut;
		 httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
	     httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	     
        httpHeaders.add(new HeaderProperty("RATK", cloudSessionToken));

	}

	/**
	 * Picks the transport from the url's scheme, compared without regard to case. For https the
	 * url is split into host, port and path, so an https url with port 8443 keeps 8443 and one
	 * without a port uses 443. Any other scheme, or none, passes the whole url to the plain HTTP
	 * transport. A malformed url surfaces as an IllegalArgumentException wrapping the
	 * URISyntaxException.
	 */
	protected Transport createTransport() {
		HttpTransportSE transport = null;
		URI uri = null;
		try {
			uri = new URI(this.url);
			if ("https".equalsIgnoreCase(uri.getScheme())) {
				// URI.getPort() returns -1 when the url has no explicit port, and the > 0 test
				// maps that case to the https default 443.
				int port = uri.getPort() > 0 ? uri.getPort() : 443;
				transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(),this.timeOut);
			} else {
				transport = new AdvancedHttpTransportSE(this.url,this.timeOut);
			}
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
		return transport;
	}

	/**
	 * Each operation gets a new SOAP 1.1 envelope, so no request or reply body carries over from
	 * one call to the next.
	 */
	protected ExtendedSoapSerializationEnvelope createEnvelope() {
		ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
		envelope.createClassesForAny = createClassesForAny;
		return envelope;
	}

	/**
	 * Calls the call overload of whichever transport createTransport built, passing the shared
	 * header list and the WS_Profile. createTransport builds only these two transport types, so
	 * the cast in the else branch holds for any transport it made.
	 */
	protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception {
		List response;
		if (transport instanceof AdvancedHttpTransportSE) {
			response = ((AdvancedHttpTransportSE) transport).call(methodName, envelope, this.httpHeaders, null,profile);
		} else {
			response = ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, this.httpHeaders, null,profile);
		}
		return response;
	}

	/**
	 * Converts the reply body into destObj through the envelope's get, and returns null when
	 * nothing matches or the body is null. A SoapPrimitive is converted only if its own name
	 * equals resultName. For a SoapObject, a child property named resultName takes precedence, and
	 * a null child gives null. Otherwise the object itself is converted when its name equals
	 * resultName. For example, a response object holding a GetAccessGrantedLogsResult child
	 * converts that child, while a body named GetAccessGrantedLogsResult is converted as a whole.
	 */
	Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope)	throws Exception {
		Object result = null;
		if (source != null) {
			if (source instanceof SoapPrimitive) {
				SoapPrimitive soap = (SoapPrimitive) source;
				if (soap.getName().equals(resultName)) {
					result = __envelope.get(source, destObj, false);
				}
			} else {
				SoapObject soap = (SoapObject) source;
				if (soap.hasProperty(resultName)) {
					Object j = soap.getProperty(resultName);
					if (j != null) {
						result = __envelope.get(j, destObj, false);
					}
				} else if (soap.getName().equals(	resultName)) {
					result = __envelope.get(source, destObj, false);
				}
			}
		}
		return result;
	}

	/**
	 * Sends sinceTime and sessionToken and returns the converted ArrayOfAccessDoorStateData. The
	 * result is null when the reply has no matching result element.
	 */
	public ArrayOfAccessDoorStateData GetAccessDoorStatesWhichLatestUpdateIsSince(final DateTime sinceTime, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		// execute receives the anonymous IWcfMethod and an action URI built from the service
		// namespace, the ISystemReportingService contract and the operation name. A fresh default
		// WS_Profile goes with every call.
		return (ArrayOfAccessDoorStateData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAccessDoorStatesWhichLatestUpdateIsSince");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "sinceTime";
				__info.type = PropertyInfo.STRING_CLASS;
				// The time is sent as the ISO 8601 string that Joda's toString produces. A null
				// argument goes in as the SoapPrimitive.NullSkip marker instead of a null value.
				__info.setValue(sinceTime != null ? sinceTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";

				__info1.name = "sessionToken";
				__info1.type = PropertyInfo.STRING_CLASS;

				// The UUID object itself is set as the value under a string-typed property, so the
				// envelope's serializer decides its text form.
				__info1.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				// The result element name is the operation name followed by Result. getResult
				// returns null if neither the body nor any of its children carries that name.
				return (ArrayOfAccessDoorStateData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAccessDoorStateData.class,
								result,
								"GetAccessDoorStatesWhichLatestUpdateIsSinceResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessDoorStatesWhichLatestUpdateIsSince",
				profile);
	}

	/**
	 * Same flow as the Since query, with toTime added after fromTime. Each bound is replaced by
	 * NullSkip independently when it is null.
	 */
	public ArrayOfAccessDoorStateData GetAccessDoorStatesWhichLatestUpdateIsBetween(final DateTime fromTime, final DateTime toTime, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAccessDoorStateData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAccessDoorStatesWhichLatestUpdateIsBetween");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "fromTime";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue(fromTime != null ? fromTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";
				__info1.name = "toTime";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue(toTime != null ? toTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "http://www.renrevan.pl/systemreporting";

				__info2.name = "sessionToken";
				__info2.type = PropertyInfo.STRING_CLASS;

				__info2.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAccessDoorStateData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAccessDoorStateData.class,
								result,
								"GetAccessDoorStatesWhichLatestUpdateIsBetweenResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessDoorStatesWhichLatestUpdateIsBetween",
				profile);
	}

	/**
	 * Automation point counterpart of the door-state Since query, with the same parameters and
	 * null handling. The reply is converted to ArrayOfAutomationPointStateData.
	 */
	public ArrayOfAutomationPointStateData GetAutomationPointStatesWhichLatestUpdateIsSince(final DateTime sinceTime, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAutomationPointStateData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAutomationPointStatesWhichLatestUpdateIsSince");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "sinceTime";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue(sinceTime != null ? sinceTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";

				__info1.name = "sessionToken";
				__info1.type = PropertyInfo.STRING_CLASS;

				__info1.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAutomationPointStateData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAutomationPointStateData.class,
								result,
								"GetAutomationPointStatesWhichLatestUpdateIsSinceResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAutomationPointStatesWhichLatestUpdateIsSince",
				profile);
	}

	/**
	 * Automation point counterpart of the Between query: fromTime, toTime and sessionToken are
	 * sent in that order.
	 */
	public ArrayOfAutomationPointStateData GetAutomationPointStatesWhichLatestUpdateIsBetween(final DateTime fromTime, final DateTime toTime, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAutomationPointStateData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAutomationPointStatesWhichLatestUpdateIsBetween");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "fromTime";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue(fromTime != null ? fromTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";
				__info1.name = "toTime";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue(toTime != null ? toTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "http://www.renrevan.pl/systemreporting";

				__info2.name = "sessionToken";
				__info2.type = PropertyInfo.STRING_CLASS;

				__info2.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAutomationPointStateData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAutomationPointStateData.class,
								result,
								"GetAutomationPointStatesWhichLatestUpdateIsBetweenResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAutomationPointStatesWhichLatestUpdateIsBetween",
				profile);
	}

	/**
	 * Alarm zone counterpart of the Since query. The reply is converted to
	 * ArrayOfAlarmZoneStateData through the GetAlarmZoneStatesWhichLatestUpdateIsSinceResult
	 * element.
	 */
	public ArrayOfAlarmZoneStateData GetAlarmZoneStatesWhichLatestUpdateIsSince(final DateTime sinceTime, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAlarmZoneStateData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAlarmZoneStatesWhichLatestUpdateIsSince");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "sinceTime";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue(sinceTime != null ? sinceTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";

				__info1.name = "sessionToken";
				__info1.type = PropertyInfo.STRING_CLASS;

				__info1.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAlarmZoneStateData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAlarmZoneStateData.class,
								result,
								"GetAlarmZoneStatesWhichLatestUpdateIsSinceResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAlarmZoneStatesWhichLatestUpdateIsSince",
				profile);
	}

	/**
	 * Alarm zone counterpart of the Between query, with the same three-parameter request layout.
	 */
	public ArrayOfAlarmZoneStateData GetAlarmZoneStatesWhichLatestUpdateIsBetween(final DateTime fromTime, final DateTime toTime, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAlarmZoneStateData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAlarmZoneStatesWhichLatestUpdateIsBetween");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "fromTime";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue(fromTime != null ? fromTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";
				__info1.name = "toTime";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue(toTime != null ? toTime.toString()
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "http://www.renrevan.pl/systemreporting";

				__info2.name = "sessionToken";
				__info2.type = PropertyInfo.STRING_CLASS;

				__info2.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAlarmZoneStateData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAlarmZoneStateData.class,
								result,
								"GetAlarmZoneStatesWhichLatestUpdateIsBetweenResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAlarmZoneStatesWhichLatestUpdateIsBetween",
				profile);
	}

	public ArrayOfAccessGrantedLogViewData GetAccessGrantedLogViewDataForUsersInsideAttendanceZone(final Integer attendanceZoneId, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAccessGrantedLogViewData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAccessGrantedLogViewDataForUsersInsideAttendanceZone");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "attendanceZoneId";
				// The zone id is declared as INTEGER_CLASS, unlike the string-typed time and token
				// parameters. A null id is still sent as NullSkip.
				__info.type = PropertyInfo.INTEGER_CLASS;
				__info.setValue(attendanceZoneId != null ? attendanceZoneId
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";

				__info1.name = "sessionToken";
				__info1.type = PropertyInfo.STRING_CLASS;

				__info1.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAccessGrantedLogViewData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAccessGrantedLogViewData.class,
								result,
								"GetAccessGrantedLogViewDataForUsersInsideAttendanceZoneResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessGrantedLogViewDataForUsersInsideAttendanceZone",
				profile);
	}

	/**
	 * Same request shape as the Inside query; only the operation name, action URI and result
	 * element name differ.
	 */
	public ArrayOfAccessGrantedLogViewData GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone(final Integer attendanceZoneId, final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAccessGrantedLogViewData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";
				__info.name = "attendanceZoneId";
				__info.type = PropertyInfo.INTEGER_CLASS;
				__info.setValue(attendanceZoneId != null ? attendanceZoneId
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "http://www.renrevan.pl/systemreporting";

				__info1.name = "sessionToken";
				__info1.type = PropertyInfo.STRING_CLASS;

				__info1.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info1);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAccessGrantedLogViewData) BasicHttpBinding_ISystemReportingService.this
						.getResult(
								ArrayOfAccessGrantedLogViewData.class,
								result,
								"GetAccessGrantedLogViewDataForUsersOutsideAttendanceZoneResult",
								__envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone",
				profile);
	}

	/**
	 * Takes only the session token, so the request body holds a single sessionToken element.
	 */
	public ArrayOfAccessGrantedLogViewData GetAccessGrantedLogs(final UUID sessionToken)throws Exception {

		WS_Profile profile = new WS_Profile();
		return (ArrayOfAccessGrantedLogViewData) this.execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
					throws Exception {
				ExtendedSoapSerializationEnvelope __envelope = BasicHttpBinding_ISystemReportingService.this
						.createEnvelope();
				SoapObject __soapReq = new SoapObject(
						"http://www.renrevan.pl/systemreporting",
						"GetAccessGrantedLogs");
				__envelope.setOutputSoapObject(__soapReq);

				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "http://www.renrevan.pl/systemreporting";

				__info.name = "sessionToken";
				__info.type = PropertyInfo.STRING_CLASS;

				__info.setValue(sessionToken != null ? sessionToken
						: SoapPrimitive.NullSkip);
				__soapReq.addProperty(__info);
				return __envelope;
			}

			public Object ProcessResult(
					ExtendedSoapSerializationEnvelope __envelope, Object result)
					throws Exception {
				return (ArrayOfAccessGrantedLogViewData) BasicHttpBinding_ISystemReportingService.this
						.getResult(ArrayOfAccessGrantedLogViewData.class,
								result, "GetAccessGrantedLogsResult", __envelope);
			}
		},
				"http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessGrantedLogs",
				profile);
	}

	/**
	 * Callback pair that execute invokes in order. CreateSoapEnvelope runs before anything is
	 * sent, and ProcessResult runs only after a non-fault reply has been read from the envelope.
	 * Each public operation supplies one as an anonymous class that captures its arguments.
	 */
	interface IWcfMethod {
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

		Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
	}

	/**
	 * Performs one request and reply round trip with a new transport. The MESSAGE-TOKEN value is
	 * computed from the finished envelope, so CreateSoapEnvelope has to run before the header is
	 * set and before sending.
	 */
	protected Object execute(IWcfMethod wcfMethod, String methodName, WS_Profile profile) throws Exception {
		Transport __httpTransport = createTransport();
		__httpTransport.debug = this.enableLogging;
		ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();
		// The header value is derived from the finished envelope and stored in the shared list,
		// replacing whatever the previous call on this instance left there. If computing it
		// throws, nothing is sent, but the finally block still runs.
		try {
			// header at index 1 is MESSAGE-TOKEN
	        this.httpHeaders.get(1).setValue(createAndEncryptRequestData(__envelope));
			// The transport stores the parsed reply in __envelope.bodyIn, and that is what the
			// rest of execute reads.
			sendRequest(methodName, __envelope, __httpTransport, profile);
		} finally {
			// Runs whether or not sending threw, so dumps are printed for failed calls too. Each
			// dump is checked for null because the transport may not have recorded one.
			if (__httpTransport.debug) {
				if (__httpTransport.requestDump != null) {
					System.out.println("requestDump: " + __httpTransport.requestDump);
				}
				if (__httpTransport.responseDump != null) {
					System.out.println("responseDump: " + __httpTransport.responseDump);
				}
			}
		}
		Object __retObj = __envelope.bodyIn;
		// A fault in the reply body is raised as an exception and never reaches ProcessResult.
		if ((__retObj instanceof SoapFault)) {
			SoapFault __fault = (SoapFault) __retObj;
			// SoapFault is itself an exception type in ksoap2, so the value returned here can be
			// thrown directly.
			Exception __result = convertToException(__fault, __envelope);
			throw __result;
		}

		// Every non-fault body, including a null one, goes to the operation's ProcessResult, which
		// hands it to getResult.
		return wcfMethod.ProcessResult(__envelope, __retObj);
	}

	/**
	 * Maps a fault to the exception execute throws. Here the fault is returned as it is, so
	 * callers receive the SoapFault from the reply. It is protected, so a subclass can override
	 * the mapping.
	 */
	protected Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope)  {
		SoapFault newException = (SoapFault) fault;
		return newException;
	}
}
