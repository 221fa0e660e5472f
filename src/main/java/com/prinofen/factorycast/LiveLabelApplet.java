package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.dt.FT;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Applet to display a live, updated value
 */
public class LiveLabelApplet
extends Applet
implements PropertyChangeListener
{
	private static final  int FONT_SERIF = 0;
	private static final  int FONT_SANSSERIF = 1;
	private static final  int FONT_MONOSPACE = 2;
	private static final  int N_FONTS = 3;

	private static final  int ALIGN_LEFT = 0;
	private static final  int ALIGN_CENTER = 1;
	private static final  int ALIGN_RIGHT = 2;
	private static final  int N_ALIGN = 3;

	private	static	final	int		N_DTYPES = DT.typeNames.length;
	private	static	final	int[]	fmtLookupTable = new int[N_DTYPES]; // Table of format codes for corresponding data types

	static {																// Fill in table of default format codes for data types
		fmtLookupTable[DT.BOOL]				= FT.BOOL;	// BOOL
		fmtLookupTable[DT.COIL]				= FT.BOOL;
		fmtLookupTable[DT.DISCRETEINPUT]	= FT.BOOL;

		fmtLookupTable[DT.SHORT]			= FT.DEC;	// DEC
		fmtLookupTable[DT.USHORT]			= FT.DEC;
		fmtLookupTable[DT.INT]				= FT.DEC;
		fmtLookupTable[DT.UINT]				= FT.DEC;
		fmtLookupTable[DT.REGISTER]			= FT.DEC;
		fmtLookupTable[DT.INPUTREGISTER]	= FT.DEC;
		fmtLookupTable[DT.DINT]				= FT.DEC;
		fmtLookupTable[DT.UDINT]			= FT.DEC;
		fmtLookupTable[DT.INT32]			= FT.DEC;
		fmtLookupTable[DT.INT32SWAP]		= FT.DEC;
		fmtLookupTable[DT.REAL]				= FT.DEC;

		fmtLookupTable[DT.TIME]				= FT.TIME;	// TIME

		fmtLookupTable[DT.DATE]				= FT.DATE;	// DATE
		fmtLookupTable[DT.TOD]				= FT.DATE;
		fmtLookupTable[DT.DT]				= FT.DATE;
	}

	private	static	final	String[]	fmtNames = new String[FT.N_FMTS]; // Table of names for format codes

	static {																// Fill in table of names for format codes
		fmtNames[FT.NOFMT] = "";
		fmtNames[FT.BOOL] = "BOOL";
		fmtNames[FT.DEC] = "DEC";
		fmtNames[FT.HEX] = "HEX";
		fmtNames[FT.BIN] = "BIN";
		fmtNames[FT.ASCII] = "ASCII";
		fmtNames[FT.TIME] = "TIME";
		fmtNames[FT.DATE] = "DATE";
	}

	private	static	final	String[]	fontNames = new String[N_FONTS]; // Table of names for font styles
	private	static	final	String[]	fontTable = new String[N_FONTS]; // Table of font styles

	static {
		fontNames[FONT_SERIF]		= "SERIF";
		fontNames[FONT_SANSSERIF]	= "SANSSERIF";
		fontNames[FONT_MONOSPACE]	= "MONOSPACE";

		fontTable[FONT_SERIF]		= "Serif";
		fontTable[FONT_SANSSERIF]	= "SansSerif";
		fontTable[FONT_MONOSPACE]	= "Monospaced";
	}

	private	static	final	String[]	alignNames = new String[N_ALIGN]; // Table of names for label alignment
	private	static	final	int[]		alignTable = new int[N_ALIGN]; // Table of label alignment

	static {
		alignNames[ALIGN_LEFT]		= "LEFT";
		alignNames[ALIGN_CENTER]	= "CENTER";
		alignNames[ALIGN_RIGHT]		= "RIGHT";

		alignTable[ALIGN_LEFT]		= Label.LEFT;
		alignTable[ALIGN_CENTER]	= Label.CENTER;
		alignTable[ALIGN_RIGHT]		= Label.RIGHT;
	}

	private	String			netAddr = "";	// Network address of device
	private	String			address = "";	// Full address of monitored value
	private	String			label = "";		// Label to identify the monitored point
	private	String			units = "";		// Label to identify the units
	private	String			onWord = "ON";	// Text for ON value of a boolean
	private	String			offWord = "OFF"; // Text for OFF value of a boolean

	private	short			idDataType = 0;			// Data type of monitored value
	private	int				idFormat = FT.DEC;			// Identifier of the format of the value (DEC)
	private	boolean			fScale = false;			// Flag indicating if monitored value is scaled
	private	float			gain = 1.0F;			// Gain for scaled values
	private	float			bias = 0.0F;			// Bias for scaled values

	private	Color			foregrnd = Color.black;		// Color for foreground
	private	Color			backgrnd = Color.lightGray;	// Color for background
	private	Color			error = Color.magenta;		// Color to indicate error status instead of foreground
	private	String			fontName = "SansSerif";		// Name of font to render the labels
	private	int				fontStyle = 0;				// Font style - plain=0, bold=1, italic=2, bold-italic=3
	private	int				fontSize = 12;				// Default font size
	private	int				labelWidth = -1;			// Width of label text
	private	int				unitsWidth = -1;			// Width of units text
	private	int				labelAlign = ALIGN_LEFT;	// Alignment for label text line
	private	int				valueAlign = ALIGN_LEFT;	// Alignment for value text line
	private	int				unitsAlign = ALIGN_LEFT;	// Alignment for units text line

	private	MonitorNumber	monitor;						// Monitor for the point's address
	private	Label			labelLbl = new Label();			// Label being assigned to monitor
	private	Label			valueLbl = new Label();			// Label being assigned to monitored value
	private	Label			unitsLbl = new Label();			// Label being assigned to units

	private	CommBean comm;									// Communications bean

	/**
	 * Applet initialization
	 */
	public void init()
	{
		initParams("");							// Initialize parameter values for this applet
		initLabels();
	}

	/**
	 * Initialize parameter values for this applet
	 *
	 * @param prefix Prefix to apply to parameter names
	 */
	public void initParams(String prefix)
	{
		String		param;
		int			fmt;

		param = getParameter(prefix + "NETADDR");	// Initialize IP and device number
		if (param == null) param = getParameter(prefix + "STATION"); // Allow STATION or UNITID instead
		if (param == null) param = getParameter(prefix + "UNITID");
		if (param != null) {
			netAddr = param;
		}

		param = getParameter(prefix + "ADDRESS"); // Initialize point's address
		if (param != null) {
			address = param;
		}

		param = getParameter(prefix + "LABEL");	// Initialize label
		if (param != null) {
			label = param;
		 }

		param = getParameter(prefix + "UNITS");	// Initialize units
		if (param != null) {
			units = param;
		}

		param = getParameter(prefix + "ON_WORD");	// Initialize ON word
		if (param != null) {
			onWord = param;
		}

		param = getParameter(prefix + "OFF_WORD");	// Initialize OFF word
		if (param != null) {
			offWord = param;
		}

		param = getParameter(prefix + "DATATYPE"); // Initialize point's data type
		if (param != null) {
			idDataType = DT.toDT(param);		// Convert type name to identifier
			if (idDataType == DT.STR) idDataType = DT.UNDEFINED;	// STR falls back to no type
		}

		param = getParameter(prefix + "FORMAT"); // Initialize point's format code
		if (param != null) {
			for (fmt = 1; fmt < fmtNames.length; fmt++) {
				if (param.equalsIgnoreCase(fmtNames[fmt])) {
					idFormat = fmt;						// Convert format code name to identifier
					break;
				}
			}
		} else if ((idDataType > DT.UNDEFINED) && (idDataType < N_DTYPES)) {
			idFormat = fmtLookupTable[idDataType];		// Pick a sensible format for the data type
		}

		param = getParameter(prefix + "GAIN");	// Initialize gain value
		if (param != null) {
			try {
				gain = (new Float(param)).floatValue();
				fScale = true;
			}
			catch (NumberFormatException e) {				// Error parsing number
				e.printStackTrace();
			}
		}

		param = getParameter(prefix + "BIAS"); // Initialize bias value
		if (param != null) {
			try {
				bias = (new Float(param)).floatValue();
				fScale = true;
			}
			catch (NumberFormatException e) {				// Error parsing number
				e.printStackTrace();
			}
		}

		param = getParameter(prefix + "FOREGRND"); // Initialize point's foreground color
		if (param != null) {
			Color color = AppletColorTable.lookupColor(param);
			if (color != null) foregrnd = color;
		}

		param = getParameter(prefix + "BACKGRND"); // Initialize point's background color
		if (param != null) {
			Color color = AppletColorTable.lookupColor(param);
			if (color != null) backgrnd = color;
		}

		param = getParameter(prefix + "ERROR_COLOR"); // Initialize error color
		if (param != null) {
			Color color = AppletColorTable.lookupColor(param);
			if (color != null) error = color;
		}

		param = getParameter(prefix + "FONT_NAME");	// Initialize font name
		if (param != null) {
			for (int i = 0; i < N_FONTS; i++) {
				if (param.equalsIgnoreCase(fontNames[i])) {
					fontName = fontTable[i];
					break;
				}
			}
		}

		param = getParameter(prefix + "FONT_BOLD");	// Initialize font bold parameter
		if ((param != null) && param.equalsIgnoreCase("TRUE")) {
			fontStyle |= Font.BOLD;
		}

		param = getParameter(prefix + "FONT_ITALIC"); // Initialize font italics parameter
		if ((param != null) && param.equalsIgnoreCase("TRUE")) {
			fontStyle |= Font.ITALIC;
		}

		param = getParameter(prefix + "FONT_SIZE");	// Initialize font size parameter
		if (param != null) {
			try {
				fontSize = Integer.parseInt(param);
			}
			catch (NumberFormatException e) {				// Error parsing number
				e.printStackTrace();
			}
		}

		param = getParameter(prefix + "LABEL_WIDTH");	// Initialize label width parameter
		if (param != null) {
			try {
				labelWidth = Integer.parseInt(param);
			}
			catch (NumberFormatException e) {				// Error parsing number
				e.printStackTrace();
			}
		}

		param = getParameter(prefix + "UNITS_WIDTH"); // Initialize units width parameter
		if (param != null) {
			try {
				unitsWidth = Integer.parseInt(param);
			}
			catch (NumberFormatException e) {				// Error parsing number
				e.printStackTrace();
			}
		}

		param = getParameter(prefix + "LABEL_ALIGN"); // Initialize label alignment parameter
		if (param != null) {
			int align;
			for (align = 0; align < N_ALIGN; align++) {
				if (param.equalsIgnoreCase(alignNames[align])) {
					labelAlign = alignTable[align];
					break;
				}
			}
		}

		param = getParameter(prefix + "VALUE_ALIGN"); // Initialize value alignment parameter
		if (param != null) {
			int align;
			for (align = 0; align < N_ALIGN; align++) {
				if (param.equalsIgnoreCase(alignNames[align])) {
					valueAlign = alignTable[align];
					break;
				}
			}
		}

		param = getParameter(prefix + "UNITS_ALIGN"); // Initialize units alignment parameter
		if (param != null) {
			int align;
			for (align = 0; align < N_ALIGN; align++) {
				if (param.equalsIgnoreCase(alignNames[align])) {
					unitsAlign = alignTable[align];
					break;
				}
			}
		}
	}

	/**
	 * Initialize label texts for this applet
	 */
	public void initLabels()
	{
		labelLbl.setAlignment(labelAlign);			// Set up the applet sub-items
		labelLbl.setText(label);
		valueLbl.setAlignment(valueAlign);
		valueLbl.setText("???");
		unitsLbl.setAlignment(unitsAlign);
		unitsLbl.setText(units);

		setBackground(backgrnd);
		setForeground(foregrnd);
		setFont(new Font(fontName, fontStyle, fontSize));
		setLayout(new LiveLabelLayout());
		add(labelLbl);
		add(valueLbl);
		add(unitsLbl);
	}

	/**
	 * Return the minimum size for this applet
	 */
	public Dimension getMinimumSize() { return new Dimension(0, valueLbl.getMinimumSize().height); }

	/**
	 * Return the preferred size for this applet
	 */
	public Dimension getPreferredSize() { return new Dimension(0, valueLbl.getPreferredSize().height); }

	/**
	 * Start the display
	 */
	public void start()
	{
		String param = getParameter("GLOBAL_COMM_MGR");	// Initialize global communications management flag
		boolean fUseGlobal = (param != null) ? param.equalsIgnoreCase("TRUE") : false;
		LiveLabelMgrApplet mgr = LiveLabelMgrApplet.findCommMgr(fUseGlobal ? null : getAppletContext());
		if (mgr != null) {
			CommBean cb = mgr.getCommBean();			// Get communications bean from manager applet
			if (comm != cb) {							// Check if current bean is out of date
				start(cb);
				comm = cb;

				mgr.clientModified();
			}
		} else {
			setErrorState();
		}
	}

	/**
	 * Start display from global communications object
	 *
	 * @param cb Global communications bean
	 */
	public void start(CommBean cb)
	{
		if (monitor != null) {
			monitor.deregister();
			monitor.removePropertyChangeListener(this);
		}

		monitor = new MonitorNumber(cb.getAdaptor()); // Create a Monitor bean
		monitor.addPropertyChangeListener(this);

		monitor.setDatatype(idDataType);			// Set up the Monitor bean and turn it on
		monitor.setNetAddr(netAddr);
		monitor.setAddress(address);
		monitor.register();
	}


	/**
	 * Set the label to an error state
	 */
	public void setErrorState()
	{
		valueLbl.setForeground(error);
	}

	/**
	 * Convert supplied value to text and updates the display label
	 *
	 * @param evt Property change event to process
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		String prop = evt.getPropertyName();
		if (prop.equals("value")) {
			Number val = (Number) evt.getNewValue();

			String text;
			if (idFormat == FT.BOOL) {						// BOOL format
				boolean fOn = val.longValue() != 0;
				text = fOn ? onWord : offWord;
			} else {
				short idValType = monitor.getValueType();
				if (fScale && (idFormat == FT.DEC)) {		// Scaled DEC values are formatted as floating point
					idValType = DT.REAL;
					val = new Float(val.floatValue() * gain + bias);
				}
				text = FT.formatValue(val, idFormat, idValType);
			}

			if ((labelAlign == ALIGN_RIGHT) && (valueAlign == ALIGN_LEFT)) {
				text = " " + text;
			} else if ((valueAlign == ALIGN_RIGHT) && (unitsAlign == ALIGN_LEFT)) {
				text = text + " ";
			}

			valueLbl.setText(text);
		} else if (prop.equals("subscribeStatus")) {
			String msg = (String) evt.getNewValue();
			if (msg.length() > 0) {
				printError(msg);
			} else {
				valueLbl.setForeground(foregrnd);
			}
		}
	}

	/**
	 * Handle an error during construction or start of display
	 *
	 * @param msg Error message to send out
	 */
	private void printError(String msg)
	{
		setErrorState();
		System.out.println("LiveLabelApplet " + label + " (" + address + "): " + msg);
	}

	class LiveLabelLayout
	implements LayoutManager
	{
		public void layoutContainer(Container parent)	// Left-justifies label, value, and units in the applet
		{
			Dimension size = parent.getSize();

			if (labelWidth < 0) labelWidth = labelLbl.getMinimumSize().width;
			if (unitsWidth < 0) unitsWidth = unitsLbl.getMinimumSize().width;
			int valueWidth = Math.max(0, size.width - (labelWidth + unitsWidth));

			int x = 0;
			labelLbl.setBounds(x, 0, labelWidth, size.height);
			x += labelWidth;
			valueLbl.setBounds(x, 0, valueWidth, size.height);
			x += valueWidth;
			unitsLbl.setBounds(x, 0, unitsWidth, size.height);
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			return(parent.getSize());
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return(parent.getSize());
		}

		public void addLayoutComponent(String name, Component comp) { }
		public void removeLayoutComponent(Component comp) { }
	}
}
