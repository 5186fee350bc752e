/*
 * Carries the state of one automation point, namely its id, name, switching state and three
 * timestamps, filled from a SOAP response and exposed for sending through KvmSerializable.
 * loadFromSoap is the entry point: it registers the instance by its Id attribute when one is
 * present and then feeds each child property to loadProperty, which assigns the field whose name
 * matches. getPropertyCount, getPropertyInfo and getProperty together give the outbound view by
 * index, and they stay in step only while all three list the fields in the same order.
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

public class AutomationPointStateData extends org.ksoap2.serialization.AttributeContainer implements IReferenceObject, KvmSerializable {

        /**
         * Boxed types let a field stay null when the response had no usable value for it; such a
         * field goes out as NullSkip.
         */
        public Integer AutomationPointID;
        public String AutomationPointName;
        public DateTime AutomationPointNameChangeTime;
        public Integer SwitchingState;
        public DateTime SwitchingStateChangeTime;
        public DateTime UpdatedDate;

        /**
         * Source container kept for getOriginalXmlSource; marked transient so it is not part of
         * Java serialization.
         */
        private transient Object __source;
        public AutomationPointStateData() { super(); }

        public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
        {
            // Returning early on null keeps any values already held.
            if (paramObj == null)
                return;
            AttributeContainer inObj = (AttributeContainer)paramObj;
            // Stored before parsing, so it is set even when a later property fails to parse.
            __source = inObj;
            java.lang.Object obj = null;
            
            obj = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
            // A present Id value becomes the key under which the envelope records this instance.
            if (obj != null)
                __envelope.Add((String)obj, this);
            
            // A SoapPrimitive or other non-SoapObject container has no child properties, so no
            // field is set.
            if (inObj instanceof SoapObject)
            {
                SoapObject soapObject=(SoapObject)inObj;
                int size = soapObject.getPropertyCount();
                for (int i1=0;i1<size;i1++)
                {
                    PropertyInfo info = soapObject.getPropertyInfo(i1);
                    // A false result means the element name is unknown; such elements are passed
                    // over.
                    if (!loadProperty(info, soapObject, __envelope))
                    {
                        
                    }
                }
            }
        }

        protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) 
        {
            // Stays false only for unknown names; a known name counts as processed even when its
            // value is null or of another type and the field is left alone.
            boolean processed = false;
            Object obj = info.getValue();

            if (info.name.equals("AutomationPointID"))
            { 
                if (obj != null)
                {
                    // The exact-class test means text values are parsed only for SoapPrimitive
                    // itself; otherwise the value is used only if it already is the field's type.
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            AutomationPointID = Integer.parseInt(j.toString());
                        }
                    }
                    else if (obj instanceof Integer){
                        AutomationPointID = (Integer)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("AutomationPointName"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            AutomationPointName = j.toString();
                        }
                    }
                    else if (obj instanceof String){
                        AutomationPointName = (String)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("AutomationPointNameChangeTime"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            AutomationPointNameChangeTime = Helper.ConvertFromWebService(j.toString());
                        }
                    }
                    else if (obj instanceof DateTime){
                        AutomationPointNameChangeTime = (DateTime)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("SwitchingState"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            // Text "1" gives 1; non-numeric text throws NumberFormatException out
                            // of loadFromSoap, leaving the fields set so far as they are.
                            SwitchingState = Integer.parseInt(j.toString());
                        }
                    }
                    else if (obj instanceof Integer){
                        SwitchingState = (Integer)obj;
                    }
                }
                processed=true;
            }
            else if (info.name.equals("SwitchingStateChangeTime"))
            { 
                if (obj != null)
                {
                    if (obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if (j.toString() != null){
                            // Timestamps in text form go through Helper.ConvertFromWebService; a
                            // DateTime already built by the envelope is stored without conversion.
                            SwitchingStateChangeTime = Helper.ConvertFromWebService(j.toString());
                        }
                    }
                    else if (obj instanceof DateTime){
                        SwitchingStateChangeTime = (DateTime)obj;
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
         * Gives the container from the last loadFromSoap with non-null input, or null before that.
         */
        public java.lang.Object getOriginalXmlSource() { return __source; }

        @Override
        public java.lang.Object getProperty(int propertyIndex) {

            // Index 0 to 5 follows the order of getPropertyInfo; the three timestamps are turned
            // into Joda's ISO 8601 text, null fields become NullSkip and any other index returns
            // null.
            return propertyIndex==0 ? AutomationPointID != null ? AutomationPointID : SoapPrimitive.NullSkip:
            propertyIndex==1 ? AutomationPointName != null ? AutomationPointName : SoapPrimitive.NullSkip:
            propertyIndex==2 ? AutomationPointNameChangeTime != null ? AutomationPointNameChangeTime.toString() : SoapPrimitive.NullSkip:
            propertyIndex==3 ? SwitchingState != null ? SwitchingState : SoapPrimitive.NullSkip:
            propertyIndex==4 ? SwitchingStateChangeTime != null ? SwitchingStateChangeTime.toString() : SoapPrimitive.NullSkip:
            propertyIndex==5 ? UpdatedDate != null ? UpdatedDate.toString() : SoapPrimitive.NullSkip:
                null;
        }

        @Override
        public int getPropertyCount() {
            // Fixed at six to match the indexes of getProperty and getPropertyInfo; adding a field
            // means changing all three.
            return 6;
        }

        @Override
        public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

            // Each index sets the type, the name and the shared data-contract namespace; the
            // timestamps are typed as strings because they travel as text. Indexes outside 0 to 5
            // leave info untouched.
            if (propertyIndex == 0)
            {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AutomationPointID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 1)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AutomationPointName";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 2)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AutomationPointNameChangeTime";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 3)
            {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SwitchingState";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
            }
            if (propertyIndex == 4)
            {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SwitchingStateChangeTime";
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
