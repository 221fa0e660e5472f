/*
 * Chinese message text for UMAS status codes. ResourceBundle.getBundle selects it for Chinese
 * locales via the _zh suffix, with StatusStrBundle as parent.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Status code messages resources bundle for Chinese locale.
 */
public class StatusStrBundle_zh extends ListResourceBundle {

    /**
     * Holds every base key, so the parent is never consulted for a listed code. Values are CJK
     * text, and they compile correctly only when the source encoding matches the file. The
     * "::::RELOAD" tail on 160 and 161 is kept in ASCII, as in every other locale.
     */
    private static final Object[][] strings= {
//--GENERIC--
        { "128", "一般通讯错误" },
        { "129", "PLC 被其他人保留" },
        { "130", "PLC 必须被保留" },
        { "131", "未知请求代码" },
        { "132", "未知对象" },
        { "133", "无法生成响应" },
        { "134", "请求具有无效参数" },
        { "135", "序列错误" },
        { "136", "响应对可用响应缓冲区而言太大" },
        { "137", "未配置模块" },
        { "138", "不允许对该对象执行操作" },
//--MEMORY--
        { "144", "存储器错误" },
        { "145", "访问错误（只读）" },
        { "146", "对象使用中（不可访问）" },
        { "147", "超出范围" },
        { "148", "无效长度" },
        { "149", "不存在" },
        { "150", "使用中错误" },
        { "151", "无效数据" },
        { "152", "对象未初始化" },
//--APPLICATION/PLC COMPATIBILITY--
        { "160", "应用程序/PLC 兼容性错误::::RELOAD" },
        { "161", "应用程序/PLC 兼容性错误::::RELOAD" },
//--PLC MODE--
        { "176", "PLC 模式错误" },
        { "177", "模式锁定" },
//--WATCHDOG--
        { "178", "内部超时" },
        { "179", "警戒时钟定时器已过" },
//--BUFFER ERROR--
        { "240", "诊断缓冲区错误" },
        { "241", "跟踪缓冲区错误" },
        { "242", "操作系统问题" },
//--GENERAL ERROR--
        { "255", "常规错误" },
    };

    /**
     * Returns the static array directly for ListResourceBundle to index.
     */
    public Object[][] getContents() {
        return strings;
    }

}
