/*
 * Picks the UI locale from the device's system locale and falls back to English when its language
 * is not one of eight supported codes. It then wraps a context in a configuration that uses that
 * locale. Creating the helper registers lifecycle callbacks on the application, and these keep a
 * list of the activities that were created and are not yet destroyed.
 */
package com.mirizo.ebikeapp.backend

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle

import com.mirizo.core.type.Language

import java.util.Locale

class LocaleHelper(application: Application) {

    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed; only the callbacks
     * below change the list.
     */
    private var activityStack: MutableList<Activity> = mutableListOf()

    private fun isSupportedLanguage(language: String): Boolean {
        // Only the language part of a locale is compared, so region and script are ignored and any
        // region of a listed language is kept unchanged.
        return listOf(Language.ENGLISH.matchCode, Language.GERMAN.matchCode, Language.FRENCH.matchCode,
                Language.ITALIAN.matchCode, Language.SPANISH.matchCode, Language.DUTCH.matchCode,
                Language.POLISH.matchCode, Language.CZECH.matchCode)
                .contains(language)
    }

    private fun getLocale(): Locale {
        val systemLocale = getSystemLocale()
        val language = systemLocale.language

        return if (!isSupportedLanguage(language)) {
            Locale(Language.ENGLISH.matchCode)
        } else {
            systemLocale
        }
    }

    /**
     * Returns a new context instead of changing the given one, and also sets the JVM default
     * Locale as a side effect; callers must use the returned context to get resources in the
     * chosen language.
     */
    fun setLocale(context: Context): Context {
        return updateResources(context)
    }

    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStack.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStack.remove(activity)

        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    /**
     * Resources.getSystem() reflects the device-wide configuration, so a locale applied to the
     * app's contexts does not feed back into the choice; API 24 and later take the first entry of
     * the locale list.
     */
    private fun getSystemLocale(): Locale {
        val locale: Locale

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            locale = Resources.getSystem().configuration.locale
        }
        return locale
    }

    private fun updateResources(context: Context): Context {
        val systemLocale = getLocale()
        Locale.setDefault(systemLocale)

        val resources = context.resources
        // The current configuration is copied so that only the locale changes and the context's
        // own configuration object stays untouched.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(systemLocale)
        return context.createConfigurationContext(configuration)
    }

    init {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
}
