package pl.renrevan.occupancymonitor.soap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Attendance zone as GetAttendanceZones returns it, loaded through BaseData.loadFromSoap.
 */
public class AttendanceZoneData extends BaseData {
	public Integer ID;
	public String Name;
	public Integer MonitoringTime;
	public Boolean Deleted;

	/**
	 * Returns true for the four known names; the field keeps its value when the element is null.
	 */
	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
		Object obj = info.getValue();
		if (info.name.equals("ID")) {
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				ID = Integer.parseInt(obj.toString());
			}
			return true;
		} else if (info.name.equals("Name")) {
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				Name = obj.toString();
			}
			return true;
		} else if (info.name.equals("MonitoringTime")) {
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				MonitoringTime = Integer.parseInt(obj.toString());
			}
			return true;
		} else if (info.name.equals("Deleted")) {
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				Deleted = new Boolean(obj.toString());
			}
			return true;
		}
		return false;
	}
}
