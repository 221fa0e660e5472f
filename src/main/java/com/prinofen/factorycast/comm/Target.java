/*
 * Binds an object to its public method of the given name that takes one ValueChangeEvent, found by
 * reflection and invoked for each event. If the lookup fails the callback stays null and events
 * are ignored.
 */
package com.prinofen.factorycast.comm;

import java.lang.reflect.Method;

final class Target
{
	private static final Class[] paramClasses = {ValueChangeEvent.class};
	
	private Object target;
	private Method callback;
	
	Target(Object obj, String methodName)
	{
		if (obj != null && methodName != null)
		{
			target = obj;          

			try {
				callback = obj.getClass().getMethod(methodName, paramClasses);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}        
	
	void valueChanged(ValueChangeEvent evt)
	{
		if (callback != null) 
		{
			try {
				Object[] params = {evt};
				callback.invoke(target, params);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
