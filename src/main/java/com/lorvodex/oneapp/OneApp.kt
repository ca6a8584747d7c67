/*
 * Keeps the account's data-location zone for the whole process and tells registered listeners when
 * it changes. init must run first: it stores the UserService that the country getters need and
 * seeds the zone from it. Listeners are called in HIGH, MEDIUM, LOW order under one lock until one
 * returns false, and then the finished action learns whether all of them succeeded. Zone changes
 * made before notifyFirstScreenShown are held back and delivered then as a single notification.
 */
package com.lorvodex.oneapp

import android.util.Log
import com.lorvodex.utils.XYUtilsCenter

object OneApp {

    const val TAG = "OneApp"
    const val CN = "CN"
    const val SG = "SG"
    const val US = "US"
    const val AE = "AE"
    const val EU = "EU"
    const val TW = "TW"
    const val MO = "MO"
    const val HK = "HK"
    const val KEY_ACCOUNT_GEOGRAPHIC_ZONE = "key_account_geographic_zone"
    const val KEY_ACCOUNT_HOLDER_COUNTRY = "key_account_holder_country"

    private var userService: UserService? = null
    const val GMT_8 = "GMT+08:00"

    /**
     * Starts as CN until init or setAccountGeographicZone replaces it; volatile so getters on
     * other threads see the latest value without taking the lock.
     */
    @Volatile
    private var account_geographic_zone = CN

    /**
     * Records a change made before the first screen so notifyFirstScreenShown can deliver it.
     */
    @Volatile
    private var mHasAccountChanged = false
    @Volatile
    private var mHasFirstScreenShown: Boolean = false

    private val lock = Any()
    /**
     * Guarded by lock. Wrappers compare by listener alone, so each listener is held at most once
     * whatever its priority.
     */
    private val accountChangedListeners: MutableList<ListenerWrapper> = ArrayList()

    // 添加账号变化监听器
    fun addAccountChangedListener(listener: OnAccountChangedListener) {
        addAccountChangedListenerInternal(listener, ListenerPriority.LOW)
    }
    /**
     * Country getters call this first, so they throw before init rather than return null.
     */
    private fun checkInited() {
        if (userService == null) {
            throw IllegalStateException("OneApp is not initialized")
        }
    }

    fun init(userService: UserService) {
        Log.i(TAG, "OneApp.init")

        this.userService = userService
        val geographicZone = userService.getGeographicZone()
        // An empty zone from the service keeps the current one.
        if (geographicZone.isNotEmpty()) {
            account_geographic_zone = geographicZone
        }
    }

    fun addAccountChangedListener(listener: OnAccountChangedListener, priority: ListenerPriority) {
        // In non-debug builds a HIGH request is added like any other.
        if (priority == ListenerPriority.HIGH && XYUtilsCenter.isDebugApp) {
            throw IllegalStateException("HIGH priority is reserved for network library")
        }
        addAccountChangedListenerInternal(listener, priority)
    }

    private fun addAccountChangedListenerInternal(listener: OnAccountChangedListener, priority: ListenerPriority) {
        val wrapper = ListenerWrapper(listener, priority)
        synchronized(lock) {
            // Re-adding a listener with a different priority keeps the first entry and its
            // priority.
            if (!accountChangedListeners.contains(wrapper)) {
                accountChangedListeners.add(wrapper)
            }
        }
    }

    fun notifyFirstScreenShown() {
        val pending = synchronized(lock) {
            mHasFirstScreenShown = true
            val changed = mHasAccountChanged
            mHasAccountChanged = false
            changed
        }
        // Sends at most one deferred notification, however many zone changes came before. The flag
        // is cleared as it is read.
        if (pending) {
            notifyAccountChanged()
        }
    }

    // 移除账号变化监听器
    fun removeAccountChangedListener(listener: OnAccountChangedListener) {
        synchronized(lock) {
            accountChangedListeners.removeAll { it.listener == listener }
        }
    }

    // 通知账号变化
    private fun notifyAccountChanged() {
        // Read once so every listener in this round gets the same value.
        val overseaDataLocation = isOverseaDataLocation
        var allSuccess = true
        synchronized(lock) {
            // Sorting by priority ordinal puts HIGH first; the loop walks a copy, so a listener
            // that removes itself inside onChanged, on this thread under the reentrant lock, does
            // not disturb the iteration.
            if (accountChangedListeners.size > 1) {
                accountChangedListeners.sort()
            }
            for (wrapper in accountChangedListeners.toList()) {
                Log.i(TAG, "notifyAccountChanged: " + wrapper.listener.javaClass.kotlin.simpleName + ", Priority: " + wrapper.priority)
                // 一旦有监听器返回 false，后续监听器不再被通知
                if (allSuccess) {
                    allSuccess = wrapper.listener.onChanged(overseaDataLocation)
                }
            }
        }
        // Called outside the lock, with false if any listener returned false.
        accountChangeFinishedAction(allSuccess)
    }

