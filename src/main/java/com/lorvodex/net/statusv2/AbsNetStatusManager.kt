/*
 * Answers network-status queries (type, subtype, IP stack, connectivity, VPN) by choosing between
 * a cached NetworkInfo snapshot and BackUpNetStatusManager. Each query hands two lambdas to
 * obtainValueBySecure. The snapshot lambda is tried only when invokeBlock() is true and the device
 * runs Android O or later; otherwise, or when it yields null, the backup answers. Which snapshot
 * is read depends on onRefresh, and listeners registered here go into the inherited listeners
 * collection.
 */
package com.lorvodex.net.statusv2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.lorvodex.net.statusv2.entities.NetSignalStrength
import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.enumeration.IPStack
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.statusv2.facade.INetStatus
import com.lorvodex.net.statusv2.facade.INetStatusObserver
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.net.utils.ConcurrentUtil

abstract class AbsNetStatusManager : INetStatus(), INetStatusObserver, NetStatusHttpObserver {

    /**
     * Every fallback lambda, and getSignalLevel, delegates to this object.
     */
    internal val backUp: BackUpNetStatusManager by lazy {
        BackUpNetStatusManager
    }

    /**
     * 满足条件时优先取[block]的值，为空时再取[function]的值
     */
    private fun <T> obtainValueBySecure(function: () -> T, block: (() -> T?)?): T? {
        // If block is null or returns null, control falls through to function. For example,
        // isConnected() on API 30 with invokeBlock() true but a null snapshot returns
        // backUp.isConnected().
        if (invokeBlock() && isUponAndroidO()) {
            block?.invoke()?.let {
                return it
            }
            return function.invoke()
        }
        return function.invoke()
    }

    /**
     * 判断是否是Android O之后
     */
    @SuppressLint("AnnotateVersionCheck")
    fun isUponAndroidO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * 为false时使用默认网络状态，为true时使用最近一次的网络状态
     */
    @Volatile
    var onRefresh = false


    /**
     * 网络状态的默认值
     */
    var defaultNetworkInfo: NetworkInfo? = null

    open fun init(context: Context) {

    }

    /**
     * 初始化默认网络参数
     */
    open fun initDefaultNetStatus() {

    }

    /**
     * Returns false here, so the base class always answers from backUp. A subclass must override
     * this to enable the snapshot path.
     */
    open fun invokeBlock() = false

    @Volatile
    var lastNetworkInfo: NetworkInfo? = null
        get() {
            // While onRefresh is false, the stored field is ignored even if it has been assigned,
            // and readers get defaultNetworkInfo instead. initDefaultNetStatus() is empty here, so
            // this returns null unless a subclass fills defaultNetworkInfo.
            return if (!onRefresh) {
                if (defaultNetworkInfo == null) {
                    initDefaultNetStatus()
                }
                defaultNetworkInfo
            } else {
                field
            }
        }

    //ipStack协议类型

    override fun getIPStack(): IPStack? = obtainValueBySecure({
        backUp.getIPStack()
    }, {
        lastNetworkInfo?.ipStack?.let {
            IPStack.toIPStack(it)
        }
    })


    //NetSubType网络子类型
    override fun getNetSubType(): NetSubType? = obtainValueBySecure({
        backUp.getNetSubType()
    }, {
        lastNetworkInfo?.netSubType?.let {
            NetSubType.toNetSubType(it)
        }
    })


    //NetType网络类型

    /**
     * 获取当前手机有效的网络类型
     *
     * @return NetType对象
     */

    override fun getNetType(): NetType? = obtainValueBySecure({
        backUp.getNetType()
    }, {
        lastNetworkInfo?.netType?.let {
            NetType.toNetType(it)
        }
    })


    /**
     * Signal level has no snapshot path and always comes from backUp, whatever invokeBlock()
     * returns.
     */
    override fun getSignalLevel(): NetSignalStrength? {
        return backUp.getSignalLevel()
    }

    //2G
    override fun is2G(): Boolean? = obtainValueBySecure({
        backUp.is2G()
    }, {
        lastNetworkInfo?.netSubType?.let {
            // If toNetSubType returns null for the stored value, the lambda yields null and the
            // answer comes from backUp rather than being false.
            NetSubType.toNetSubType(it)?.let { type ->
                type == NetSubType._2G
            }
        }
    })

