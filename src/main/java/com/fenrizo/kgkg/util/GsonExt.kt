/*
 * Reads and writes JSON files through a Gson instance; both readers return null when the file does
 * not exist, and the writer creates the file if needed and then overwrites it.
 */
package com.fenrizo.kgkg.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.reflect.Type

inline fun <reified T> Gson.fromFile(file: File): T? {
    if (!file.exists()) return null
    return FileReader(file).use { fileReader ->
        fromJson(fileReader, object : TypeToken<T>() {}.type)
    }
}

fun <T> Gson.fromFile(file: File, type: Type): T? {
    if (!file.exists()) return null
    return FileReader(file).use { fileReader ->
        fromJson(fileReader, type)
    }
}

fun <T> Gson.save2File(data: T, file: File) {
    // If the file cannot be created, nothing is written and no error is raised.
    if (!file.exists() && !file.createNewFile()) {
        return
    }
    FileWriter(file).use { fileWrite ->
        toJson(data, fileWrite)
    }
}
