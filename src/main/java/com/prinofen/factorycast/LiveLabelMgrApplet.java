package com.prinofen.factorycast;

import com.prinofen.misc.GlobalConfig;

import java.applet.Applet;
import java.applet.AppletContext;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Applet to manage a LiveLabelApplet's communications
 */

public class LiveLabelMgrApplet extends Applet implements Runnable {

	private CommBean comm;						// Communications bean
	private	Thread engine;						// Thread rescanning client applet list periodically
	private	int clientModified = 0;				// Counter of interval since client was modified

	private	boolean fInitDone = false;			// Flag indicating if init() has completed

	private	static	final	Vector managers = new Vector(); // Management applets in this VM

	public LiveLabelMgrApplet()
	{
		super();
		managers.addElement(this);
	}

	/**
	 * Applet initialization
	 */
	public void init()
	{
		GlobalConfig.setFtpRoot(getParameter("FTP_ROOT")); //  String to use as beginning of FTP path

		try {
			// Raise the applet pruning threshold where the Netscape control class exists
			Class nsControl = Class.forName("netscape.applet.Control");
			Class[] params = { int.class };
			Method m = nsControl.getMethod("setAppletPruningThreshold", params);
			Object[] args = { new Integer(40) };
			m.invoke(null, args);
		}
		catch(Exception e) {
		}

		setLocale(GlobalConfig.getLocale()); // Find locale to use

		comm = new CommBean(getLocale());	// Create global communications bean
		String param;						// Applet parameter
		try {
			param = getParameter("POLLING_DELAY"); // Get polling delay parameter
			if (param != null) {
				try {
					comm.setPollingDelay(Integer.parseInt(param));
				} catch (NumberFormatException e) {
					System.err.println("NumberFormatException setting polling delay time: " + e.getMessage());
				}
			}

			comm.connect(getCodeBase().getHost(),true);

			engine = new Thread(this);		// Prepare to periodically check client applet list
			engine.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		synchronized(this) {
			fInitDone = true;			// Mark instance as valid
			notifyAll();				// Allow other Applets to get managers
		}
	}

	/**
	 * Start applet execution
	 */
	public void start()
	{
		try {
			comm.resume();					// Resume polling
		} catch (Exception e) {				// Error resuming polling
			e.printStackTrace();
		}
	}

	/**
	 * Stop applet execution
	 */
	public void stop()
	{
		try {
			comm.suspend();					// Suspend polling
		} catch (Exception e) {				// Error suspending polling
			e.printStackTrace();
		}
	}

	/**
	 * Destroy the applet
	 */
	public void destroy()
	{
		if (engine != null) {
			Thread t = engine;
			engine = null;
			try {
				t.join();				// Wait for engine to stop
			} catch (InterruptedException e) {
			}
		}

		try {
			comm.disconnect();			// Disconnect communications bean
		} catch (Exception e) {				// Error disconnecting
			e.printStackTrace();
		}
		managers.removeElement(this);	// Remove this instance from the manager list
	}

	public void run()
	{
		final	int CYCLE_TIME	= 100;	// ms.
		final	int START_TRIGGER = 1200 / CYCLE_TIME; // cycles

		while (engine != null) {
			try { Thread.sleep(CYCLE_TIME); } catch (InterruptedException e) { }
			boolean fRestart = false;
			synchronized(this) {
				if (clientModified > 0) {	// Check if client has been modified
					if (++clientModified > START_TRIGGER) {
						clientModified = 0;
						fRestart = true;
					}
				}
			}
			if (fRestart) restart();
		}
	}

	/**
	 * Restart polling for updated values
	 */
	protected void restart()
	{
		comm.stop();								// Stop polling
		comm.start();								// Restart polling
	}

	/**
	 * Notify this instance that its client has been modified
	 */
	public final synchronized void clientModified()
	{
		clientModified = 1;
	}

	/**
	 * Obtain and return the communications bean for clients to use
	 * This method waits until the init() call completes
	 *
	 * @return Current communications bean
	 */
	public synchronized CommBean getCommBean()
	{
		while (!fInitDone) {
			try { wait(); } catch (InterruptedException e) { }
		}
		return comm;
	}

	/**
	 * Find and return a pointer to the communications manager applet
	 *
	 * @param context The context of the applet making the call
	 * @return The communication manager applet
	 */
	public static LiveLabelMgrApplet findCommMgr(AppletContext context)
	{
		int nMgr = 0;
		int nTries = 0;

		while (++nTries < 30*4) {
			try { Thread.sleep(500); } catch (InterruptedException e) { }
			nMgr = 0;
			LiveLabelMgrApplet mgr = null;
			try {
				Enumeration applets = (context != null) ? context.getApplets() : managers.elements();
				while (applets.hasMoreElements()) {
					Object applet = applets.nextElement();
					 if (applet instanceof LiveLabelMgrApplet) {
						nMgr++;
						mgr = (LiveLabelMgrApplet) applet;
					 }
				}
			} catch (Exception e) {
				continue;
			}
			if (nMgr == 1) return mgr;
		}

		if (nMgr == 0) {
			System.out.println("Comm Manager Applet not found!");
		} else {
			System.out.println("More than one Comm Manager Applet found!");
		}
		return null;
	}
}