    //3G
    override fun is3G(): Boolean? = obtainValueBySecure({
        backUp.is3G()
    }, {
        lastNetworkInfo?.netSubType?.let {
            NetSubType.toNetSubType(it)?.let { type ->
                type == NetSubType._3G
            }
        }
    })

    // 4G
    override fun is4G(): Boolean? = obtainValueBySecure({
        backUp.is4G()
    }, {
        lastNetworkInfo?.netSubType?.let {
            NetSubType.toNetSubType(it)?.let { type ->
                type == NetSubType._4G
            }
        }
    })

    // 5G
    override fun is5G(): Boolean? = obtainValueBySecure({
        backUp.is5G()
    }, {
        lastNetworkInfo?.netSubType?.let {
            NetSubType.toNetSubType(it)?.let { type ->
                type == NetSubType._5G
            }
        }
    })

    //网络是否可用
    override fun isConnected(): Boolean? = obtainValueBySecure({
        backUp.isConnected()
    }, {
        lastNetworkInfo?.isConnected
    })

    //IPV4 和 IPV6 双栈协议
    override fun isIPv4AndIPv6Stack(): Boolean? = obtainValueBySecure({
        backUp.isIPv4AndIPv6Stack()
    }, {
        lastNetworkInfo?.ipStack?.let {
            // Only IPStack.Dual yields true. An IPv4 or IPv6 snapshot gives false, which is
            // returned directly without asking backUp.
            IPStack.toIPStack(it)?.let { stack ->
                stack == IPStack.Dual
            }
        }
    })

    //是否为移动数据网络
    override fun isMobile(): Boolean? = obtainValueBySecure({
        backUp.isMobile()
    }, {
        lastNetworkInfo?.netType?.let {
            NetType.toNetType(it)?.let { type ->
                type == NetType.TYPE_MOBILE
            }
        }
    })


    /**
     * 是否是IPV4协议
     */
    override fun isOnlyIPv4Stack(): Boolean? = obtainValueBySecure({
        // A Dual snapshot makes this false, not true, because the stack must equal IPv4 exactly.
        backUp.isOnlyIPv4Stack()
    }, {
        lastNetworkInfo?.ipStack?.let {
            IPStack.toIPStack(it)?.let { stack ->
                stack == IPStack.IPv4
            }
        }
    })

    /**
     * 是否是IPV6协议
     *
     */
    override fun isOnlyIPv6Stack(): Boolean? = obtainValueBySecure({
        backUp.isOnlyIPv6Stack()
    }, {
        lastNetworkInfo?.ipStack?.let {
            IPStack.toIPStack(it)?.let { stack ->
                stack == IPStack.IPv6
            }
        }
    })

    /**
     * 是否是无线网络
     */
    override fun isWiFi(): Boolean? = obtainValueBySecure({
        backUp.isWiFi()
    }, {
        lastNetworkInfo?.netType?.let {
            NetType.toNetType(it)?.let { type ->
                type == NetType.TYPE_WIFI
            }
        }
    })

    //是否开启了VPN
    override fun isWithVPN(): Boolean? = obtainValueBySecure({
        backUp.isWithVPN()
    }, {
        lastNetworkInfo?.isWithVPN
    })

    override fun registerListener(listener: NetworkInfoChangeListener) {
        listeners.add(listener)
    }

    override fun registerStickyListener(listener: NetworkInfoChangeListener) {
        // The listener is added before the replay, so it also receives later changes.
        listeners.add(listener)
        // Reads through the getter, so with onRefresh false the default snapshot is replayed. If
        // the getter returns null, no replay happens.
        lastNetworkInfo?.let {
            // The replay runs through ConcurrentUtil.execute with null as the previous info. It
            // passes a deepCopy rather than the cached instance itself.
            ConcurrentUtil.execute {
                listener.onNetworkInfoChange(
                    null, it.deepCopy()
                )
            }
        }
    }

    override fun unRegisterListener(listener: NetworkInfoChangeListener) {
        // A listener that was never registered is passed straight to remove on the inherited
        // collection, with no check here first.
        listeners.remove(listener)
    }

}
