package pl.renrevan.occupancymonitor.soap;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.ksoap2.serialization.AttributeContainer;

/**
 * Conversions shared by the data classes.
 */
public class Helper {

    /**
     * The value of the element's attribute with this name and namespace, or null.
     */
    public static Object getAttribute(AttributeContainer inObj, String name, String namespace) {
        return inObj.getAttribute(namespace, name);
    }

    /**
     * The service writes date-times as .NET does: "2026-12-17T10:15:30", with an optional fraction
     * of up to seven digits and an optional offset or "Z". The offset is kept; without one the
     * time is taken in the default time zone.
     */
    public static DateTime ConvertFromWebService(String strDate) {
        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(strDate.trim());
    }
}
