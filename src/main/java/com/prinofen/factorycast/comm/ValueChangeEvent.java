package com.prinofen.factorycast.comm;

import java.util.EventObject;

/**
  * 
  * Encapsulates a single Xact to construct an event raised when
  * the value changed.
  */
  

public class ValueChangeEvent extends EventObject 
{
	private GetRefResponse response;

	ValueChangeEvent(Object src, GetRefResponse data)
	{
		super(src);
		response =  data;
	}
	     

	public int getID()
	{
		return response.getXactID();
	}

	public short getDatatype()
	{
		return response.getDatatype();
	}

	public int getStatus()
	{
		return response.getErrorCode();
	}

	public Object getValue()
	{
		return response.getValues();
	}   	
}
