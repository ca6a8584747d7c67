/*
 * Declares the player's experiment switches and tuning values, each with a built-in default, so an
 * implementer overrides only the ones it needs. Nearly every Boolean defaults to false and most
 * Int switches default to 0, while a few return concrete defaults such as buffer sizes, player
 * counts, millisecond-style thresholds and comma-separated value lists. The interface holds no
 * state, so every default is a constant and repeated calls give the same result unless an
 * implementer overrides them.
 */
package com.lorvodex.redplayer.base


interface IPlayerAbTest {

    fun useHttpHeader(): Boolean {
        return false
    }

    fun playerAutoStartLambda(): Int {
        return 0
    }

    fun usePreloadConfig(): Boolean {
        return false
    }

    /**
     * Send and receive buffer sizes share the default 292000, and overriding one leaves the other
     * unchanged.
     */
    fun getSendBufferSize(): Int {
        return 292000
    }

    fun getRecvBufferSize(): Int {
        return 292000
    }

    /**
     * Defaults to 2, the same value as getNumToTrimedTo and one below getMaxPlayingPlayerNum.
     */
    fun getCoreSparePlayerNum(): Int {
        return 2
    }

    fun getPlayerAddrInfoOptIpv6(): Int {
        return 0
    }

    fun useOpenDecoder(): Int {
        return 0
    }

    fun controlPreloadCount(): Boolean {
        return false
    }

    /**
     * Defaults to 3, while getNumToTrimedTo defaults to 2, so the two defaults differ by one.
     */
    fun getMaxPlayingPlayerNum(): Int {
        return 3
    }

    fun getNumToTrimedTo(): Int {
        return 2
    }

    fun useShareDns(): Int {
        return 0
    }

    fun useNewFocusManager(): Int {
        return 0
    }

    fun getMobiePreloadCount(): Int {
        return 0
    }

    fun isInExpAndConfigAndSoLoaded(): Boolean {
        return false
    }

    fun videoAutoRate(): Boolean {
        return false
    }

    fun videoAutoRateForceLowRate(): Boolean {
        return false
    }

    /**
     * Returns 1.0f rather than 0, unlike most numeric switches in this interface.
     */
    fun videoAutoRateCompareCoefficient(): Float {
        return 1.0f
    }

    fun videoNegativeType(): Int {
        return 0
    }

    fun videoNegativeFirstScreenTime(): Int {
        return 0
    }

    fun getPreCacheDuration(): Int {
        return 0
    }

    fun getPreCacheSize(): Int {
        return 0
    }

    fun getMobiePreCacheDuration(): Int {
        return 0
    }

    fun getMobiePreCacheSize(): Int {
        return 0
    }

    fun cacheMobiePriority(): Int {
        return 0
    }

    fun cachePriority(): Int {
        return 0
    }

    fun cacheItemForShowPercent(): Int {
        return 0
    }
    fun cacheMobieItemForShowPercent(): Int {
        return 0
    }

    fun getMobileCacheVideoTime():Int{
        return 0
    }

    fun getCacheVideoTime():Int{
        return 0
    }

    fun getMemoryCacheSizeKb(): Int {
        return 0
    }

    fun disableRenderWaitStart(): Boolean {
        return false
    }

    /**
     * One of the few Int getters with a non-zero default (30000).
     */
    fun getLoadVideoAfterCachedDuration(): Int {
        return 30000
    }

    fun setThreadPoolSizeUsePreload(): Int {
        return 0
    }

    fun reuseLibcurlUsePreload(): Int {
        return 0
    }

    fun getPlayerAddrInfoTimeOut(): Int {
        return 0
    }

    fun getHisiPath(): String {
        return ""
    }

    fun getDefaultCacheDir(): String {
        return ""
    }

    /**
     * Both parts of the pair default to zero; the first is an Int and the second a Long.
     */
    fun getLocalVideoParams(): Pair<Int, Long> {
        return Pair(0, 0L)
    }

    fun isBackgroundVideoPlay(): Boolean {
        return false
    }

    /**
     * Its default of -1 is the only negative default in this interface.
     */
    fun getPreLruAddrInfoTimeOut(): Int {
        return -1
    }

    fun isExploreVideoPreloadOnClick(): Int {
        return 0
    }

    fun preloadClose(): Int {
        return 0
    }

    fun getValuePreFirstFrame(): Int {
        return 0
    }

    fun getPreloadCount(): Int {
        return 0
    }

    fun preloadInSearchResult(): Int {
        return 0
    }

    fun preloadInProfile(): Int {
        return 0
    }

    fun videoPlayerPool(): Int {
        return 0
    }

    /**
     * Defaults to 40000, another of the few non-zero Int defaults.
     */
    fun getVideoShortDividingLine(): Int {
        return 40000
    }

    fun unicomKingPreLoad(): Boolean {
        return false
    }

    fun netInfoWifi(): Int {
        return 0
    }

    fun getCdnSpeedTestGap(): Int {
        return 10
    }

    fun createMediacodecByType(): Boolean {
        return false
    }

