/*
 * KvmSerializable data contract that adds eight nullable fields after BaseData's own properties.
 * getProperty and getPropertyInfo map indexes from BaseData's count upward to these fields and
 * pass every other index to BaseData. loadProperty matches each incoming property by name, parses
 * it into the matching field, and hands unknown names to BaseData. getPropertyCount must stay in
 * step with those index branches.
 */
package pl.renrevan.occupancymonitor.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InputData  extends BaseData implements KvmSerializable {

	/**
	 * All eight fields are nullable; a null field is written out as SoapPrimitive.NullSkip by
	 * getProperty.
	 */
	public Integer AccessControllerID;

	public Integer ActivityScheduleID;

	public Integer BelongsToID;

	public Integer DeviceObjectID;

	public Integer FunctionLimit;

	public Boolean IsMultifunction;


	public Integer KeypadShortcut;

	public String LcdMessage;

	
	
	@Override
	public void  loadFromSoap(Object paramObj,ExtendedSoapSerializationEnvelope __envelope){
		// A null input leaves every field as it was.
		if (paramObj == null)
	        return;
		// The cast throws ClassCastException unless paramObj is an AttributeContainer.
		AttributeContainer inObj=(AttributeContainer)paramObj;
		// BaseData attr
		super.loadFromSoap(paramObj, __envelope);
			
	}
		
		/**
		 * With bpc = 3, index 3 returns AccessControllerID and index 10 returns LcdMessage, while
		 * indexes 0 to 2 fall through to BaseData.
		 */
		public Object getProperty(int __index) {
			// BaseData props count
			int bpc = super.getPropertyCount();
			if (__index==bpc + 0){
				return AccessControllerID!=null?AccessControllerID:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 1){
				return ActivityScheduleID!=null?ActivityScheduleID:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 2){
				return BelongsToID!=null?BelongsToID:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 3){
				return DeviceObjectID!=null?DeviceObjectID:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 4){
				return FunctionLimit!=null?FunctionLimit:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 5){
				return IsMultifunction!=null?IsMultifunction:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 6){
				return KeypadShortcut!=null?KeypadShortcut:SoapPrimitive.NullSkip;
			}
			if (__index==bpc + 7){
				return LcdMessage!=null?LcdMessage:SoapPrimitive.NullSkip;
			}
			// Indexes below bpc or past bpc + 7 are BaseData's.
			return super.getProperty(__index);
		}
	
		
		/**
		 * Returns false only when BaseData also rejects the name. A value that is neither a
		 * SoapPrimitive nor the field's type leaves the field unchanged.
		 */
		@Override
		protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject,ExtendedSoapSerializationEnvelope __envelope) {
			boolean processed = true;
			Object j;
			j = propertyInfo.getValue();
			if (propertyInfo.name.equals("AccessControllerID")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						// Integer.parseInt throws NumberFormatException on non-numeric text: "12"
						// gives 12, but "" or "12.0" throw out of this method.
						AccessControllerID = Integer.parseInt(a.toString());
					}
				}else if(j instanceof Integer ){
					AccessControllerID = (Integer)j;
				}
			   }  else 
			if (propertyInfo.name.equals("ActivityScheduleID")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						ActivityScheduleID = Integer.parseInt(a.toString());
					}
				}else if(j instanceof Integer ){
					ActivityScheduleID = (Integer)j;
				}
			   }  else 
			if (propertyInfo.name.equals("BelongsToID")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						BelongsToID = Integer.parseInt(a.toString());
					}
				}else if(j instanceof Integer ){
					BelongsToID = (Integer)j;
				}
			   }  else 
			if (propertyInfo.name.equals("DeviceObjectID")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						DeviceObjectID = Integer.parseInt(a.toString());
					}
				}else if(j instanceof Integer ){
					DeviceObjectID = (Integer)j;
				}
			   }  else 
			if (propertyInfo.name.equals("FunctionLimit")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						FunctionLimit = Integer.parseInt(a.toString());
					}
				}else if(j instanceof Integer ){
					FunctionLimit = (Integer)j;
				}
			   }  else 
				if (propertyInfo.name.equals("IsMultifunction")){
					if (j != null && j.getClass().equals(SoapPrimitive.class))   {
						SoapPrimitive a =(SoapPrimitive)j;
						if(a.toString()!=null){
							// Only "true" in any case gives true; other text such as "1" gives
							// false.
							IsMultifunction = new Boolean(a.toString());
						}
					}else if(j instanceof Boolean ){
						IsMultifunction = (Boolean)j;
					}
				   }  else 
			if (propertyInfo.name.equals("KeypadShortcut")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						KeypadShortcut = Integer.parseInt(a.toString());
					}
				}else if(j instanceof Integer ){
					KeypadShortcut = (Integer)j;
				}
			   }  else 
			if (propertyInfo.name.equals("LcdMessage")){
				if (j != null && j.getClass().equals(SoapPrimitive.class))   {
					SoapPrimitive a =(SoapPrimitive)j;
					if(a.toString()!=null){
						// The text is taken as is, with no trimming or parsing.
						LcdMessage = (a.toString());
					}
				}else if(j instanceof String ){
					LcdMessage = (String)j;
				}
			   }  else {
				   // Unknown names go to BaseData, whose answer becomes the return value.
				   processed =  super.loadProperty(propertyInfo, soapObject,__envelope);
			   }
			return processed;
		}
	
		@Override
		public int getPropertyCount() {
			int bpc = super.getPropertyCount();
			// The 8 must match the eight index branches in getProperty and getPropertyInfo;
			// changing one without the others shifts the indexes.
			return 8 + bpc;
		}
	
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
			// BaseData props
			int bpc = super.getPropertyCount();
			
			// Each branch sets type, name and the data contract namespace for one of this class's
			// indexes.
			if (index==bpc + 0){
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name="AccessControllerID";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			} 
			if (index==bpc + 1){
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name="ActivityScheduleID";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			    }
			if (index==bpc + 2){
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name="BelongsToID";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			    }
			if (index==bpc + 3){
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name="DeviceObjectID";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			    }
			if (index==bpc + 4){
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name="FunctionLimit";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			    }
			if (index==bpc + 5){
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name="IsMultifunction";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			   }
			if (index==bpc + 6){
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name="KeypadShortcut";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			    }
			if (index==bpc + 7){
				info.type = PropertyInfo.STRING_CLASS;
				info.name="LcdMessage";
				info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
			    }
			// Called for every index, including the eight just handled.
			super.getPropertyInfo(index,properties,info);
		}
		
		

		/**
		 * Writes by index are ignored, so these fields change only through loadProperty or direct
		 * assignment.
		 */
		public void setProperty(int i, Object value) {
		}
	
	}
