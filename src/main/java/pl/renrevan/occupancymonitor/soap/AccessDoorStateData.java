/*
 * Maps one door state record between a ksoap2 SOAP tree and typed Java fields. Reading starts in
 * loadFromSoap, which hands the envelope the element's serialization Id and passes each child
 * element to loadProperty, where names are matched and text becomes Integer, String or Joda
 * DateTime. Writing runs the other way: ksoap2 calls getPropertyCount, getPropertyInfo and
 * getProperty with indexes 0 to 7, in alphabetical field order, so both index methods must name
 * the same field for each index.
 */
package pl.renrevan.occupancymonitor.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * KvmSerializable lets ksoap2 write the object by index through the three property methods at the
 * end of the class.
 */
public class AccessDoorStateData extends AttributeContainer implements IReferenceObject, KvmSerializable {
	/**
	 * Each field stays null until a matching child element is read, and a null field is replaced
	 * by a marker in getProperty.
	 */
	public Integer DoorID;
	public Integer DoorLockMode;
	public DateTime DoorLockModeChangeTime;
	public String DoorName;
	public DateTime DoorNameChangeTime;
	public Integer DoorOpenState;
	public DateTime DoorOpenStateChangeTime;
	public DateTime UpdatedDate;

	/**
	 * The node last passed to loadFromSoap; transient keeps it out of Java serialization.
	 */
	private transient Object source;

	public void loadFromSoap(Object paramObj,
			ExtendedSoapSerializationEnvelope client) {
		if (paramObj == null) {
			return;
		}

		// Any non-null input must be an AttributeContainer, or this cast throws
		// ClassCastException.
		AttributeContainer inObj = (AttributeContainer) paramObj;
		source = inObj;
		// When the node carries an Id attribute in the serialization namespace, that id string and
		// this object are passed to the envelope's Add.
		Object mustAppear = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if(mustAppear != null){
			client.Add((String)mustAppear, this);
		}
		
		// Only a SoapObject has child elements to read; any other container contributes just its
		// Id.
		if (inObj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) inObj;
			int size = soapObject.getPropertyCount();
			for (int i = 0; i < size; i++) {
				// Children are visited in index order, so if a name repeats, the later value
				// overwrites the earlier one.
				PropertyInfo info = soapObject.getPropertyInfo(i);
				if (!loadProperty(info, soapObject, client)) {
				}
			}
		}
	}

	/**
	 * Returns true for any name this type knows, even when the value was null or of another class
	 * and nothing was assigned; unknown names return false and are skipped by the caller.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope client) {
		Object obj = info.getValue();
		if (info.name.equals("DoorID")) {
			if (obj != null) {
				// The exact class check sends raw element text through parsing, while values
				// ksoap2 already converted are assigned by type. For example, text "12" under
				// DoorID sets DoorID to 12.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Text that is not a decimal integer, such as "abc", makes
						// Integer.parseInt throw NumberFormatException, which propagates out of
						// loadFromSoap.
						DoorID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					DoorID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("DoorLockMode")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						DoorLockMode = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					DoorLockMode = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("DoorLockModeChangeTime")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Text is turned into a DateTime by Helper.ConvertFromWebService, as for
						// every date field in this class.
						DoorLockModeChangeTime = Helper.ConvertFromWebService(j.toString());
					}
				} else if (obj instanceof DateTime){
					DoorLockModeChangeTime = (DateTime)obj;
				}
			}
			return true;
		} else if (info.name.equals("DoorName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						DoorName = j.toString();
					}
				} else if (obj instanceof String) {
					DoorName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("DoorNameChangeTime")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						DoorNameChangeTime = Helper.ConvertFromWebService(j.toString());
					}
				} else if (obj instanceof DateTime){
					DoorNameChangeTime = (DateTime)obj;
				}
			}
			return true;
		} else if (info.name.equals("DoorOpenState")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						DoorOpenState = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					DoorOpenState = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("DoorOpenStateChangeTime")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						DoorOpenStateChangeTime = Helper.ConvertFromWebService(j.toString());
					}
				} else if (obj instanceof DateTime){
					DoorOpenStateChangeTime = (DateTime)obj;
				}
			}
			return true;
		} else if (info.name.equals("UpdatedDate")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						UpdatedDate = Helper.ConvertFromWebService(j.toString());
					}
				} else if (obj instanceof DateTime){
					UpdatedDate = (DateTime)obj;
				}
			}
			return true;
		}
		return false;
	}

	public Object getOriginalXmlSource() {
		return source;
	}

	@Override
	public Object getProperty(int arg0) {
		if (arg0 == 0) {
			return (DoorID!=null?DoorID:SoapPrimitive.NullSkip);
		}
		if (arg0 == 1) {
			return (DoorLockMode!=null?DoorLockMode:SoapPrimitive.NullSkip);
		}
		if (arg0 == 2) {
			// Dates are returned as DateTime.toString() text, which matches the STRING_CLASS type
			// declared for them in getPropertyInfo.
			return (DoorLockModeChangeTime!=null?DoorLockModeChangeTime.toString():SoapPrimitive.NullSkip);
		}
		if (arg0 == 3) {
			return (DoorName!=null?DoorName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 4) {
			return (DoorNameChangeTime!=null ?DoorNameChangeTime.toString():SoapPrimitive.NullSkip);
		}
		if (arg0 == 5) {
			return (DoorOpenState!=null?DoorOpenState:SoapPrimitive.NullSkip);
		}
		if (arg0 == 6) {
			return (DoorOpenStateChangeTime!=null ?DoorOpenStateChangeTime.toString():SoapPrimitive.NullSkip);
		}
		if (arg0 == 7) {
			return (UpdatedDate!=null?UpdatedDate.toString():SoapPrimitive.NullSkip);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of indexes handled by getProperty and getPropertyInfo.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorLockMode";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 2) {
			// Declared as a string because the outgoing value is the date's text form, not a
			// DateTime object.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorLockModeChangeTime";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorNameChangeTime";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorOpenState";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorOpenStateChangeTime";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedDate";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

    @Override
    public void setProperty(int index, Object value) {

    }
}
