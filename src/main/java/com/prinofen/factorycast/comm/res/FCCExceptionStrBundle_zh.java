/*
 * Chinese exception message table for Chinese locales. It has the same seven keys as the base
 * bundle and the untranslated ::::RELOAD suffix.
 */
package com.prinofen.factorycast.comm.res;

import java.util.ListResourceBundle;

public class FCCExceptionStrBundle_zh extends ListResourceBundle {

	private static final Object[][] strings =
	{
		{ "InvalidSymbolTable", "无效符号表::::RELOAD" },
		{ "UnsupportedDataType", "未知或不支持的数据类型" },
		{ "UnsupportedOperation", "不支持的操作" },
		{ "BadDataType", "数据类型对该变量不正确" },
		{ "InvalidAddress", "无效地址" },		
		{ "NotFound", "未找到变量" },
		{ "InvalidAccess", "写入访问对只读地址非法" },
	};
	
	public Object[][] getContents() {
      return strings;
	}
}
