package pl.renrevan.occupancymonitor.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Base of the data classes that add their own properties after the base's. It has no properties
 * of its own, so it loads every child through the subclass's loadProperty.
 */
public class BaseData extends AttributeContainer {

	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramObj == null)
			return;
		AttributeContainer inObj = (AttributeContainer) paramObj;
		Object obj = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (obj != null)
			__envelope.Add((String) obj, this);
		if (inObj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) inObj;
			for (int i = 0; i < soapObject.getPropertyCount(); i++) {
				loadProperty(soapObject.getPropertyInfo(i), soapObject, __envelope);
			}
		}
	}

	/**
	 * No name is known here.
	 */
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
		return false;
	}

	public Object getProperty(int __index) {
		return null;
	}

	public int getPropertyCount() {
		return 0;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	}
}
