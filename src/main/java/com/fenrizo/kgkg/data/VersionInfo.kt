/*
 * Maps update-information JSON through Gson; since every parameter has a default, Kotlin emits a
 * no-arg constructor, so fields absent from the JSON keep these defaults.
 */
package com.fenrizo.kgkg.data

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("versionCode")
    val versionCode: Int = 0,
    
    @SerializedName("versionName")
    val versionName: String = "",
    
    @SerializedName("updateContent")
    val updateContent: String = "",
    
    @SerializedName("downloadUrl")
    val downloadUrl: String = "",
    
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean = false,
    
    @SerializedName("fileSize")
    val fileSize: String = ""
)
