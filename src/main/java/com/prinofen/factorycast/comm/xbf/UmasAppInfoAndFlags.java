/*
 * Holds descriptive data about the application loaded in a PLC: the tool names and versions that
 * created and last modified it, its creation and modification times, a user version, its name, and
 * five booleans decoded from an application flag word. The byte-array constructor decodes the raw
 * fields, while the flags are set separately through setAppFlag or the individual setters. The
 * no-argument constructor leaves every field at its default for the setters to fill.
 */
package com.prinofen.factorycast.comm.xbf;

import java.util.GregorianCalendar;

public class UmasAppInfoAndFlags
	{
	/**
	 * Product names selected by the first byte of each product-version array.
	 */
	final static public String[] progId={"UnityPro","UnityPro M","UnityPro L","UnityPro XL","UnityPro XLS","UnityPro S"};

	static final long APP_SEALED             = 0x01; // donnees protegees en upload
	static final long APP_PROTECT_SECTION    = 0x02; // sections protegees
	static final long APP_AUTO_RUN           = 0x04; // RUN juste aprs download
	static final long APP_KEEP_MW            = 0x08; // pas de RAZ des MW
	static final long APP_HAS_DIAG           = 0x10; // elements diagnostic
	static final long APP_LINK_ANIM          = 0x20; // utilisation read var
	static final long APP_AUTO_INCREMENT_VERSION = 0x40; // Auto increment of user version during the build
	static final long APP_KEEP_UDS           = 0x80; // pas de RAZ des MD, MF IODDT

	protected String versionOfCreatingProduct;
	protected String versionOfModificatingProduct;
	protected GregorianCalendar createDate;
	protected GregorianCalendar modifDate;
	protected long usrVersion;
	protected String appName;
	protected boolean autorun;
	protected boolean razMW;
	protected boolean appliNotUpload;
	protected boolean sectionProtected;
	protected boolean diagnostic;

	public UmasAppInfoAndFlags(byte[] versionOfCreatingProduct,
								byte[] versionOfModificatingProduct,
								byte[] createDate,
								byte[] modifDate,
								long usrVersion,
								String nameAppli)
		{
		// Each product-version array needs at least eight bytes: byte 0 picks a name from progId,
		// bytes 1 to 3 are unsigned major, minor and revision numbers, and bytes 4 to 7 form an
		// unsigned little-endian 32-bit build number. Example: {1, 13, 1, 0, 0x34, 0x12, 0, 0}
		// gives "UnityPro M v13.1.0.4660". A byte 0 outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		this.versionOfCreatingProduct=progId[versionOfCreatingProduct[0]]+" v"+ (versionOfCreatingProduct[1] &0xFF) +"."+(versionOfCreatingProduct[2] &0xFF) +"."+(versionOfCreatingProduct[3] &0xFF)+"."+( ((long)versionOfCreatingProduct[4] &0xFF) + (((long)versionOfCreatingProduct[5] &0xFFl) << 8L) + (((long)versionOfCreatingProduct[6] &0xFFl) << 16L) + (((long)versionOfCreatingProduct[7] &0xFFl) << 24L));
		this.versionOfModificatingProduct=progId[versionOfModificatingProduct[0]]+" v"+ (versionOfModificatingProduct[1] &0xFF) +"."+(versionOfModificatingProduct[2] &0xFF) +"."+(versionOfModificatingProduct[3] &0xFF)+"."+( ((long)versionOfModificatingProduct[4] &0xFF) + (((long)versionOfModificatingProduct[5] &0xFFl) << 8L) + (((long)versionOfModificatingProduct[6] &0xFFl) << 16L) + (((long)versionOfModificatingProduct[7] &0xFFl) << 24L));

		this.usrVersion=usrVersion;
		this.appName=nameAppli;

		// Each date array needs eight bytes: bytes 7 and 6 are the high and low bytes of the year,
		// byte 5 a month counted from 1, byte 4 the day, and bytes 3, 2 and 1 the hour, minute and
		// second; byte 0 is not read. The calendar is lenient by default, so out-of-range values
		// roll into the next field instead of failing.
		this.createDate=new GregorianCalendar(((createDate[7]&0xff) << 8)+(createDate[6]&0xff), /* annee  */
										 (createDate[5]&0xff)-1,					/* mois en commence /a zero*/
										 (createDate[4]&0xff), 						/* jour     */
										 (createDate[3]&0xff),	/* heure    */
										 (createDate[2]&0xff),						/* mn       */
										 (createDate[1]&0xff)						/* sec   */
										);

		this.modifDate=new GregorianCalendar(((modifDate[7]&0xff) << 8)+(modifDate[6]&0xff),	/* annee  */
										(modifDate[5]&0xff)-1,								/* mois en commence /a zero*/
										(modifDate[4]&0xff), 								/* jour     */
										(modifDate[3]&0xff),								/* heure    */
										(modifDate[2]&0xff),								/* mn       */
										(modifDate[1]&0xff)									/* sec   */
										);
		}

	public UmasAppInfoAndFlags()
		{
		}

	/**
	 * Decodes five of the eight flag bits, with razMW inverted: it is true when the keep-MW bit is
	 * clear. Example: 0x0D sets bits 0x01, 0x04 and 0x08, giving appliNotUpload and autorun true
	 * and razMW, sectionProtected and diagnostic false. Bits 0x20, 0x40 and 0x80 are not decoded.
	 */
	public void setAppFlag(long appliFlags)
		{
		autorun				= ((appliFlags&APP_AUTO_RUN)==APP_AUTO_RUN); // RUN juste aprs download
		razMW				= ((appliFlags&APP_KEEP_MW)==APP_KEEP_MW)==false; // pas de RAZ des MW
		appliNotUpload		= ((appliFlags&APP_SEALED)==APP_SEALED); // donnees protegees en upload
		sectionProtected	= ((appliFlags&APP_PROTECT_SECTION)==APP_PROTECT_SECTION);// sections protegees
		diagnostic			= ((appliFlags&APP_HAS_DIAG)==APP_HAS_DIAG);// elements diagnostic
		}

	/**
	 * Compares the two product strings, both calendars, the name and the five flags in turn,
	 * stopping at the first difference; usrVersion is not compared.
	 */
	public boolean equals(UmasAppInfoAndFlags umasAppInfo)
		{
		if(umasAppInfo==null)
			return false;
		if(!(versionOfCreatingProduct.equals(umasAppInfo.versionOfCreatingProduct)))
			return false;
		if(!(versionOfModificatingProduct.equals(umasAppInfo.versionOfModificatingProduct)))
			return false;
		if(!(createDate.equals(umasAppInfo.createDate)))
			return false;
		if(!(modifDate.equals(umasAppInfo.modifDate)))
			return false;
		if(!(appName.equals(umasAppInfo.appName)))
			return false;
		if(autorun!=umasAppInfo.autorun)
			return false;
		if(razMW!=umasAppInfo.razMW)
			return false;
		if(appliNotUpload!=umasAppInfo.appliNotUpload)
			return false;
		if(sectionProtected!=umasAppInfo.sectionProtected)
			return false;
		if(diagnostic!=umasAppInfo.diagnostic)
			return false;
		return true;
		}

	public boolean isAppliNotUpload()
		{
		return appliNotUpload;
		}

	public void setAppliNotUpload(boolean appliNotUpload)
		{
		this.appliNotUpload = appliNotUpload;
		}

	public String getAppName()
		{
		return appName;
		}

	public void setAppName(String appName)
		{
		this.appName = appName;
		}

	public boolean isAutorun()
		{
		return autorun;
		}

	public void setAutorun(boolean autorun)
		{
		this.autorun = autorun;
		}

	public GregorianCalendar getCreateDate()
		{
		return createDate;
		}

	public void setCreateDate(GregorianCalendar createDate)
		{
		this.createDate = createDate;
		}

	public boolean isDiagnostic()
		{
		return diagnostic;
		}

	public void setDiagnostic(boolean diagnostic)
		{
		this.diagnostic = diagnostic;
		}

	public GregorianCalendar getModifDate()
		{
		return modifDate;
		}

	public void setModifDate(GregorianCalendar modifDate)
		{
		this.modifDate = modifDate;
		}

	public boolean isRazMW()
		{
		return razMW;
		}

	public void setRazMW(boolean razMW)
		{
		this.razMW = razMW;
		}

	public boolean isSectionProtected()
		{
		return sectionProtected;
		}

	public void setSectionProtected(boolean sectionProtected)
		{
		this.sectionProtected = sectionProtected;
		}

	public long getUsrVersion()
		{
		return usrVersion;
		}

	public void setUsrVersion(long usrVersion)
		{
		this.usrVersion = usrVersion;
		}

	public String getVersionOfCreatingProduct()
		{
		return versionOfCreatingProduct;
		}

	public void setVersionOfCreatingProduct(String versionOfCreatingProduct)
		{
		this.versionOfCreatingProduct = versionOfCreatingProduct;
		}

	public String getVersionOfModificatingProduct()
		{
		return versionOfModificatingProduct;
		}

	public void setVersionOfModificatingProduct(String versionOfModificatingProduct)
		{
		this.versionOfModificatingProduct = versionOfModificatingProduct;
		}
	}
