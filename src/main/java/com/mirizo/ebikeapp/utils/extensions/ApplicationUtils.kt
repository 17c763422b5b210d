/*
 * Reads the app's version name and display label from the package manager. When a
 * NameNotFoundException is caught, it falls back to the fixed strings "0.0.0" and "Name".
 */
package com.mirizo.ebikeapp.utils.extensions

import android.content.Context
import android.content.pm.PackageManager

/** version name of app */
fun appVersion(context: Context): String {
    return try {
        // Flags 0 asks for no extra package details, since only versionName is read.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo?.versionName!!
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "0.0.0"
    }
}

fun appName(context: Context): String {
    return try {
        context.applicationInfo?.loadLabel(context.packageManager).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "Name"
    }
}
