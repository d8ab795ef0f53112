/*
 * Provides a top-level string helper that removes every whitespace character from its input.
 */
package com.iflytek.aiui.player.common.utils

import java.util.regex.Pattern

/**
 * 通用的一些工具类
 */

/**
 * 使用正则表达式，将str字符串中的空字符，换行符，制表符，回车符，全部替换为空字符串
 */
fun replaceBlank(str: String): String{
    if (str.isNotEmpty()) {
        return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("")
    }
    return ""
}
