/*
 * Reports the device's network type, either by asking NetStatusManager when
 * GlobalNetStateConfig.useNetStatusV2API is set, or from a cached value that the first getNetType
 * call fills from ConnectivityManager before registering a receiver for connectivity-change
 * broadcasts. Each sync passes the previous and current NetworkInfo to every registered observer.
 */
package com.lorvodex.skynet.utils

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.xhs.log.XHSLog
import androidx.annotation.Keep

@Keep
object NetStateHolder {

    enum class NetType{
        Unknown,
        CellNetwork,
        WiFi
    }

    /**
     * Volatile so the unlocked first check in getNetType sees a true written by another thread;
     * the locked second check keeps two threads from both syncing and registering.
     */
    @Volatile
    private var inited = false

    private var netType=  NetType.Unknown
    private var networkInfo: NetworkInfo? = null

    private val netTypeChangeObservers = ArrayList<Function2<NetworkInfo?, NetworkInfo?, Unit>?>()

    private fun registerReceiver(context: Context){
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // A registration failure is only logged, leaving the cached type at the value from the
            // first sync.
            context.applicationContext.registerReceiver(NetStateReceiver(), intentFilter)
        }catch (e: Exception){
            XHSLog.e("NetStateHolder",e)
        }
    }

    /**
     * 注册监听器
     * @param observer Function2<[NetworkInfo, NetworkInfo]
     */
    fun registerNetTypeChangedObserver(observer: Function2<NetworkInfo?, NetworkInfo?, Unit>){
        synchronized(NetStateHolder::class) {
            netTypeChangeObservers.add(observer)
        }
    }

    fun unRegisterNetTypeChangedObserver(observer: Function2<NetworkInfo?, NetworkInfo?, Unit>){
        synchronized(NetStateHolder::class) {
            netTypeChangeObservers.remove(observer)
        }
    }

    /**
     * 同步网络状态
     */
    internal fun sync(context: Context){
        val oldValue = networkInfo
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // networkInfo changes only when the active network is connected or connecting; otherwise
        // netType becomes Unknown while networkInfo keeps the last connected value.
        netType = try {
            manager.activeNetworkInfo?.let {
                return@let if (it.isConnectedOrConnecting) {
                    networkInfo = it
                    when (it.type) {
                        ConnectivityManager.TYPE_MOBILE -> NetType.CellNetwork
                        ConnectivityManager.TYPE_WIFI -> NetType.WiFi
                        else -> NetType.Unknown
                    }
                } else {
                    NetType.Unknown
                }
            } ?: NetType.Unknown
        }catch (e: Exception){
            NetType.Unknown
        }
        // Observers are copied under the lock and invoked outside it, so a callback can register
        // or unregister without touching the list being iterated; they run on every sync, even
        // when nothing changed.
        val temp = ArrayList<Function2<NetworkInfo?, NetworkInfo?, Unit>?>()
        synchronized(NetStateHolder::class) {
            temp.addAll(netTypeChangeObservers)
        }
        temp.forEach {
            it?.invoke(oldValue, networkInfo)
        }
    }

    private fun toNetType(type: com.lorvodex.net.statusv2.enumeration.NetType?):NetType{
        return if(type==com.lorvodex.net.statusv2.enumeration.NetType.TYPE_MOBILE){
            NetType.CellNetwork
        }else if(type==com.lorvodex.net.statusv2.enumeration.NetType.TYPE_WIFI){
            NetType.WiFi
        }else{
            NetType.Unknown
        }
    }

    fun getNetType(context: Context):NetType{
        return if(GlobalNetStateConfig.useNetStatusV2API){
            toNetType(NetStatusManager.getNetType())
        }else{
            if(!inited){
                synchronized(NetStateHolder::class) {
                    if(!inited){
                        sync(context)
                        registerReceiver(context)
                        inited =true
                    }
                }
            }
            netType
        }
    }
    fun getNetSubType(context: Context):String{
        return if(GlobalNetStateConfig.useNetStatusV2API){
            // toString on a null receiver gives the text "null", so both branches return "null"
            // rather than null when no subtype is known.
            NetStatusManager.getNetSubType()?.alias.toString()
        }else{
            // Called only so the first sync and receiver registration happen before networkInfo is
            // read.
            getNetType(context)
            networkInfo?.subtypeName.toString()
        }
    }
}
