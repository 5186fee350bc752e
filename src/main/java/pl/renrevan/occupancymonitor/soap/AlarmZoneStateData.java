/*
 * Holds one alarm zone's state record read from a SOAP response and writes it back out through the
 * KvmSerializable interface. loadFromSoap walks the properties of the incoming SoapObject and
 * hands each one to loadProperty, which matches it by element name and converts its value to
 * Integer, String or DateTime. For output, getPropertyCount, getPropertyInfo and getProperty
 * describe the same six fields by index 0 to 5, so the three must keep the same order. The
 * container passed to the last load is kept and returned by getOriginalXmlSource.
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

public class AlarmZoneStateData extends org.ksoap2.serialization.AttributeContainer implements IReferenceObject, KvmSerializable {

        /**
         * Each field stays null until a matching element with a usable value is loaded, and
         * getProperty sends a null field as the NullSkip marker.
         */
        public Integer AlarmZoneID;
        public String AlarmZoneName;
        public DateTime AlarmZoneNameChangeTime;
        public Integer ArmingState;
        public DateTime ArmingStateChangeTime;
        public DateTime UpdatedDate;

        /**
         * Container from the last loadFromSoap call; transient, so Java serialization leaves it
         * out, and null before any load.
         */
        private transient Object __source;
        public AlarmZoneStateData() { super(); }

        public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
        {
            // A null input leaves every field as it was.
            if (paramObj == null)
                return;
            // The cast throws ClassCastException for input that is not an AttributeContainer.
            AttributeContainer inObj = (AttributeContainer)paramObj;
            __source = inObj;
            java.lang.Object obj = null;
            
            // When the element carries an Id attribute in the serialization namespace, this
            // instance is registered in the envelope under that id value.
            obj = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
            if (obj != null)
                __envelope.Add((String)obj, this);
            
            // Only a SoapObject has child properties; any other container loads nothing beyond the
            // Id registration.
            if (inObj instanceof SoapObject)
            {
                SoapObject soapObject=(SoapObject)inObj;
                int size = soapObject.getPropertyCount();
                for (int i1=0;i1<size;i1++)
                {
                    PropertyInfo info = soapObject.getPropertyInfo(i1);
                    // Elements whose name loadProperty does not know return false and are skipped
                    // without error, so extra elements in the response are tolerated.
                    if (!loadProperty(info, soapObject, __envelope))
                    {
                        
                    }
                }
            }
        }

        protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) 
        {
            // Returns true for any of the six known names, even when the value was null or of an
            // unexpected type and no field changed.
            boolean processed = false;
            Object obj = info.getValue();

            if (info.name.equals("AlarmZoneID"))
            { 
                if (obj != null)
                {
                    // Only an object whose class is exactly SoapPrimitive is parsed from text; any
                    // other value is taken as is only when it already has the field's type.
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            // Integer.parseInt turns text "42" into 42 and throws
                            // NumberFormatException on text such as "" or "4.2", which ends the
                            // whole load.
                            AlarmZoneID = Integer.parseInt(j.toString());
                        }
                    }
                    else if (obj instanceof Integer){
                        AlarmZoneID = (Integer)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("AlarmZoneName"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            AlarmZoneName = j.toString();
                        }
                    }
                    else if (obj instanceof String){
                        AlarmZoneName = (String)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("AlarmZoneNameChangeTime"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            // Date text is handed to Helper.ConvertFromWebService; an already
                            // parsed DateTime is assigned directly.
                            AlarmZoneNameChangeTime = Helper.ConvertFromWebService(j.toString());
                        }
                    }
                    else if (obj instanceof DateTime){
                        AlarmZoneNameChangeTime = (DateTime)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("ArmingState"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            ArmingState = Integer.parseInt(j.toString());
                        }
                    }
                    else if (obj instanceof Integer){
                        ArmingState = (Integer)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("ArmingStateChangeTime"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            ArmingStateChangeTime = Helper.ConvertFromWebService(j.toString());
                        }
                    }
                    else if (obj instanceof DateTime){
                        ArmingStateChangeTime = (DateTime)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("UpdatedDate"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            UpdatedDate = Helper.ConvertFromWebService(j.toString());
                        }
                    }
                    else if (obj instanceof DateTime){
                        UpdatedDate = (DateTime)obj;
                    }
                }
                processed=true;
            }
            
            return processed;
        }

        /**
         * Null until loadFromSoap has run with a non-null input.
         */
        public java.lang.Object getOriginalXmlSource() { return __source; }

        @Override
        public java.lang.Object getProperty(int propertyIndex) {

            // The index picks the field in the order getPropertyInfo names them; dates go out as
            // DateTime.toString() text in ISO 8601 form, missing values as NullSkip, and an index
            // outside 0 to 5 yields null.
            return propertyIndex==0 ? AlarmZoneID != null ? AlarmZoneID : SoapPrimitive.NullSkip:
            propertyIndex==1 ? AlarmZoneName != null ? AlarmZoneName : SoapPrimitive.NullSkip:
            propertyIndex==2 ? AlarmZoneNameChangeTime != null ? AlarmZoneNameChangeTime.toString() : SoapPrimitive.NullSkip:
            propertyIndex==3 ? ArmingState != null ? ArmingState : SoapPrimitive.NullSkip:
            propertyIndex==4 ? ArmingStateChangeTime != null ? ArmingStateChangeTime.toString() : SoapPrimitive.NullSkip:
            propertyIndex==5 ? UpdatedDate != null ? UpdatedDate.toString() : SoapPrimitive.NullSkip:
                null;
        }

        @Override
        public int getPropertyCount() {
            // Must equal the number of indexes handled by getProperty and getPropertyInfo.
            return 6;
        }

        @Override
        public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

            // Date fields are declared as STRING_CLASS because getProperty hands them out as text,
            // and every field uses the same data-contract namespace. An index outside 0 to 5
            // leaves info unchanged.
            if (propertyIndex == 0)
            {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AlarmZoneID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 1)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AlarmZoneName";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 2)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AlarmZoneNameChangeTime";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 3)
            {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ArmingState";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 4)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ArmingStateChangeTime";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 5)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UpdatedDate";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
        }

        @Override
        public void setProperty(int arg0, java.lang.Object arg1) {
        }

    }
