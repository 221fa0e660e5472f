package com.prinofen.namespace;

import com.prinofen.vars.VarInfo;

import java.util.Enumeration;

/**
 * Define the method a NameSpace object.
 *
 */
public interface VarLookupInterface
{
	/**
	 *	A fixed value that specifies the ACCESS STRICT mode.
	 */
	public static final int ACCESS_STRICT = 0;
	
	/**
	 * A fixed value that specifies the	ACCESS SYMBOL mode.
	 */
	public static final int ACCESS_SYMBOL = 1;
	
	/**
	 * A fixed value that specifies the ACCESS DEBUG mode.
	 */
	public static final int ACCESS_DEBUG = 2;
	
	
	/**
     * getVerInfo returns the version of the namespace.
     */
	public VerInfo getVerInfo()throws Exception;
	
	/**
	 * getAccessLevel returns ACCESS_STRICT, ACCESS_SYMBOL or ACCESS_DEBUG
	 */
	public int getAccessLevel()throws Exception;
	
	/**
	 * get return a VarInfo for the given symbol if declared.
	 */
	public VarInfo get(String name)throws Exception;
	
	/**
	 * isReadOnly returns true if the namespace declares a register reference as
	 *        read-only for the starting address and quantity specified.
	 */
	public boolean isReadOnly(String address, int quantity)throws Exception;
	
	/**
	 * getSymbols returns an enumeration of all variables declared in the namespace.
	 */
	public Enumeration getSymbols() throws Exception;
}
