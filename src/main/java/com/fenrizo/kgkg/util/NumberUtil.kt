package com.fenrizo.kgkg.util

fun String?.isNumber(): Boolean{
    return !isNullOrEmpty() && toDoubleOrNull() != null
}

fun String?.isInt(): Boolean{
    return this?.run {
        isNotEmpty() && matches(Regex("^-?\\d+$"))
    } ?: false
}

fun String?.isDouble(): Boolean{
    return this?.run {
        isNotEmpty() && matches(Regex("^-?(\\d+(\\.\\d+)?|\\.\\d+)$"))
    } ?: false
}

fun Double.toTwoDecimal(): Double{
    // Math.round breaks ties upward: -1.125 becomes -1.12.
    return Math.round(this * 100) / 100.0
}
