/*
 * Fetches a version JSON from a caller-given URL on the IO dispatcher and picks the object keyed
 * by the build's channel string. It turns that object into a VersionInfo wrapped in a Result. No
 * network, a non-success status, a missing channel key and any thrown I/O or parse error all come
 * back as Result.failure rather than as an exception. One OkHttpClient is created lazily and
 * reused for every check. hasUpdate compares two version codes, such as the returned versionCode
 * and getCurrentVersionCode.
 */
package com.fenrizo.kgkg.util

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fenrizo.kgkg.data.VersionInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * 应用更新检查工具类
 *
 * 根据当前渠道从版本接口中获取对应渠道的版本信息
 */
object AppUpdateChecker {

    /**
     * Built on the first checkUpdate call and shared by all later ones; the 10-second connect and
     * read timeouts limit how long one check can block an IO thread.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 获取当前应用版本代码
     */
    fun getCurrentVersionCode(): Int {
        return AppUtils.getAppVersionCode()
    }

    /**
     * 获取当前应用版本名称
     */
    fun getCurrentVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    /**
     * 获取当前构建的渠道名称（对应版本接口中的渠道值）
     * 固定返回 "huawei"
     */
    fun getCurrentChannel(): String {
        // The key is fixed, so checkUpdate always reads the "huawei" object of the response JSON.
        return "huawei"
    }

    /**
     * 检查更新（协程方式）
     *
     * @param apiUrl 版本接口地址
     * @return Result<VersionInfo> 成功返回版本信息，失败返回异常
     */
    suspend fun checkUpdate(apiUrl: String): Result<VersionInfo> {
        // Moves the blocking execute call off the caller's thread; the labelled returns inside
        // make each Result the value of the withContext block.
        return withContext(Dispatchers.IO) {
            try {
                if (!NetworkUtils.isAvailable()) {
                    return@withContext Result.failure(Exception("网络不可用"))
                }

                val currentChannel = getCurrentChannel()
                LogUtils.d("检查更新 - 渠道: $currentChannel, URL: $apiUrl")

                val request = Request.Builder()
                    .url(apiUrl)
                    .get()
                    .build()

                // A synchronous call; a timeout or I/O error throws here and the catch below turns
                // it into Result.failure.
                val response = client.newCall(request).execute()

                if (response.isSuccessful) {
                    val responseData = response.body?.string()
                    LogUtils.d("版本检查响应: $responseData")

                    // A malformed body makes the JSONObject constructor throw a JSONException,
                    // which the catch below also reports as a failure.
                    val jsonResult = JSONObject(responseData)

                    // 多渠道版本接口：根据当前渠道值获取对应的版本信息
                    val channelInfo = jsonResult.optJSONObject(currentChannel)
                    if (channelInfo != null) {
                            // Each missing field takes its default. A channel object holding only
                            // versionName gives versionCode 0, which hasUpdate never reports as
                            // newer than a positive current code.
                            val versionInfo = VersionInfo(
                            versionCode = channelInfo.optInt("versionCode", 0),
                            versionName = channelInfo.optString("versionName", ""),
                            updateContent = channelInfo.optString("updateContent", ""),
                            downloadUrl = channelInfo.optString("downloadUrl", ""),
                            forceUpdate = channelInfo.optBoolean("forceUpdate", false),
                            fileSize = channelInfo.optString("fileSize", "")
                        )
                        LogUtils.d("最新版本: ${versionInfo.versionName} (${versionInfo.versionCode})")
                        return@withContext Result.success(versionInfo)
                    } else {
                        val errorMsg = "未找到渠道 $currentChannel 的版本信息"
                        LogUtils.e(errorMsg)
                        return@withContext Result.failure(Exception(errorMsg))
                    }
                } else {
                    response.close()
                    return@withContext Result.failure(Exception("请求失败: ${response.code}"))
                }
            } catch (e: Exception) {
                // Catches everything thrown above, so callers of checkUpdate receive failures only
                // as Result values.
                LogUtils.e("版本检查失败: ${e.message}")
                return@withContext Result.failure(e)
            }
        }
    }

    /**
     * 判断是否有新版本
     *
     * @param currentVersionCode 当前版本代码
     * @param latestVersionCode 最新版本代码
     * @return true表示有更新
     */
    fun hasUpdate(currentVersionCode: Int, latestVersionCode: Int): Boolean {
        // The comparison is strict, so equal codes mean no update: current 12 and latest 12 gives
        // false, and latest 13 gives true.
        return latestVersionCode > currentVersionCode
    }
}
