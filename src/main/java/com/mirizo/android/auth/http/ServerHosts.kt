package com.mirizo.android.auth.http

import java.net.HttpURLConnection
import java.net.URL

import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder

/**
 * The one setting for the web servers the code calls: the system property "mirizo.server", the
 * base URL of a server that stands in for all of them (e.g. "http://127.0.0.1:8080"). Unset, as
 * on a phone, every URL stays as the code writes it.
 */
object ServerHosts {
    const val PROPERTY = "mirizo.server"

    val base: String?
        get() = System.getProperty(PROPERTY)

    /**
     * With the setting, the URL's host goes first in the path, where the stand-in tells the
     * services apart, and into the user info, so code that picks a provider by the authority
     * still sees it: https://www.strava.com/oauth/token becomes
     * http://www.strava.com@127.0.0.1:8080/www.strava.com/oauth/token.
     */
    @JvmStatic
    fun url(url: String): String {
        val base = base ?: return url
        val rest = url.substringAfter("://")
        val host = rest.substringBefore('/').substringBefore('?')
        return base.substringBefore("://") + "://" + host + "@" +
            base.substringAfter("://").trimEnd('/') + "/" + rest
    }

    /**
     * AppAuth's default builder opens https only; the stand-in speaks plain http.
     */
    val connectionBuilder: ConnectionBuilder
        get() = if (base == null) DefaultConnectionBuilder.INSTANCE
        else ConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
}
