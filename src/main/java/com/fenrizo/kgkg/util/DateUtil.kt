/*
 * Formats epoch milliseconds and reformats date strings with SimpleDateFormat, and counts the days
 * between two Dates. Each call builds its own formatter rather than sharing one.
 */
package com.fenrizo.kgkg.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 三种核心日期格式化函数
object DateUtil {
    /**
     * 无时分秒格式(yyyy-MM-dd)
     */
    @Throws(ParseException::class)
    fun formatDateWithoutTime(dateTime: String?): String {
        // 处理空值情况
        if (dateTime.isNullOrEmpty()) {
            return ""
        }
        // The input must match the full pattern with time; a date-only string makes parse throw
        // ParseException, which this method declares.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = inputFormat.parse(dateTime) ?: return ""
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return outputFormat.format(date)
    }

    /**
     * 完整日期时间格式(yyyy-MM-dd HH:mm:ss)
     */
    fun formatWithTime(
        time: Long = System.currentTimeMillis(),
        format: String = "yyyy-MM-dd HH:mm:ss",
        locale: Locale = Locale.CHINA
    ): String {
        // Formats in Locale.CHINA by default, not the device locale used by formatDateWithoutTime.
        return SimpleDateFormat(format, locale).format(time)
    }

    /**
     * 仅日期格式(yyyy-MM-dd)
     */
    fun formatDate(
        time: Long = System.currentTimeMillis(),
        format: String = "yyyy-MM-dd",
        locale: Locale = Locale.CHINA
    ): String {
        return SimpleDateFormat(format, locale).format(time)
    }

    /**
     * 在给定的两个时间的天数（长度）
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return long
     */
    fun getDaysBetween(startDate: Date, endDate: Date): Long {
        // 86,400,000 ms per day. Both ends are counted: two identical instants give 1, and 48
        // hours apart gives 3. Integer division drops partial days, so 36 hours apart gives 2.
        val dayTime: Long = 24 * 60 * 60 * 1000
        // 转成总天数
        return (endDate.time - startDate.time) / dayTime + 1 // 包含当天
    }
}
