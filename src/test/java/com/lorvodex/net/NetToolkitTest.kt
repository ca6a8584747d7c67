package com.lorvodex.net

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.net.nqev2.NQEJuryParamConfig
import com.lorvodex.net.nqev2.jury.HTTPRttJury
import com.lorvodex.net.nqev2.jury.ThroughputJury
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.utils.XYUtilsCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The network toolkit's status and quality parts as the app's start wires them.
 */
@RunWith(RobolectricTestRunner::class)
class NetToolkitTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        XYUtilsCenter.init(app)
    }

    /** The status facade reads the platform: a validated Wi-Fi network with internet reports connected and TYPE_WIFI. */
    @Test
    fun netStatus_readsActiveWifiNetwork() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // connected = INTERNET and VALIDATED (NewAPINetStatusManager.initNetworkInfoWithNetId)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        NetStatusManager.initSync(app)
        assertEquals(true, NetStatusManager.isConnected())
        assertEquals(NetType.TYPE_WIFI, NetStatusManager.getNetType())
    }

    /** RTT bands of the default NQE config: 0 ms scores 100, 50 ms scores 90, 10 s scores 0..60. */
    @Test
    fun nqeJury_scoresRttByConfiguredBands() {
        NQEJuryParamConfig.initConfig()
        val jury = HTTPRttJury()
        assertEquals(100.0, jury.mark(0L), 0.01)
        assertEquals(90.0, jury.mark(50L), 0.01)
        assertTrue(jury.mark(5000L) < 60.0)
        // throughput at or above the configured max (1570 B/ms) scores 100
        assertEquals(100.0, ThroughputJury().mark(2000L), 0.01)
    }
}
