/*
 * Wraps the default MMKV store as a key-value store for preferences, with typed put/get pairs,
 * removal, clearing and key queries. init must run once before any other call: it initializes MMKV
 * with the application context and keeps the default instance, and every accessor then reaches
 * storage through getMMKV, which throws if init has not run. Getters return the caller's default
 * when a key is absent. Doubles are kept as text rather than natively, and the preference helpers
 * bind a key to an object whose property reads and writes through the same getters and setters.
 */
package com.fenrizo.kgkg.util

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * 基于 MMKV 的 SharedPreferences 工具类
 * 
 * 使用前需要初始化：
 * SpUtil.init(context)
 */
object SpUtil {
    
    /**
     * Stays null until init runs, and every other member depends on it being set.
     */
    private var mmkv: MMKV? = null
    
    /**
     * 初始化 MMKV
     * 建议在 Application.onCreate() 中调用
     */
    fun init(context: Context) {
        // The application context is passed, so initialization is tied to the application rather
        // than to whichever component called init.
        MMKV.initialize(context.applicationContext)
        mmkv = MMKV.defaultMMKV()
    }
    
    private fun getMMKV(): MMKV {
        // Throws IllegalStateException instead of returning an empty store, so any accessor called
        // before init fails at once.
        return mmkv ?: throw IllegalStateException("SpUtil not initialized. Call SpUtil.init() in Application.")
    }
    
    // ==================== 存取方法 ====================
    
    // Boolean
    fun spPutBoolean(key: String, value: Boolean) {
        getMMKV().encode(key, value)
    }
    
    fun spGetBoolean(key: String, defValue: Boolean = false): Boolean {
        return getMMKV().decodeBool(key, defValue)
    }
    
    // String
    fun spPutString(key: String, value: String?) {
        getMMKV().encode(key, value)
    }
    
    fun spGetString(key: String, defValue: String? = null): String? {
        return getMMKV().decodeString(key, defValue)
    }
    
    // Int
    fun spPutInt(key: String, value: Int) {
        getMMKV().encode(key, value)
    }
    
    fun spGetInt(key: String, defValue: Int = 0): Int {
        return getMMKV().decodeInt(key, defValue)
    }
    
    // Long
    fun spPutLong(key: String, value: Long) {
        getMMKV().encode(key, value)
    }
    
    fun spGetLong(key: String, defValue: Long = 0L): Long {
        return getMMKV().decodeLong(key, defValue)
    }
    
    // Float
    fun spPutFloat(key: String, value: Float) {
        getMMKV().encode(key, value)
    }
    
    fun spGetFloat(key: String, defValue: Float = 0f): Float {
        return getMMKV().decodeFloat(key, defValue)
    }
    
    // Double
    fun spPutDouble(key: String, value: Double) {
        // Stored as its toString text, so 3.14 becomes "3.14" and must be read back with
        // spGetDouble, not a numeric getter.
        getMMKV().encode(key, value.toString())
    }
    
    fun spGetDouble(key: String, defValue: Double = 0.0): Double {
        // A missing key and text that does not parse as a number both fall back to defValue, so a
        // stored "abc" yields 0.0 with the default.
        return getMMKV().decodeString(key, null)?.toDoubleOrNull() ?: defValue
    }
    
    // ByteArray
    fun spPutBytes(key: String, value: ByteArray?) {
        getMMKV().encode(key, value)
    }
    
    fun spGetBytes(key: String, defValue: ByteArray? = null): ByteArray? {
        return getMMKV().decodeBytes(key, defValue)
    }
    
    // Parcelable
    fun spPutParcelable(key: String, value: Parcelable?) {
        getMMKV().encode(key, value)
    }
    
    fun <T : Parcelable> spGetParcelable(
        key: String, 
        clazz: Class<T>, 
        defValue: T? = null
    ): T? {
        return getMMKV().decodeParcelable(key, clazz, defValue)
    }
    
    // StringSet
    fun spPutStringSet(key: String, value: Set<String>?) {
        getMMKV().encode(key, value)
    }
    
    fun spGetStringSet(key: String, defValue: Set<String>? = null): Set<String>? {
        return getMMKV().decodeStringSet(key, defValue)
    }
    
    // ==================== 移除方法 ====================
    
    /**
     * 移除指定 key
     */
    fun spRemove(key: String) {
        getMMKV().removeValueForKey(key)
    }
    
    /**
     * 移除多个 key
     */
    fun spRemove(vararg keys: String) {
        // The vararg keys arrive as an Array<String> and go to MMKV in one call, while a call with
        // a single key resolves to the overload above.
        getMMKV().removeValuesForKeys(keys)
    }
    
    /**
     * 清空所有数据
     */
    fun spClear() {
        getMMKV().clearAll()
    }
    
    // ==================== 查询方法 ====================
    
    /**
     * 是否包含指定 key
     */
    fun spContains(key: String): Boolean {
        return getMMKV().containsKey(key)
    }
    
    /**
     * 获取所有 key
     */
    fun spAllKeys(): Array<String> {
        // Substitutes an empty array when MMKV returns no key array, so callers never get null.
        return getMMKV().allKeys() ?: emptyArray()
    }
    
    /**
     * 获取存储条目数
     */
    fun spSize(): Int {
        // MMKV reports the count as a Long, and it is narrowed to Int here.
        return getMMKV().count().toInt()
    }
    
    /**
     * 检查是否包含指定 key
     */
    fun contains(key: String): Boolean {
        // Gives the same result as spContains, to which it delegates.
        return spContains(key)
    }
    
    /**
     * 获取 Boolean 偏好
     */
    fun booleanPreference(key: String, defaultValue: Boolean = false): Any {
        // The returned object caches nothing: each read of value calls spGetBoolean and each write
        // calls spPutBoolean with the captured key and default.
        return object {
            var value: Boolean
                get() = SpUtil.spGetBoolean(key, defaultValue)
                set(value) = SpUtil.spPutBoolean(key, value)
        }
    }
    
    /**
     * 获取 String 偏好
     */
    fun stringPreference(key: String, defaultValue: String? = null): Any {
        // Follows the same pattern as booleanPreference, and assigning null passes a null value to
        // spPutString.
        return object {
            var value: String?
                get() = SpUtil.spGetString(key, defaultValue)
                set(value) = SpUtil.spPutString(key, value)
        }
    }
    
    /**
     * 获取 Int 偏好
     */
    fun intPreference(key: String, defaultValue: Int = 0): Any {
        return object {
            var value: Int
                get() = SpUtil.spGetInt(key, defaultValue)
                set(value) = SpUtil.spPutInt(key, value)
        }
    }
    
    /**
     * 获取 Long 偏好
     */
    fun longPreference(key: String, defaultValue: Long = 0L): Any {
        return object {
            var value: Long
                get() = SpUtil.spGetLong(key, defaultValue)
                set(value) = SpUtil.spPutLong(key, value)
        }
    }
}
