package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.StatusMessages;

import java.io.IOException;

/**
 * ClientHandler extension
 */
public abstract class Extension
{
	/** ClientHandler reference */
	protected ClientHandler server; 
	
	/**
	 * Start PLC request
	 * @param requestCode
	 */
	protected void startRequest(byte requestCode)
	{
		server.startRequest(requestCode);
	}
	
	/**
	 * Send PLC request and process response.
	 * @throws IOException
	 * @throws FCIOException if the response reports an error
	 */
	protected void processRequest() throws IOException, FCIOException
	{
		int idError;
		idError = server.processRequest();
		if (idError != 0)
			throw new FCIOException(StatusMessages.get(idError));
	}
	
	/**
	 * Map byte into outgoing UMAS PDU
	 * @param data
	 */
	protected final void mapByte(short data)
	{
		server.mapByte(data);
	}
	
	/**
	 * Map word into outgoing UMAS PDU
	 * @param data
	 */
	protected final void mapWord(int data)
	{
		server.mapWord(data);
	}
	
	/**
	 * Map dword into outgoing UMAS PDU
	 * @param data
	 */
	protected final void mapDWord(long data)
	{
		server.mapDWord(data);
	}
	
	/**
	 * Map float into outgoing UMAS PDU
	 * @param data
	 */
	protected final void mapFloat(float data)
	{
		server.mapFloat(data);
	}
	
	/**
	 * Map bytes into outgoing UMAS PDU
	 * @param data
	 * @param index
	 * @param quantity
	 */
	protected final void mapBytes(byte [] data, int index, int quantity)
	{
		server.mapBytes(data, index, quantity);
	}
	
	/**
	 * Map bytes into outgoing UMAS PDU
	 * @param data - array of unsigned byte (each short element is a byte)
	 * @param index
	 * @param quantity
	 */
	protected final void mapBytes(short [] data, int index, int quantity)
	{
		server.mapBytes(data, index, quantity);
	}
	
	/**
	 * Map words into outgoing UMAS PDU
	 * @param data - array of signed word
	 * @param index
	 * @param quantity
	 */
	protected final void mapWords(short [] data, int index, int quantity)
	{
		server.mapWords(data, index, quantity);
	}
	
	/**
	 * Map words into outgoing UMAS PDU
	 * @param data - array of unsigned word
	 * @param index
	 * @param quantity
	 */
	protected final void mapWords(int [] data, int index, int quantity)
	{
		server.mapWords(data, index, quantity);
	}
	
	/**
	 * Map dwords into outgoing UMAS PDU
	 * @param data - array of signed dword
	 * @param index
	 * @param quantity
	 */
	protected final void mapDWords(int [] data, int index, int quantity)
	{
		server.mapDWords(data, index, quantity);
	}
	
	/**
	 * Map dwords into outgoing UMAS PDU
	 * @param data - array of unsigned dword
	 * @param index
	 * @param quantity
	 */
	protected final void mapDWords(long [] data, int index, int quantity)
	{
		server.mapDWords(data, index, quantity);
	}
	
	/**
	 * Map floats into outgoing UMAS PDU
	 * @param data
	 * @param index
	 * @param quantity
	 */
	protected final void mapFloats(float [] data, int index, int quantity)
	{
		server.mapFloats(data, index, quantity);
	}
	
	/**
	 * Unmap byte
	 * @return byte (signed)
	 */
	protected final byte unmapByte() 
	{
		return server.unmapByte();
	}
	
	/**
	 * Unmap unsigned byte
	 * @return byte (unsigned)
	 */
	protected final short unmapByteUnsigned()
	{
		return server.unmapByteUnsigned();
	}
	  
	  /**
	   * Unmap word
	   * @return word (signed)
	   */
	  protected final short unmapWord() 
	  {
		  return server.unmapWord();
	  }
	  
	  /**
	   * Unmap unsigned word
	   * @return word (unsigned)
	   */
	  protected final int unmapWordUnsigned()
	  {
		  return server.unmapWordUnsigned();
	  }
	  
	  /**
	   * Unmap dword
	   * @return dword (signed)
	   */
	  protected final int unmapDWord() 
	  {
		  return server.unmapDWord();
	  }
	  
	  /**
	   * Unmap unsigned dword
	   * @return dword (unsigned)
	   */
	  protected final long unmapDWordUnsigned()
	  {
		  return server.unmapDWordUnsigned();
	  }
	   
	   /**
	    * Unmap float
	    * @return float
	    */
	   protected final float unmapFloat()
	   {
		   return server.unmapFloat();
	   }
	   
	   /**
	    * Unmap bytes
	    * @param buffer - bytes are written into this buffer (byte is signed)
	    * @param index - first element
	    * @param quantity - quantity of bytes to unmap
	    */
	   protected final void unmapBytes(byte [] buffer, int index, int quantity)
	   {
		   server.unmapBytes(buffer, index, quantity);
	   }
	   
	   /**
	    * Unmap unsigned bytes
	    * @param buffer - bytes are written into this buffer (byte is unsigned)
	    * @param index - first element
	    * @param quantity - quantity of bytes to unmap
	    */
	   protected final void unmapBytesUnsigned(short [] buffer, int index, int quantity)
	   {
		   server.unmapBytesUnsigned(buffer, index, quantity);
	   }
	   
	   /**
	    * Unmap words
	    * @param buffer - words are written into this buffer (word is signed)
	    * @param index - first element
	    * @param quantity - quantity of words to unmap
	    */
	   protected final void unmapWords(short [] buffer, int index, int quantity)
	   {
		   server.unmapWords(buffer, index, quantity);
	   }
		   
	   /**
	    * Unmap unsigned words
	    * @param buffer - words are written into this buffer (word is unsigned)
	    * @param index - first element
	    * @param quantity - quantity of words to unmap
	    */
	   protected final void unmapWordsUnsigned(int [] buffer, int index, int quantity)
	   {
		   server.unmapWordsUnsigned(buffer, index, quantity);
	   }
	   
	   /**
	    * Unmap dwords
	    * @param buffer - dwords are written into this buffer (dword is signed)
	    * @param index - first element
	    * @param quantity - quantity of dwords to unmap
	    */
	   protected final void unmapDWords(int [] buffer, int index, int quantity)
	   {
    	   server.unmapDWords(buffer, index, quantity);
	   }
	   
	   /**
	    * Unmap unsigned dwords
	    * @param buffer - dwords are written into this buffer (dword is unsigned)
	    * @param index - first element
	    * @param quantity - quantity of dwords to unmap
	    */
	   protected final void unmapDWordsUnsigned(long [] buffer, int index, int quantity)
	   {
		   server.unmapDWordsUnsigned(buffer, index, quantity);
	   }
	   
	   /**
	    * Unmap floats
	    * @param buffer - floats are written into this buffer
	    * @param index - first element
	    * @param quantity - quantity of floats to unmap
	    */
	   protected final void unmapFloats(float [] buffer, int index, int quantity)
	   {
		   server.unmapFloats(buffer, index, quantity);
	   }
}
