package com.prinofen.factorycast;

import java.awt.TextComponent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ValuesArray is an internal helper class which allows conversion of a semicolon
 * delimited list of values - numeric or bit - to internal arrays of the
 * values.  The arrays can be returned in several different formats.<br>
 * <br>
 * In addition, if registered as a TextListener on a TextComponent,
 * it can handle changes to the TextComponents text.  Listeners can also be added
 * to this class via the PropertyChangeListener interface.
 */
public class ValuesArray implements TextListener,
                                    Serializable {

        static final long serialVersionUID = 1795866395554377065L;
    
	private Vector v = new Vector();

	private PropertyChangeSupport boundSupport 
	         = new PropertyChangeSupport(this);

	private boolean fAllowNoValues = false;

	/**
	 * Constructor. Creates an empty ValuesArray.
	 */
	public ValuesArray() {
	}


	/**
	 * Parses the supplied String into internal arrays.
	 * @param values semicolon delimited values
	 */
	public ValuesArray(String values) {
		parse(values);
	}

	/**
	 * Parses the supplied String into internal arrays.
	 * @param values semicolon delimited values
	 * @param fAllow if true, the getters will not default to 0 if  an empty string is supplied
	 */
	public ValuesArray(String values, boolean fAllow) {
		fAllowNoValues = fAllow;
		parse(values);
	}


	/**
	 * Sets the internal values to these new values.
	 * @param values semicolon delimited values
	 */
	public void setValues(String values) {
		parse(values);
		boundSupport.firePropertyChange(null,null,null);	
	}

	/**
	 * Responds to changes of the source TextComponent's text.
	 * Automatically calls setValues(String)
	 * @param event the TextEvent that activates this method
	 */
	public void textValueChanged(TextEvent event) {
		TextComponent src = (TextComponent)event.getSource();	
		setValues(src.getText());
	}

	/**
	 * Add bound property listener.
	 * @param l 
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		boundSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes bound property listener.
	 * @param l 
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
	        boundSupport.removePropertyChangeListener(l);
	}

	/**
	 * Returns a BitSet of the internal values.
	 * @return the internal values
	 */
	public synchronized BitSet getBITS() {
		BitSet ret = new BitSet();

		for( int i = 0; i < v.size(); i++) {
			try {
				int bit = Integer.parseInt((String)v.elementAt(i));
				if(bit >= 0)
					ret.set(bit);
		        } catch (NumberFormatException ex) { }
		}

		return ret;
	}

	/**
	 * Returns an array of Numbers from the internal values.
	 * @return the internal values
	 */
	public synchronized Number[] getNUMBERS() {

		if(v.size() == 0 && !fAllowNoValues) {
		    Number ret[] = {new Integer(0)};
		    return ret;
		}
	
		Number[] ret = new Number[v.size()];
		for(int i=0; i<ret.length; i++) {
			String tmp = ((String)v.elementAt(i)).toUpperCase();
			try {
	                    if( tmp.indexOf(".") < 0 && tmp.indexOf("E") < 0)
		                    ret[i] = new Long(tmp);
			    else
	                        ret[i] = new Float(tmp);
			} catch (NumberFormatException ex) {
				ret[i] = new Integer(0);
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of booleans from the internal values.
	 * @return the internal values
	 */
	public synchronized boolean[] getBOOLS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new boolean[1];
	
		boolean[] ret = new boolean[v.size()];
		for(int i=0; i<ret.length; i++) {
			ret[i] = !((String)v.elementAt(i)).equals("0");
		}
	
		return ret;
	}

	/**
	 * Returns an array of floats from the internal values.
	 * @return the internal values
	 */
	public synchronized float[] getREALS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new float[]{0};
	
		float[] ret = new float[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {
				ret[i] = Float.valueOf((String)v.elementAt(i)).floatValue();
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of 8-bit bytes from the internal values.
	 * @return the internal values
	 */
	public synchronized byte[] getSHORTS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new byte[1];
	
		byte[] ret = new byte[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {
				ret[i] = Byte.parseByte((String)v.elementAt(i));
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of non-negative shorts from the internal values.
	 * @return the internal values
	 */
	public synchronized short[] getUSHORTS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new short[1];
	
		short[] ret = new short[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {
				ret[i] = Short.parseShort((String)v.elementAt(i));
				if(ret[i] < 0) throw new NumberFormatException();
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of 16-bit signed shorts from the internal values.
	 * @return the internal values
	 */
	public synchronized short[] getINTS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new short[1];
	
		short[] ret = new short[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {
				ret[i] = Short.parseShort((String)v.elementAt(i));
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of non-negative integers from the internal values.
	 * @return the internal values
	 */
	public synchronized int[] getUINTS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new int[1];
	
		int[] ret = new int[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {
				ret[i] = Integer.parseInt((String)v.elementAt(i));
				if(ret[i] < 0) throw new NumberFormatException();
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of 32-bit integers from the internal values.
	 * @return the internal values
	 */
	public synchronized int[] getDINTS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new int[1];
	
		int[] ret = new int[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {
				ret[i] = Integer.parseInt((String)v.elementAt(i));
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Returns an array of 32-bit unsigned integers from the internal values.
	 * @return the internal values
	 */
	public synchronized long[] getUDINTS() {

		if(v.size() == 0 && !fAllowNoValues)
		    return new long[1];
	
		long[] ret = new long[v.size()];
		for(int i=0; i<ret.length; i++) {
			try {

				ret[i] = Long.parseLong((String)v.elementAt(i));
				if(ret[i] < 0) throw new NumberFormatException();
			} catch (NumberFormatException ex) {
				ret[i] = 0;
			}
		}
	
		return ret;
	}

	/**
	 * Splits the supplied String on ';' and newlines, storing each
	 * non-empty trimmed token as a value.
	 * @param values
	 */
	private void parse(String values) {

		v.removeAllElements();
	
		StringTokenizer t = new StringTokenizer(values, ";\n");
		while(t.hasMoreTokens()) {
			String tmp = t.nextToken().trim();
			if (tmp.length() > 0 )
				v.addElement(tmp);
		}

	}

}
