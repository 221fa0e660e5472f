package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.FCCExceptionMessages;
import com.prinofen.factorycast.comm.ServerHandler;
import com.prinofen.factorycast.comm.UnsupportedOperationException;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.factorycast.comm.XBFExceptionMessages;
import com.prinofen.factorycast.comm.xbf.ClientHandler;
import com.prinofen.namespace.VarLookupInterface;

import java.util.Locale;
import java.util.Vector;

/**
 * Communications bean: owns the connection to one PLC and the ValueAdaptor
 * that dispatches its values to the Monitor beans. It connects with the UMAS
 * driver, or with the Modbus 984 driver when the PLC refuses UMAS.
 */
public class CommBean
{
	private	ClientHandlerInterface	server;						// Driver of the connected PLC
	private	ValueAdaptor			adaptor = new ValueAdaptor(); // Dispatcher of subscribed values
	private	int						pollingDelay = -1;			// Polling delay (ms.), -1 for the driver's
	private	Vector					listeners = new Vector();	// ServerChangeListeners

	/**
	 * @param locale Locale of the messages of the connection
	 */
	public CommBean(Locale locale)
	{
		FCCExceptionMessages.init(locale);
		XBFExceptionMessages.init(locale);
	}

	/**
	 * Connect to the PLC and start the subscriptions
	 *
	 * @param host Host name of the PLC
	 * @param fOpenSymbolTable True to load the symbol table
	 */
	public void connect(String host, boolean fOpenSymbolTable) throws Exception
	{
		ClientHandlerInterface handler = new com.prinofen.factorycast.comm.umas.ClientHandler(new ServerHandler(adaptor), null);
		try {
			handler.connect(host, fOpenSymbolTable);
		} catch (UnsupportedOperationException e) {	// The PLC refuses UMAS: Modbus 984 driver
			handler = new ClientHandler(new ServerHandler(adaptor), null);
			handler.connect(host, fOpenSymbolTable);
		}
		synchronized(this) {
			server = handler;
			if (pollingDelay >= 0) server.setPollingDelay(pollingDelay);
		}
		adaptor.start(server);
		fireServerChanged();
	}

	/**
	 * Stop the subscriptions and disconnect from the PLC
	 */
	public void disconnect() throws Exception
	{
		ClientHandlerInterface old;
		synchronized(this) {
			old = server;
			server = null;
		}
		if (old != null) {
			adaptor.stop();
			old.disconnect();
			fireServerChanged();
		}
	}

	/**
	 * Set the minimum time between polls of the PLC
	 *
	 * @param nMSec Delay in ms.
	 */
	public synchronized void setPollingDelay(int nMSec) throws Exception
	{
		pollingDelay = nMSec;
		if (server != null) server.setPollingDelay(nMSec);
	}

	/**
	 * Suspend polling of the PLC
	 */
	public synchronized void suspend() throws Exception
	{
		if (server != null) server.suspend();
	}

	/**
	 * Resume polling of the PLC
	 */
	public synchronized void resume() throws Exception
	{
		if (server != null) server.resume();
	}

	/**
	 * Cancel the subscriptions of the adaptor
	 */
	public void stop()
	{
		adaptor.stop();
	}

	/**
	 * Subscribe all the values registered with the adaptor in one list
	 */
	public void start()
	{
		adaptor.start(getServer());
	}

	public synchronized ClientHandlerInterface getServer()
	{
		return server;
	}

	public ValueAdaptor getAdaptor()
	{
		return adaptor;
	}

	/**
	 * Return the symbol table of the connection, null when not connected
	 */
	public VarLookupInterface getVarLookup()
	{
		ClientHandlerInterface handler = getServer();
		try {
			return (handler != null) ? handler.getVarLookup() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public void addServerChangeListener(ServerChangeListener listener)
	{
		listeners.addElement(listener);
	}

	public void removeServerChangeListener(ServerChangeListener listener)
	{
		listeners.removeElement(listener);
	}

	/**
	 * Tell the listeners that the connection has changed
	 */
	private void fireServerChanged()
	{
		ServerChangeEvent evt = new ServerChangeEvent(this, this);
		Vector targets = (Vector) listeners.clone();
		for (int i = 0; i < targets.size(); i++) {
			((ServerChangeListener) targets.elementAt(i)).serverChanged(evt);
		}
	}
}