    fun isMobiePreloadExtended(): Boolean {
        return false
    }

    fun isPreloadExtended(): Boolean {
        return false
    }

    fun usePlayerInternalLoop(): Boolean {
        return false
    }

    fun useWzH265(): Int {
        return 0
    }

    fun isAdaptiveStreamingUrlSet(): Boolean {
        return false
    }

    /**
     * Defaults to 512 rather than 0.
     */
    fun videoFirstPreloadCapacity(): Int {
        return 512
    }

    fun syncDownload(): Int {
        return 0
    }

    fun configPlayerBuffer(): Boolean {
        return false
    }

    /**
     * Holds six ascending comma-separated values with no spaces. dynamicBufferString uses the same
     * format and the same values, plus 5000.
     */
    fun dynamicTimeString(): String {
        return "3000,7000,10000,15000,30000,60000"
    }

    /**
     * Its 5000 default appears in dynamicBufferString's list but not in dynamicTimeString's.
     */
    fun dynamicPreloadBuffer(): Int {
        return 5000
    }

    fun dynamicMaxBufferPercentage(): Int {
        return 100
    }

    fun dynamicBufferEnable(): Boolean {
        return false
    }

    fun dynamicBufferNetworkSpeedEnable(): Boolean {
        return false
    }

    fun dynamicBufferNetworkSpeedPercentile(): Int {
        return 0
    }

    fun autoSwitchReadStreamEofRetry(): Int {
        return 0
    }

    fun autoSwitchIPAfterConnectFail(): Int {
        return 0
    }

    /**
     * The first check pairs position 3000 with rate 0.3f. The second pairs the later position 8000
     * with the higher rate 0.5f.
     */
    fun getValueFirstCheckPosition(): Int {
        return 3000
    }

    fun getValueFirstCheckFpsRate(): Float {
        return 0.3f
    }

    fun getValueSecondCheckPosition(): Int {
        return 8000
    }

    fun getValueSecondCheckFpsRate(): Float {
        return 0.5f
    }

    fun mediaCodecReuse(): Int {
        return 0
    }

    fun mediaCodecReuseMaxNum(): Int {
        // Defaults to a count of 4, even though mediaCodecReuse defaults to 0.
        return 4
    }

    fun mediaCodecReusePreInitPool(): Int {
        return 0
    }

    fun enableDynamicAudioLatency(): Int {
        return 0
    }

    fun isPeakPreload(): Boolean {
        // 是否使用peak 预加载
        return false
    }

    fun netcacheNoKeepalive(): Int {
        return 0
    }

    fun netcacheRetry(): Int {
        // Defaults to 5, unlike the other netcache switches, which default to 0.
        return 5
    }

    fun netcacheAvio(): Int {
        return 0
    }

    fun netcachePreloadLRU(): Int {
        return 0
    }

    fun netcacheDnsTimeout(): Int {
        return 0
    }

    fun dynamicBufferString(): String {
        return "3000,5000,7000,10000,15000,30000,60000"
    }

    fun useDownGradeUrl(): Boolean {
        return false
    }

    fun useDownGradeUrlV2(): Boolean {
        return false
    }

    fun releaseSurfaceAfterSetSurface(): Int {
        return 0
    }

    fun usePreload(): Int {
        return 0
    }

    fun forceRenderFirstFrame(): Boolean {
        return false
    }

    fun useEasyCurl(): Int {
        return 0
    }

    fun netcacheIfDebugInfo(): Int {
        return 0
    }

    fun fixMediaItemIllegalArgumentException(): Int {
        return 0
    }

    fun netcacheReuseDownload(): Int {
        return 0
    }

    fun netcacheInfiniteRange(): Int {
        return 0
    }

    fun forceUseAspectLayout(): Int {
        return 0
    }

    fun fixStateBug():Boolean{
        return false
    }

    fun videoTrafficCostReport():Boolean{
        return false
    }

    fun trackVideoCacheCostInfoBugfix(): Boolean = false

    fun playerCoreLogCallbackLevel(): Int = 0

    fun trackVideoParamJson(): Boolean = false

    fun preReadDnsInPool(): Boolean = false

    fun enableBufferCheck(): Boolean = false

    fun addRenderViewAfterSetPlayer(): Int = 0

    fun memoryCacheOnlyFirst(): Int = 0

    /**
     * 1 * 1024 * 1024 evaluates to 1,048,576.
     */
    fun useCacheSize(): Int = 1 * 1024 * 1024

    fun useAspectRatioFrameLayout(): Boolean = false

    fun useAspectRatioFrameLayoutFactory(): Boolean = false

    fun useHomeFeedMonitor(): Boolean = false

    /**
     * Empty by default, so calling it has no effect unless an implementer overrides it.
     */
    fun initValues() {
    }

    /**
     * Unlike the other numeric getters here, this returns a Long.
     */
    fun hisiCoreExp(): Long = 0

    fun canPreCacheOptimize(): Boolean{
        return false
    }

    fun canMobiePreCacheOptimize(): Boolean{
        return false
    }

    fun initDecoderAsync(): Boolean = false

}
