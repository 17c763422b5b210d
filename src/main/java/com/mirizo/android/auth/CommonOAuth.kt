/*
 * Runs an OAuth authorization-code login through AppAuth for one provider, whose endpoints and
 * client values a subclass fills into the protected fields. checkLogin builds the AppAuth objects
 * once, then either reuses the stored AuthState, refreshes its token, or starts the sign-in page
 * in a custom tab or a WebView dialog. A returned code is exchanged for tokens, and each outcome
 * reaches the caller through a one-shot completion callback and the loggedOut LiveData. AuthState
 * JSON and per-provider settings are kept in one SharedPreferences file under keys prefixed with
 * className.
 */
package com.mirizo.android.auth

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData

import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.android.auth.http.URLRequestHeader
import com.mirizo.android.auth.webViewer.DialogFragmentController

import java.net.HttpURLConnection
import java.util.Date

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ClientSecretPost
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.BrowserAllowList
import net.openid.appauth.browser.VersionedBrowserMatcher

import org.json.JSONObject

open class CommonOAuth(val context: Context) {

    /**
     * One private file shared by every provider instance; only the className prefix keeps their
     * keys apart.
     */
    internal val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Endpoint and client fields are read only when the AppAuth objects are first built, so
     * changes made after the first checkLogin or doAuthCall are not picked up by the service
     * configuration.
     */
    protected var tokenUrl = ""

    protected var authorizeUrl = ""

    var logoutUrl = ""
        protected set

    protected var registerUrl: String? = null

    protected var clientId = ""

    protected var clientSecret = ""

    protected var redirectUri = ""

    protected var scope = ""

    /**
     * Optional: when empty, the request builder's own state value is kept.
     */
    protected var state = ""

    /**
     * Sent as ui_locales only when non-empty.
     */
    var language = ""

    protected var uploadUrl = ""

    protected var userAgent = ""

    /**
     * Selects whether the client secret travels in a Basic header or in the token request body.
     */
    protected var requestHeader = RequestHeader.CLIENT_SECRET_POST

    var sharingNoGPSAllowed: Boolean = true

    /**
     * Decides whether checkUserLogin opens the sign-in page or just reports logged out.
     */
    internal var showLoginIfRequired = false
    private var redirectIntent: PendingIntent? = null
    private var cancelIntent: PendingIntent? = null
    /**
     * Stored by checkLogin and invoked at most once by notifyCheckLogin.
     */
    private var checkLoginCompletion: ((loggedOut: Boolean) -> Unit)? = null

    private lateinit var authService: AuthorizationService
    /**
     * Null until createAuthorizationState runs; the ?. calls below then do nothing.
     */
    private var authState: AuthState? = null
    private lateinit var serviceConfiguration: AuthorizationServiceConfiguration

