package com.talrorel.core.impl.storage

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * SharedPreferences 与 Gson 的组合，供 LDPreferenceStore*Reader 与 observePreference 读取。
 */
class LDPreferenceStore(
    val prefs: SharedPreferences,
    val gson: Gson = Gson(),
)
