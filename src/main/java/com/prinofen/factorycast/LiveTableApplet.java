package com.prinofen.factorycast;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

/**
 * Applet to display a table of live, updated values
 */
public class LiveTableApplet
extends Applet
{
	private final Applet	thisApplet = this;	// The current applet
	private	CommBean			comm;				// Communications bean

	private	LiveLabelApplet[]	rows = {};			// The content rows

	/**
	 * Applet initialization
	 */
	public void init()
	{
		String			param;
		LiveLabelApplet	applet;
		AppletStub		stub;
		GridBagConstraints constraints;

		param = getParameter("N_ROWS");
		if (param != null) {
			try {
				rows = new LiveLabelApplet[Integer.parseInt(param)];
			} catch (NumberFormatException e) {
				System.out.println("NumberFormatException parsing N_ROWS parameter: " + e.getMessage());
			}
		}

		stub = new AppletStub() {					// Create an applet stub for the internal applets
			public void appletResize(int width, int height) { } // Don't try to resize
			public AppletContext getAppletContext() { return thisApplet.getAppletContext(); }
			public URL getCodeBase() { return thisApplet.getCodeBase(); }
			public URL getDocumentBase() { return thisApplet.getDocumentBase(); }
			public String getParameter(String name) { return thisApplet.getParameter(name); }
			public boolean isActive() { return thisApplet.isActive(); }
		};

		constraints = new GridBagConstraints();
		setLayout(new GridBagLayout());
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		for (int i = 0; i < rows.length; i++) {			// Fill in the entries
			applet = new LiveLabelApplet();
			applet.setStub(stub);
			applet.initParams("");						// Copy over top-level parameters
			applet.initParams("R" + (i + 1) + "_");		// Copy and override row-specific parameters
			applet.initLabels();

			rows[i] = applet;
			add(applet, constraints);
			constraints.gridy++;
		}
	}


	/**
	 * Start display of the table
	 */
	public void start()
	{
		String param = getParameter("GLOBAL_COMM_MGR");	// Initialize global communications management flag
		boolean fUseGlobal = (param != null) ? param.equalsIgnoreCase("TRUE") : false;
		LiveLabelMgrApplet mgr = LiveLabelMgrApplet.findCommMgr(fUseGlobal ? null : getAppletContext());
		if (mgr == null) {
			for (int i = 0; i < rows.length; i++) {
				rows[i].setErrorState();
			}
			return;
		}

		CommBean cb = mgr.getCommBean();
		if (comm != cb) {						// Check if current communications bean is out of date
			for (int i = 0; i < rows.length; i++) {
				rows[i].start(cb);
			}
			comm = cb;

			mgr.clientModified();
		}
	}
}
