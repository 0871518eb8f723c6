/*
 * Gives Robolectric's device a fixed Android id and, when online is true, a connected Wi-Fi
 * network as the active one; when it is false the active network is null.
 */
package com.prilador.cgrtovehicleownerdetails

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** What a phone has and Robolectric's doesn't: a device id and, when online, a connected network. */
object Device {
    fun set(online: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        // HelperTest expects this exact id as the did field of the install report.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(if (online) network else null)
    }
}