    // 获取当前账号的归属国家
    val accountHolderCountry: String?
        get() {
            checkInited()
            return userService?.getHolderCountry()
        }

    val accountForeignCountry: String?
        get() {
        checkInited()
            return userService?.getForeignerCountry()
        }

    // 获取当前账户地理区域
    fun getAccountGeographicZone(): String {
        return account_geographic_zone
    }

    // 设置当前账户地理区域
    fun setAccountGeographicZone(accountGeographicZone: String) {
        // Setting the current zone again sends nothing.
        if (account_geographic_zone == accountGeographicZone) {
            return
        }
        account_geographic_zone = accountGeographicZone
        // Before the first screen the change is only flagged; after it, listeners run at once on
        // the caller's thread.
        val notifyNow = synchronized(lock) {
            if (!mHasFirstScreenShown) {
                mHasAccountChanged = true
            }
            mHasFirstScreenShown
        }
        if (notifyNow) {
            notifyAccountChanged()
        }
    }

    // 是否为中国数据位置
    val isCNDataLocation: Boolean
        get() = account_geographic_zone == CN

    // 是否为新加坡数据位置
    val isSGDataLocation: Boolean
        get() = account_geographic_zone == SG

    // 是否为阿联酋数据位置
    val isAEDataLocation: Boolean
        get() = account_geographic_zone == AE

    // 是否为海外数据位置
    val isOverseaDataLocation: Boolean
        get() = account_geographic_zone != CN

    /**
     * 国内地区名称集合
     */
    private val domesticNameSet: MutableSet<String> = mutableSetOf(CN)

    fun addDomesticRegionName(regionName: String) {
        domesticNameSet.add(regionName)
    }

    // 是否为海外用户
    val isOverseaUser: Boolean
        get() {
            // An empty country counts as domestic; null is not in domesticNameSet, so it counts as
            // oversea.
            val holderCountry = accountHolderCountry
            if (holderCountry == "") {
                return false
            }
            return !domesticNameSet.contains(holderCountry)
        }

    // 是否为海外用户且海外数据位置
    val isOverseaUserAndOverseaDataLocation: Boolean
        get() = isOverseaUser && dataLocationNameSet.contains(account_geographic_zone)

    /**
     * Starts with SG only, so with zone AE isOverseaUserAndOverseaDataLocation stays false until
     * addDataLocationName(AE) is called.
     */
    private val dataLocationNameSet: MutableSet<String> = mutableSetOf(SG)

    fun addDataLocationName(locationName: String) {
        dataLocationNameSet.add(locationName)
    }

    fun isMatchUserDataLocation(region: String, ignoreCase: Boolean): Boolean {
        // For example, zone SG matches "sg" only when ignoreCase is true.
        return account_geographic_zone.equals(region, ignoreCase)
    }

    /**
     * 接口定义
     */
    interface UserService {
        /**
         * 获取当前账号的地理区域
         */
        fun getGeographicZone(): String

        /**
         * 获取当前账号的归属国家
         */
        fun getHolderCountry(): String?

        /**
         * 获取当前账号的外国国家
         */
        fun getForeignerCountry(): String?
    }


    interface OnAccountChangedListener {
        /**
         * Returning false stops the remaining listeners of that round and makes the finished
         * action receive false.
         */
        fun onChanged(isOverseaDataLocation: Boolean): Boolean
    }

    // 账号变化完成后的回调函数
    private var accountChangeFinishedAction: (Boolean) -> Unit = {}

    /**
     * Keeps a single action; a later call replaces the earlier one, and the default does nothing.
     */
    fun setAccountChangeFinishedAction(action: (Boolean) -> Unit) {
        accountChangeFinishedAction = action
    }

    enum class ListenerPriority {
        HIGH, MEDIUM, LOW
    }

    data class ListenerWrapper(val listener: OnAccountChangedListener,
                               val priority: ListenerPriority): Comparable<ListenerWrapper> {
        /**
         * Equality and hash use the listener only, unlike the generated data-class versions.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListenerWrapper) return false
            return listener == other.listener
        }

        override fun hashCode(): Int = listener.hashCode()

        /**
         * Ordinal difference: HIGH (0) against LOW (2) gives -2, so HIGH sorts first.
         */
        override fun compareTo(other: ListenerWrapper): Int = priority.ordinal - other.priority.ordinal
    }

    fun setAccountChangedListenerForNetworkLib(listener: OnAccountChangedListener) {
        synchronized(lock) {
            // Only debug builds reject a second HIGH listener; otherwise it is added, unless that
            // listener is already registered.
            if (accountChangedListeners.any { it.priority == ListenerPriority.HIGH } && XYUtilsCenter.isDebugApp) {
                throw IllegalStateException("HIGH priority listener (network) has been set")
            }
        }
        addAccountChangedListenerInternal(listener, ListenerPriority.HIGH)
    }
}
