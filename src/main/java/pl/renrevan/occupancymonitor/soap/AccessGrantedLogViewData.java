/*
 * Converts one access-granted log entry, covering access point, group, user and the logging time,
 * between a ksoap2 SOAP element and public fields. Incoming data goes from loadFromSoap to
 * loadProperty, one call per child element, with numeric text parsed by Integer.parseInt and dates
 * by Helper.ConvertFromWebService. Outgoing data is pulled by ksoap2 through getPropertyCount,
 * getPropertyInfo and getProperty using indexes 0 to 12 in alphabetical field order;
 * getPropertyInfo and getProperty must give every index to the same field, or values get written
 * under the wrong element names.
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
 * The class is laid out the same way as the other SOAP data types: public fields for reading plus
 * index-based accessors for writing.
 */
public class AccessGrantedLogViewData extends AttributeContainer implements IReferenceObject, KvmSerializable {
	/**
	 * Every field stays null unless a child element with the same name was read; outgoing, a null
	 * field becomes the SoapPrimitive.NullSkip marker.
	 */
	public String AccessPointDisplayName;
	public Integer AccessPointID;
	public String AccessPointName;
	public String GroupDisplayName;
	public Integer GroupID;
	public String GroupName;
	/**
	 * The two DateTime fields travel as text: parsed on input, written with toString() on output.
	 */
	public DateTime LoggedOn;
	public DateTime UpdatedDate;
	public String UserDisplayName;
	public String UserExternalIdentifier;
	public Integer UserID;
	public String UserName;
	public Integer UserType;

	/**
	 * Holds the node given to the last loadFromSoap call so getOriginalXmlSource can return it;
	 * transient excludes it from Java serialization.
	 */
	private transient Object source;

	public void loadFromSoap(Object paramObj,
			ExtendedSoapSerializationEnvelope client) {
		// A null argument returns at once and leaves fields and source as they were.
		if (paramObj == null) {
			return;
		}

		// The argument must be an AttributeContainer; any other non-null type throws
		// ClassCastException here.
		AttributeContainer inObj = (AttributeContainer) paramObj;
		source = inObj;
		// An Id attribute in the serialization namespace, when present, is passed to the
		// envelope's Add together with this object, before any child element is read.
		Object mustAppear = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if(mustAppear != null){
			client.Add((String)mustAppear, this);
		}
		
		// Plain AttributeContainer nodes have no child elements, so only the Id step applies to
		// them.
		if (inObj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) inObj;
			int size = soapObject.getPropertyCount();
			for (int i = 0; i < size; i++) {
				// Elements are read in index order, so a name that appears twice keeps its last
				// value; names loadProperty does not know are ignored.
				PropertyInfo info = soapObject.getPropertyInfo(i);
				if (!loadProperty(info, soapObject, client)) {
				}
			}
		}
	}

	/**
	 * Matches the element name against each field in turn and assigns the converted value,
	 * returning true for known names even when nothing is assigned and false otherwise.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope client) {
		Object obj = info.getValue();
		if (info.name.equals("AccessPointDisplayName")) {
			if (obj != null) {
				// Exact class equality rather than instanceof: raw SoapPrimitive text is
				// converted, while values ksoap2 already typed are assigned only when the class
				// fits; anything else leaves the field unchanged.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						AccessPointDisplayName = j.toString();
					}
				} else if (obj instanceof String) {
					AccessPointDisplayName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("AccessPointID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Text "7" sets AccessPointID to 7; text such as "7a" or an empty string
						// makes Integer.parseInt throw NumberFormatException, which ends
						// loadFromSoap with the remaining elements unread.
						AccessPointID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					AccessPointID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("AccessPointName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						AccessPointName = j.toString();
					}
				} else if (obj instanceof String) {
					AccessPointName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("GroupDisplayName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						GroupDisplayName = j.toString();
					}
				} else if (obj instanceof String) {
					GroupDisplayName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("GroupID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Same numeric parsing as AccessPointID, so an unparsable group number
						// also aborts the load.
						GroupID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					GroupID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("GroupName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						GroupName = j.toString();
					}
				} else if (obj instanceof String) {
					GroupName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("LoggedOn")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Conversion of the logging time's text is left to
						// Helper.ConvertFromWebService.
						LoggedOn = Helper.ConvertFromWebService(j.toString());
					}
				} else if (obj instanceof DateTime){
					LoggedOn = (DateTime)obj;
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
		} else if (info.name.equals("UserDisplayName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						UserDisplayName = j.toString();
					}
				} else if (obj instanceof String) {
					UserDisplayName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("UserExternalIdentifier")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						UserExternalIdentifier = j.toString();
					}
				} else if (obj instanceof String) {
					UserExternalIdentifier = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("UserID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						UserID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					UserID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("UserName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						UserName = j.toString();
					}
				} else if (obj instanceof String) {
					UserName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("UserType")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						UserType = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					UserType = (Integer) obj;
				}
			}
			return true;
		}
		// Returned when the element name matches none of the thirteen fields.
		return false;
	}

	/**
	 * Returns the node stored by the last loadFromSoap call, or null if none has been loaded.
	 */
	public Object getOriginalXmlSource() {
		return source;
	}

	@Override
	public Object getProperty(int arg0) {
		if (arg0 == 0) {
			// Index 0 with AccessPointDisplayName "Main" returns "Main"; with the field null it
			// returns SoapPrimitive.NullSkip instead of null.
			return (AccessPointDisplayName!=null ?AccessPointDisplayName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 1) {
			return (AccessPointID!=null ?AccessPointID:SoapPrimitive.NullSkip);
		}
		if (arg0 == 2) {
			return (AccessPointName!=null ?AccessPointName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 3) {
			return (GroupDisplayName!=null ?GroupDisplayName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 4) {
			return (GroupID!=null ?GroupID:SoapPrimitive.NullSkip);
		}
		if (arg0 == 5) {
			return (GroupName!=null ?GroupName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 6) {
			// Dates leave as DateTime.toString() text, consistent with the STRING_CLASS type
			// getPropertyInfo gives index 6 and index 7.
			return (LoggedOn!=null ?LoggedOn.toString():SoapPrimitive.NullSkip);
		}
		if (arg0 == 7) {
			return (UpdatedDate!=null ?UpdatedDate.toString():SoapPrimitive.NullSkip);
		}
		if (arg0 == 8) {
			return (UserDisplayName!=null ?UserDisplayName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 9) {
			return (UserExternalIdentifier!=null ?UserExternalIdentifier:SoapPrimitive.NullSkip);
		}
		if (arg0 == 10) {
			return (UserID!=null ?UserID:SoapPrimitive.NullSkip);
		}
		if (arg0 == 11) {
			return (UserName!=null ?UserName:SoapPrimitive.NullSkip);
		}
		if (arg0 == 12) {
			return (UserType!=null ?UserType:SoapPrimitive.NullSkip);
		}
		// An index outside 0 to 12 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Has to equal the highest index handled by getProperty and getPropertyInfo plus one;
		// adding a field means raising this count and extending both methods at the same index.
		return 13;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessPointDisplayName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessPointID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessPointName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GroupDisplayName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GroupID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GroupName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 6) {
			// The logging time is declared a string because getProperty supplies its text form.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LoggedOn";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedDate";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserDisplayName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserExternalIdentifier";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// The last index, 12, must stay below the count of 13 returned by getPropertyCount.
		if (index == 12) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserType";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

    @Override
    public void setProperty(int index, Object value) {
        
    }
}
