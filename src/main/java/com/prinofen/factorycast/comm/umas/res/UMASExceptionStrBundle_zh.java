/*
 * Chinese texts for the UMAS exception keys. ResourceBundle.getBundle selects this bundle for
 * Chinese locales via the _zh suffix, with UMASExceptionStrBundle as parent.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * UMASException messages resources bundle for Chinese locale.
 */
public class UMASExceptionStrBundle_zh extends ListResourceBundle {

    /**
     * Holds every base key, so listed names never fall back to English. The CJK values rely on the
     * compiler reading the file in its actual encoding.
     */
    private static final Object[][] strings= {
        { "MBAPRead", "MBAP/TCP 读取错误" },
        { "EOFMBAP", "读取 MBAP 头时遇到意外 EOF" },
        { "IncompleteMBAP", "MBAP 头不完整" },
        { "EOFUMAS", "读取 UMAS 响应时遇到意外 EOF" },
        { "IncompleteUMAS", "UMAS 响应不完整" },
        { "IllegalReferenceType", "非法对象类型" },
        { "MismatchDT", "与数据类型不兼容" },
        { "IllegalWrite", "对于写入操作非法" },
        { "UnknownType", "未知类型" },
        { "InvalidSize", "无效的对象大小" },
        { "UnsupportedAddress", "地址不支持 UMAS 请求" },
        { "OffsetAddress", "地址不是字对齐" },
    };

    /**
     * Returns the static array itself to ListResourceBundle.
     */
    public Object[][] getContents() {
        return strings;
    }

}
