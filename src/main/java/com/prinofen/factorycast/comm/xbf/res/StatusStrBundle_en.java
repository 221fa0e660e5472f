/*
 * Supplies English status-code messages identical to the base table, so an English locale gets the
 * same texts whether getBundle picks this class or falls back to the base.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class StatusStrBundle_en extends ListResourceBundle {
	/**
	 * Keys must be the exact decimal string of a code: 521 is found as "521", while a padded form
	 * such as "0521" is not.
	 */
	static final private Object myContents[][] = {
		{ "defStatusMsg", "Error {0}" },
		{ "1", "Illegal Modbus function code" },
		{ "2", "Illegal data address" },
		{ "3", "Illegal data value" },	
		{ "257", "Illegal Modbus program command" },
		{ "258", "Illegal address or address range for Modbus program command" },
		{ "263", "Illegal reference number or reference range for Modbus program command" },
		{ "264", "Illegal parameter in Modbus program command" },	
		{ "514", "IEC program not available" },
		{ "515", "IEC program symbol not available" },
		{ "516", "Response out of telegram-range" },		
		{ "517", "Illegal parameter for 'Read Service'" },
		{ "518", "Illegal parameter for 'Write Service'" },
		{ "519", "Controller in Online-change mode for 'Read Service'" },
		{ "520", "Controller in Online-change mode for 'Write Service'" },
		{ "521", "Controller's 'Memory Protect' switch is on" },
		{ "522", "IEC Program has a different version" },
		{ "0", "OK" },
		{ "256", "OK" },
		{ "512", "OK" }
    };

    /**
     * Returns the static table itself rather than building one per call.
     */
    public Object[][] getContents() {
        return myContents;
    }
}