    /**
     * Seeded with true so the loggedOut getter's !! holds before any login result.
     */
    val loggedOutLiveData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = true
    }

    var loggedOut: Boolean
        get() = loggedOutLiveData.value!!
        /**
         * Skipping equal values keeps observers from being notified twice for the same state; as
         * LiveData.setValue, this must run on the main thread.
         */
        protected set(value) {
            if (loggedOutLiveData.value == value) return
            loggedOutLiveData.value = value
        }

    /**
     * Reconnecting while logged out runs a silent checkLogin with default arguments, which also
     * replaces any stored redirect, cancel and completion values with null. Losing the network
     * marks the user logged out but keeps the stored tokens.
     */
    fun networkState(connected: Boolean) {
        if (connected && loggedOut) {
            checkLogin()
        }

        if (!connected && !loggedOut) {
            loggedOut = true
        }
    }

    /**
     * Stored as the enable time rather than a flag: enabling at 1700000000000 ms writes that
     * value, disabling writes 0, and any value above 0 reads as true.
     */
    var autoSync: Boolean
        get() = sharedPreferences.getLong(className + AUTO_SYNC_ENABLED_TIMESTAMP, 0L) > 0
        set(autoSync) {
            val preferencesEditor = sharedPreferences.edit()
            if (autoSync) {
                preferencesEditor.putLong(className + AUTO_SYNC_ENABLED_TIMESTAMP, Date().time)
            } else {
                preferencesEditor.putLong(className + AUTO_SYNC_ENABLED_TIMESTAMP, 0L)
            }
            preferencesEditor.apply()
            // The LiveData is only written here, so it stays without a value until the setter
            // first runs.
            autoSyncEnabled.value = autoSync
        }

    val autoSyncEnabledTimestamp: Long
        get() = sharedPreferences.getLong(className + AUTO_SYNC_ENABLED_TIMESTAMP, 0L)

    val autoSyncEnabled: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * Defaults to false when never set.
     */
    var mobileData: Boolean
        get() = sharedPreferences.getBoolean(className + MOBILE_DATA, false)
        set(mobileData) {
            val preferencesEditor = sharedPreferences.edit()
            preferencesEditor.putBoolean(className + MOBILE_DATA, mobileData)
            preferencesEditor.apply()
            mobileDataEnabled.value = mobileData
        }

    val mobileDataEnabled: MediatorLiveData<Boolean> = MediatorLiveData()

    var lastUpload: Long
        get() = sharedPreferences.getLong(className + LAST_UPLOAD_TIMESTAMP, 0L)
        set(lastUpload) {
            val preferencesEditor = sharedPreferences.edit()
            preferencesEditor.putLong(className + LAST_UPLOAD_TIMESTAMP, lastUpload)
            preferencesEditor.apply()
            lastUploadTimestamp.value = lastUpload
        }

    val lastUploadTimestamp: MediatorLiveData<Long> = MediatorLiveData()

    /**
     * Keeps memory and disk in step; a null state is written as a null string.
     */
    private fun setAuthState(stateJson: AuthState?) {
        authState = stateJson
        sharedPreferences.edit()
            .putString(className + AUTH_STATE_JSON, stateJson?.jsonSerializeString()).apply()
    }

    /**
     * Empty string when there is no state or no token yet.
     */
    open val accessToken: String
        get() = authState?.accessToken ?: ""

    open val refreshToken: String
        get() = authState?.refreshToken ?: ""

    var username: String
        get() = sharedPreferences.getString(className + USERNAME, "") ?: ""
        protected set(value) {
            sharedPreferences.edit()
                .apply {
                    putString(className + USERNAME, value)
                    apply()
                }
        }

    /**
     * Reset to 0 by resetOAuthCredentials.
     */
    var id: Int
        get() = sharedPreferences.getInt(className + ID, 0)
        set(id) {
            val preferencesEditor = sharedPreferences.edit()
            preferencesEditor.putInt(className + ID, id)
            preferencesEditor.apply()
        }

    /**
     * With no token this yields "Bearer " with nothing after it.
     */
    val urlRequestHeaderBearer: URLRequestHeader
        get() = URLRequestHeader("Authorization", "Bearer $accessToken")

    /**
     * Only HTTP 200 counts as complete here; the nullable return lets subclasses give no answer.
     */
    open fun isCompleteHTTPStatus(status: Int): Boolean? = HttpURLConnection.HTTP_OK == status

    /**
     * Each call replaces the options of the previous one, so an earlier completion that has not
     * fired yet is dropped without being called.
     */
    fun checkLogin(
        showPopUpIfRequired: Boolean = false,
        redirectIntent: PendingIntent? = null,
        cancelIntent: PendingIntent? = null,
        checkLoginCompletion: ((loggedOut: Boolean) -> Unit)? = null
    ) {
        if (!isAppAuthInitialized) {
            initAppAuthObjects()
        }

        this.showLoginIfRequired = showPopUpIfRequired
        this.redirectIntent = redirectIntent
        this.cancelIntent = cancelIntent
        this.checkLoginCompletion = checkLoginCompletion

        checkUserLogin()
    }

    /**
     * Clears credentials locally only; no request goes to logoutUrl here.
     */
    open fun doLogout() {
        resetOAuthCredentials()
    }

    /**
     * Needs serviceConfiguration, so it must follow a checkLogin or doAuthCall that built the
     * AppAuth objects.
     */
    internal fun resetOAuthCredentials() {
        // A fresh AuthState keeps the endpoints but no tokens, and saving it stops a restart from
        // restoring the old ones.
        setAuthState(AuthState(serviceConfiguration))
        loggedOut = true
        username = ""
        id = 0
    }

    open fun doAuthCall() {
        if (!isAppAuthInitialized) {
            initAppAuthObjects()
        }

        // Nothing happens unless a redirectIntent was stored by checkLogin.
        startRequest(createAuthorizationRequest())
    }

    /**
     * Order matters: a new AuthState needs serviceConfiguration, so the configuration is built
     * first.
     */
    private fun initAppAuthObjects() {
        configureAuthorizationServiceConfiguration()
        createAuthorizationState()
        createAuthService()
    }

    private val isAppAuthInitialized: Boolean
        get() = this::serviceConfiguration.isInitialized && this::authService.isInitialized

    private fun configureAuthorizationServiceConfiguration() {
        // logoutUrl becomes the end-session endpoint.
        serviceConfiguration = AuthorizationServiceConfiguration(
            // A provider without a registration endpoint leaves registerUrl null; Uri.parse(null)
            // would throw.
            Uri.parse(authorizeUrl), Uri.parse(tokenUrl), registerUrl?.let { Uri.parse(it) }, Uri.parse(logoutUrl)
        )
    }

    private fun createAuthorizationState() {
        // Restores the state saved by an earlier run; with nothing saved, a new empty state is
        // built from the configuration.
        val jsonStr = sharedPreferences.getString(className + AUTH_STATE_JSON, "")
        val state: AuthState
        if (jsonStr.isNullOrEmpty()) {
            state = AuthState(serviceConfiguration)
        } else {
            state = AuthState.jsonDeserialize(jsonStr)
        }

        setAuthState(state)
    }

    private fun createAuthService() {
        // Only browsers supporting custom tabs are used for the login flow
        val appAuthConfig = AppAuthConfiguration.Builder()
            .setBrowserMatcher(
                BrowserAllowList(
                    VersionedBrowserMatcher.CHROME_CUSTOM_TAB,
                    VersionedBrowserMatcher.FIREFOX_CUSTOM_TAB,
                    VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB
                )
            ).setConnectionBuilder(ServerHosts.connectionBuilder).build()
        // Token requests use the connection builder from ServerHosts.
        this.authService = AuthorizationService(context, appAuthConfig)
    }

    private fun createAuthorizationRequest(): AuthorizationRequest {
        val authRequestBuilder =
            AuthorizationRequest.Builder(
                serviceConfiguration,
                clientId,
                ResponseTypeValues.CODE,
                Uri.parse(redirectUri)
            ).apply {
                setScope(scope)
                if (state.isNotEmpty()) {
                    setState(state)
                }

                if (language.isNotEmpty()) {
                    setUiLocales(language)
                }
            }
        return authRequestBuilder.build()
    }


    /**
     * Without a stored redirectIntent the request is dropped. With no matching browser the WebView
     * dialog is used, and if no listener can host it the flow ends as a program cancel, which
     * reaches the listener as onActivityNotFoundException.
     */
    private fun startRequest(authRequest: AuthorizationRequest) {
        redirectIntent?.let { redirect ->
            // Without a custom-tab browser AppAuth can't open the sign-in page: it opens in the
            // WebView dialog of the listener's screen instead.
            if (authService.browserDescriptor == null) {
                listener?.let { startWebViewRequest(it, authRequest) }
                    ?: oAuthCancelled(AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code)
                return
            }
            // The cancel intent is optional; the lambda is invoked at once for the redirect-only
            // variant.
            cancelIntent?.let { cancel ->
                authService.performAuthorizationRequest(
                    authRequest, redirect, cancel
                )
            } ?: {
                authService.performAuthorizationRequest(authRequest, redirect)
            }()
        }
    }

    /**
     * The redirect that the sign-in page asks for is taken from the WebView; closing the dialog
     * counts as a user cancel.
     */
    private fun startWebViewRequest(listener: OAuthListener, authRequest: AuthorizationRequest) {
        // Replaces any earlier WebView; the field is set only here.
        webView = WebView(listener.getBaseContexForWebView())
        val dialog = DialogFragmentController(listener.getFragmentManagerForWebView(), webView) {
            oAuthCancelled(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code)
        }
        webView.webViewClient = object : WebViewClient() {
            // The WebResourceRequest variant hands every URL on to this one.
            @Suppress("OVERRIDE_DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(authRequest.redirectUri.toString())) return false
                dialog.dismissDialog()
                val uri = Uri.parse(url)
                // A provider error is reported as a user cancel, and a state that differs from the
                // request's as STATE_MISMATCH.
                if (uri.getQueryParameter("error") != null) {
                    oAuthCancelled(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code)
                } else if (uri.getQueryParameter("state") != authRequest.state) {
                    oAuthCancelled(AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH.code)
                } else {
                    // Success joins the same path as a custom-tab redirect, with no exception.
                    updateAuthStateWithAuthResponse(AuthorizationResponse.Builder(authRequest).fromUri(uri).build(), null)
                }
                return true
            }
        }
        // The page starts loading before the dialog is shown.
        webView.loadUrl(authRequest.toUri().toString())
        dialog.showDialog()
    }

    /**
     * The Any? value is cast to the response type that isAuthorization names; a mismatched type
     * arrives as null.
     */
    private fun updateAuthState(
        isAuthorization: Boolean,
        authState: Any?,
        excep: AuthorizationException?
    ) {
        if (isAuthorization) {
            this.authState?.update(authState as? AuthorizationResponse, excep)
        } else {
            this.authState?.update(authState as? TokenResponse, excep)
        }

        // Persisted after every update so a restart resumes from the latest tokens.
        sharedPreferences.edit().putString(className + AUTH_STATE_JSON, this.authState?.jsonSerializeString())
            .apply()
    }

    /**
     * Records the authorization result first, then exchanges its code for tokens.
     */
    open fun updateAuthStateWithAuthResponse(
        authState: AuthorizationResponse?,
        excep: AuthorizationException?
    ) {
        updateAuthState(true, authState, excep)
        requestAccessToken(authState)
    }

    /**
     * A null response, or one without a code, returns without calling the completion, so loggedOut
     * and any pending callback stay as they were.
     */
    private fun requestAccessToken(authState: AuthorizationResponse?) {
        authState?.run {
            if (authorizationCode.isNullOrEmpty()) {
                Log.e(
                    TAG,
                    "AuthorizationCode is null or empty. Could not get refresh token."
                )
                return
            }

            val tokenRequest = createTokenExchangeRequest()

            // Both branches give the same secret; only the way it is sent differs.
            val clientAuth: ClientAuthentication = when (requestHeader) {
                RequestHeader.CLIENT_SECRET_BASIC -> {
                    ClientSecretBasic(clientSecret)
                }

                RequestHeader.CLIENT_SECRET_POST -> {
                    ClientSecretPost(clientSecret)
                }
            }

            // The result arrives in onAccessTokenReceived.
            authService.performTokenRequest(tokenRequest, clientAuth, this@CommonOAuth::onAccessTokenReceived)
        }
    }

    /**
     * Uses the refresh token held in authState; the result arrives in
     * onRefreshAccessTokenReceived.
     */
    private fun requestFreshAccessToken() {
        this.authState?.run {
            val tokenRefreshRequest = createTokenRefreshRequest()

            val clientAuth: ClientAuthentication = when (requestHeader) {
                RequestHeader.CLIENT_SECRET_BASIC -> {
                    // Qualified so the configured secret is used rather than any clientSecret
                    // member of the AuthState receiver.
                    ClientSecretBasic(this@CommonOAuth.clientSecret)
                }

                RequestHeader.CLIENT_SECRET_POST -> {
                    ClientSecretPost(this@CommonOAuth.clientSecret)
                }
            }

            authService.performTokenRequest(
                tokenRefreshRequest, clientAuth, this@CommonOAuth::onRefreshAccessTokenReceived
            )
        }
    }

    /**
     * The completion is told before loggedOut changes, so it runs before LiveData observers see
     * the new value.
     */
    open fun onAccessTokenReceived(state: TokenResponse?, excep: AuthorizationException?) {
        if (state != null) {
            updateAuthState(false, state, excep)

            notifyCheckLogin(false)
            loggedOut = false
        } else {
            Log.e(TAG, "Error getting Token: " + excep?.localizedMessage + " Detailed Message: " + excep?.cause?.localizedMessage)

            notifyCheckLogin(true)
            loggedOut = true
        }
    }

    private fun onRefreshAccessTokenReceived(state: TokenResponse?, excep: AuthorizationException?) {
        if (state != null) {
            updateAuthState(false, state, excep)

            // The username comes from an "athlete" JSON value in the token response, e.g.
            // {"username":"rider"} gives "rider".
            if (state.additionalParameters.isNotEmpty() && state.additionalParameters.containsKey(ATHLETE)) {
                val athlete = JSONObject(state.additionalParameters[ATHLETE] ?: "")
                username = athlete.optString(USERNAME, "")
            }

            notifyCheckLogin(false)
            loggedOut = false
        } else {
            // The refresh failed, so start over with an empty auth state
            Log.e(TAG, "Error onRefreshAccessTokenReceived()")
            // With an empty state, checkUserLogin either reports logged out or, when
            // showLoginIfRequired is set, starts a new sign-in.
            setAuthState(AuthState(serviceConfiguration))
            checkUserLogin()
        }
    }

    /**
     * When checkAccessToken returns true it delivers the result itself, at once or after a
     * refresh.
     */
    internal fun checkUserLogin() {
        if (!checkAccessToken()) {
            if (!showLoginIfRequired) {
                notifyCheckLogin(true)
                loggedOut = true
            } else {
                doAuthCall()
            }
        }
    }

    /**
     * True means the stored state is authorized and the result is handled, even when it only
     * arrives later from a refresh; false when there is no state or it holds no authorization.
     */
    protected open fun checkAccessToken(): Boolean {
        authState?.run {
            if (isAuthorized) {
                if (needsTokenRefresh) {
                    requestFreshAccessToken()
                } else {
                    notifyCheckLogin(false)
                    loggedOut = false
                }

                return true
            }
        }

        return false
    }

    /**
     * Cleared after the call so later token events don't reach the same callback again.
     */
    protected fun notifyCheckLogin(loggedOut: Boolean) {
        checkLoginCompletion?.invoke(loggedOut)
        checkLoginCompletion = null
    }

    /**
     * Every code marks the user logged out, but the listener hears only of user and program
     * cancels; a state mismatch reaches it through neither callback.
     */
    fun oAuthCancelled(code: Int) {
        notifyCheckLogin(true)
        loggedOut = true

        when (code) {
            AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code -> {
                listener?.oAuthCancelled()
            }

            AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code -> {
                listener?.onActivityNotFoundException()
            }
        }
    }

    /**
     * Needed only for the WebView fallback in startRequest.
     */
    internal var listener: OAuthListener? = null
    /**
     * Reading it before startWebViewRequest has run throws.
     */
    lateinit var webView: WebView

    /**
     * Lets a screen host the sign-in dialog and learn when the flow was cancelled.
     */
    interface OAuthListener {
        // Functions, as the screens implement them (override fun getFragmentManagerForWebView()).
        fun getFragmentManagerForWebView(): FragmentManager

        fun getBaseContexForWebView(): Context

        fun oAuthCancelled()

        fun onActivityNotFoundException()
    }

    /**
     * Only one listener is held; adding another replaces it.
     */
    fun addOAuthListener(listener: OAuthListener) {
        this.listener = listener
    }

    fun removeOAuthListener() {
        this.listener = null
    }

    // Prefix of all preference keys stored for this provider
    protected var className: String? = null

    /**
     * USERNAME is both a preference key and the field read from the athlete JSON, and ATHLETE
     * names the token-response parameter that holds it.
     */
    companion object {
        const val TAG = "CommonOAuth"

        const val USERNAME = "username"
        const val ATHLETE = "athlete"
        const val ID = "id"

        private const val MOBILE_DATA = "mobile_data"
        private const val LAST_UPLOAD_TIMESTAMP = "last_upload_timestamp"
        private const val AUTO_SYNC_ENABLED_TIMESTAMP = "auto_sync_enabled_timestamp"
        private const val AUTH_STATE_JSON = "stateJson"

        private const val PREFERENCES = "OAuthPreferences"
    }
}
