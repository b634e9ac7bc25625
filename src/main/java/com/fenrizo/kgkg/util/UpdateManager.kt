/*
 * Downloads an update APK from the URL in a VersionInfo, checks that it has this app's package
 * name and signing certificates, and then hands it to the system installer. startUpdate rejects an
 * empty URL, then on an IO coroutine streams the response to a fixed file in the external cache
 * and logs percent progress. hasSameSignature gates installation: on a mismatch the file is
 * deleted and a failure toast is shown. installApk runs on the main dispatcher and exposes the
 * file through a FileProvider URI. Errors are reported through logs and toasts and are not thrown
 * to the caller.
 */
package com.fenrizo.kgkg.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenrizo.kgkg.data.VersionInfo
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object UpdateManager {
    /**
     * Built lazily when the first download starts, then reused by later calls with 30-second
     * connect and read timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 开始下载更新 APK
     */
    fun startUpdate(context: Context, versionInfo: VersionInfo) {
        // Only an empty string is rejected here, and a malformed URL surfaces later as an
        // exception from the request builder that the catch below handles.
        if (versionInfo.downloadUrl.isEmpty()) {
            ToastUtils.showShort("下载地址无效")
            return
        }

        ToastUtils.showShort("开始下载...")

        // Launched in a new scope that is not tied to any lifecycle, so the download keeps running
        // after the caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = Request.Builder()
                    .url(versionInfo.downloadUrl)
                    .get()
                    .build()

                val response = client.newCall(request).execute()
                // use closes the response on every path, including the early return after a failed
                // signature check.
                response.use {
                    if (response.isSuccessful) {
                        val inputStream = response.body?.byteStream()
                        val tempDir = File(context.externalCacheDir, "updates")
                        if (!tempDir.exists()) {
                            tempDir.mkdirs()
                        }
                        // The name is fixed, so each download overwrites the previous file.
                        val tempApk = File(tempDir, "app_update.apk")
                        FileOutputStream(tempApk).use { outputStream ->

                            val buffer = ByteArray(4096)
                            var bytesRead: Int
                            var totalBytesRead = 0L
                            // contentLength is -1 when the server sends no length, and the check
                            // below then logs progress as 0.
                            val contentLength = response.body?.contentLength() ?: 0L

                            // Copies until read returns -1, and a null body makes the elvis yield
                            // -1 so the loop ends at once with an empty file.
                            while (inputStream?.read(buffer).also { bytesRead = it ?: -1 } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                                totalBytesRead += bytesRead

                                // 记录下载进度
                                val progress = if (contentLength > 0) (totalBytesRead * 100 / contentLength).toInt() else 0
                                // The percentage multiplies before dividing in Long arithmetic, so
                                // 2,500,000 of 10,000,000 bytes gives 25.
                                LogUtils.d("下载进度: $progress%")
                            }

                            outputStream.flush()
                            outputStream.close()
                            inputStream?.close()
                        }

                        // Runs after the output stream block has closed the file, so the package
                        // manager reads the complete archive.
                        if (!hasSameSignature(context, tempApk)) {
                            tempApk.delete()
                            LogUtils.e("下载失败: 安装包签名与当前应用不一致")
                            // The toast is switched to the main dispatcher because this code runs
                            // on an IO thread.
                            withContext(Dispatchers.Main) {
                                ToastUtils.showShort("下载失败")
                            }
                            return@launch
                        }

                        // 下载完成后安装
                        withContext(Dispatchers.Main) {
                            ToastUtils.showShort("下载完成，准备安装")
                            // Runs inside the main-dispatcher block, so the installer activity is
                            // started from the main thread.
                            installApk(context, tempApk)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            ToastUtils.showShort("下载失败")
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches network errors, file write errors and malformed URLs, and a null message
                // prints as "null".
                LogUtils.e("下载失败: ${e.message}")
                withContext(Dispatchers.Main) {
                    ToastUtils.showShort("下载失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    @Suppress("DEPRECATION")
    private fun hasSameSignature(context: Context, apkFile: File): Boolean {
        return try {
            val pm = context.packageManager
            // A null result means the file could not be parsed as a package, which counts as a
            // mismatch.
            val archive = pm.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES)
                ?: return false
            // The package name must match before any signatures are compared.
            if (archive.packageName != context.packageName) return false
            val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures?.toSet() ?: return false
            val installedSigs = installed.signatures?.toSet() ?: return false
            // Set equality ignores order, and an archive with no signatures is rejected even
            // though two empty sets would be equal.
            archiveSigs.isNotEmpty() && archiveSigs == installedSigs
        } catch (e: Exception) {
            LogUtils.e("签名校验失败: ${e.message}")
            false
        }
    }

    /**
     * 安装 APK
     */
    private fun installApk(context: Context, apkFile: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // NEW_TASK is needed because the context passed in may not be an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // The authority is built from the package name, so the manifest must declare a
            // FileProvider with that authority whose paths include the external cache updates
            // directory, or this call throws.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                apkFile
            )
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            // Gives the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            context.startActivity(intent)
        } catch (e: Exception) {
            // Catches failures such as a missing FileProvider path or no activity that handles the
            // intent.
            LogUtils.e("安装失败: ${e.message}")
            ToastUtils.showShort("安装失败")
        }
    }
}
