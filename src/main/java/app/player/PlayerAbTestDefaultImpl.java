/*
 * Supplies an IPlayerAbTest whose every answer comes from the interface's own default bodies,
 * reached through IPlayerAbTest.DefaultImpls. Each override is a one-line forward that passes this
 * instance along. Defaults that consult other members of the interface therefore come back through
 * these overrides and end up at the same defaults. The class keeps no fields, so results depend
 * only on what the defaults compute, and the calls here need no particular order. The one
 * exception is initValues, which does nothing rather than forwarding.
 */
package app.player;

import com.lorvodex.redplayer.base.IPlayerAbTest;

import kotlin.Pair;

/**
 * Declared final, and every override is final too. The values this object reports can only change
 * by editing the forwards here or the defaults they reach, and a caller wanting other values must
 * supply its own IPlayerAbTest rather than subclass this one.
 */
public final class PlayerAbTestDefaultImpl implements IPlayerAbTest {
    @Override
    public final int addRenderViewAfterSetPlayer() {
        // Passes this as the receiver. If a default body reads another interface member, it calls
        // that member on this object, which forwards again to DefaultImpls. The combined answer
        // then equals what the defaults alone would give, except where a default relies on
        // initValues.
        return IPlayerAbTest.DefaultImpls.addRenderViewAfterSetPlayer(this);
    }

    /**
     * The int result is returned untouched: nothing here clamps, validates or caches it. Any range
     * a caller expects must be enforced by the default or by the caller itself, and each call asks
     * the default again.
     */
    @Override
    public final int autoSwitchIPAfterConnectFail() {
        return IPlayerAbTest.DefaultImpls.autoSwitchIPAfterConnectFail(this);
    }

    @Override
    public final int autoSwitchReadStreamEofRetry() {
        return IPlayerAbTest.DefaultImpls.autoSwitchReadStreamEofRetry(this);
    }

    @Override
    public final int cacheItemForShowPercent() {
        return IPlayerAbTest.DefaultImpls.cacheItemForShowPercent(this);
    }

    /**
     * Forwards on its own rather than deriving from cacheItemForShowPercent. The two can differ
     * only as far as their defaults differ, and changing one forward here leaves the other
     * unchanged; the same holds for cacheMobiePriority beside cachePriority.
     */
    @Override
    public final int cacheMobieItemForShowPercent() {
        return IPlayerAbTest.DefaultImpls.cacheMobieItemForShowPercent(this);
    }

    @Override
    public final int cacheMobiePriority() {
        return IPlayerAbTest.DefaultImpls.cacheMobiePriority(this);
    }

    @Override
    public final int cachePriority() {
        return IPlayerAbTest.DefaultImpls.cachePriority(this);
    }

    @Override
    public final boolean canMobiePreCacheOptimize() {
        return IPlayerAbTest.DefaultImpls.canMobiePreCacheOptimize(this);
    }

    @Override
    public final boolean canPreCacheOptimize() {
        return IPlayerAbTest.DefaultImpls.canPreCacheOptimize(this);
    }

    /**
     * None of the boolean getters here combines flags. For example, canPreCacheOptimize and
     * configPlayerBuffer are read independently, so a caller that needs both conditions must query
     * each and join them itself.
     */
    @Override
    public final boolean configPlayerBuffer() {
        return IPlayerAbTest.DefaultImpls.configPlayerBuffer(this);
    }

    @Override
    public final boolean controlPreloadCount() {
        return IPlayerAbTest.DefaultImpls.controlPreloadCount(this);
    }

    @Override
    public final boolean createMediacodecByType() {
        return IPlayerAbTest.DefaultImpls.createMediacodecByType(this);
    }

    @Override
    public final boolean disableRenderWaitStart() {
        return IPlayerAbTest.DefaultImpls.disableRenderWaitStart(this);
    }

    @Override
    public final boolean dynamicBufferEnable() {
        return IPlayerAbTest.DefaultImpls.dynamicBufferEnable(this);
    }

    @Override
    public final boolean dynamicBufferNetworkSpeedEnable() {
        return IPlayerAbTest.DefaultImpls.dynamicBufferNetworkSpeedEnable(this);
    }

    @Override
    public final int dynamicBufferNetworkSpeedPercentile() {
        return IPlayerAbTest.DefaultImpls.dynamicBufferNetworkSpeedPercentile(this);
    }

    /**
     * The string is handed on exactly as the default returns it. Nothing here checks for null or
     * empty text, so any such result reaches the caller as is.
     */
    @Override
    public final String dynamicBufferString() {
        return IPlayerAbTest.DefaultImpls.dynamicBufferString(this);
    }

    @Override
    public final int dynamicMaxBufferPercentage() {
        return IPlayerAbTest.DefaultImpls.dynamicMaxBufferPercentage(this);
    }

    @Override
    public final int dynamicPreloadBuffer() {
        return IPlayerAbTest.DefaultImpls.dynamicPreloadBuffer(this);
    }

    /**
     * Shares nothing with dynamicBufferString beyond a similar name. No code here parses or checks
     * either string, so whatever format they carry is fixed by the defaults and by the code that
     * reads them.
     */
    @Override
    public final String dynamicTimeString() {
        return IPlayerAbTest.DefaultImpls.dynamicTimeString(this);
    }

    @Override
    public final boolean enableBufferCheck() {
        return IPlayerAbTest.DefaultImpls.enableBufferCheck(this);
    }

    @Override
    public final int enableDynamicAudioLatency() {
        return IPlayerAbTest.DefaultImpls.enableDynamicAudioLatency(this);
    }

    @Override
    public final int fixMediaItemIllegalArgumentException() {
        return IPlayerAbTest.DefaultImpls.fixMediaItemIllegalArgumentException(this);
    }

    @Override
    public final boolean fixStateBug() {
        return IPlayerAbTest.DefaultImpls.fixStateBug(this);
    }

    @Override
    public final boolean forceRenderFirstFrame() {
        return IPlayerAbTest.DefaultImpls.forceRenderFirstFrame(this);
    }

    @Override
    public final int forceUseAspectLayout() {
        return IPlayerAbTest.DefaultImpls.forceUseAspectLayout(this);
    }

    @Override
    public final int getCacheVideoTime() {
        return IPlayerAbTest.DefaultImpls.getCacheVideoTime(this);
    }

    @Override
    public final int getCdnSpeedTestGap() {
        return IPlayerAbTest.DefaultImpls.getCdnSpeedTestGap(this);
    }

    @Override
    public final int getCoreSparePlayerNum() {
        return IPlayerAbTest.DefaultImpls.getCoreSparePlayerNum(this);
    }

    /**
     * The path is passed on as given. This class neither creates the directory nor checks that it
     * exists or is writable, so callers must handle a missing directory themselves.
     */
    @Override
    public final String getDefaultCacheDir() {
        return IPlayerAbTest.DefaultImpls.getDefaultCacheDir(this);
    }

    @Override
    public final String getHisiPath() {
        return IPlayerAbTest.DefaultImpls.getHisiPath(this);
    }

    @Override
    public final int getLoadVideoAfterCachedDuration() {
        return IPlayerAbTest.DefaultImpls.getLoadVideoAfterCachedDuration(this);
    }

    /**
     * Returns a raw kotlin.Pair, so the element types are not stated here. A caller must cast
     * first and second to the types the default actually stores, and a wrong cast fails only when
     * the element is used.
     */
    @Override
    public final Pair getLocalVideoParams() {
        return IPlayerAbTest.DefaultImpls.getLocalVideoParams(this);
    }

    @Override
    public final int getMaxPlayingPlayerNum() {
        return IPlayerAbTest.DefaultImpls.getMaxPlayingPlayerNum(this);
    }

    @Override
    public final int getMemoryCacheSizeKb() {
        return IPlayerAbTest.DefaultImpls.getMemoryCacheSizeKb(this);
    }

    @Override
    public final int getMobiePreCacheDuration() {
        return IPlayerAbTest.DefaultImpls.getMobiePreCacheDuration(this);
    }

    @Override
    public final int getMobiePreCacheSize() {
        return IPlayerAbTest.DefaultImpls.getMobiePreCacheSize(this);
    }

    @Override
    public final int getMobiePreloadCount() {
        return IPlayerAbTest.DefaultImpls.getMobiePreloadCount(this);
    }

    @Override
    public final int getMobileCacheVideoTime() {
        return IPlayerAbTest.DefaultImpls.getMobileCacheVideoTime(this);
    }

    @Override
    public final int getNumToTrimedTo() {
        return IPlayerAbTest.DefaultImpls.getNumToTrimedTo(this);
    }

    @Override
    public final int getPlayerAddrInfoOptIpv6() {
        return IPlayerAbTest.DefaultImpls.getPlayerAddrInfoOptIpv6(this);
    }

    @Override
    public final int getPlayerAddrInfoTimeOut() {
        return IPlayerAbTest.DefaultImpls.getPlayerAddrInfoTimeOut(this);
    }

    @Override
    public final int getPreCacheDuration() {
        return IPlayerAbTest.DefaultImpls.getPreCacheDuration(this);
    }

    @Override
    public final int getPreCacheSize() {
        return IPlayerAbTest.DefaultImpls.getPreCacheSize(this);
    }

    @Override
    public final int getPreLruAddrInfoTimeOut() {
        return IPlayerAbTest.DefaultImpls.getPreLruAddrInfoTimeOut(this);
    }

    @Override
    public final int getPreloadCount() {
        return IPlayerAbTest.DefaultImpls.getPreloadCount(this);
    }

    @Override
    public final int getRecvBufferSize() {
        return IPlayerAbTest.DefaultImpls.getRecvBufferSize(this);
    }

    @Override
    public final int getSendBufferSize() {
        return IPlayerAbTest.DefaultImpls.getSendBufferSize(this);
    }

    /**
     * The float is returned without rounding or range checks, so fractional values from the
     * default survive intact. The same holds for getValueSecondCheckFpsRate.
     */
    @Override
    public final float getValueFirstCheckFpsRate() {
        return IPlayerAbTest.DefaultImpls.getValueFirstCheckFpsRate(this);
    }

    @Override
    public final int getValueFirstCheckPosition() {
        return IPlayerAbTest.DefaultImpls.getValueFirstCheckPosition(this);
    }

    @Override
    public final int getValuePreFirstFrame() {
        return IPlayerAbTest.DefaultImpls.getValuePreFirstFrame(this);
    }

    @Override
    public final float getValueSecondCheckFpsRate() {
        return IPlayerAbTest.DefaultImpls.getValueSecondCheckFpsRate(this);
    }

    /**
     * The first and second check positions, and their rates, come from separate defaults. Nothing
     * here makes the second position later than the first, so code relying on that order depends
     * on the defaults alone.
     */
    @Override
    public final int getValueSecondCheckPosition() {
        return IPlayerAbTest.DefaultImpls.getValueSecondCheckPosition(this);
    }

    @Override
    public final int getVideoShortDividingLine() {
        return IPlayerAbTest.DefaultImpls.getVideoShortDividingLine(this);
    }

    /**
     * Unlike most getters here, this one returns a long, so the full width of the default's value
     * reaches the caller without narrowing to int.
     */
    @Override
    public final long hisiCoreExp() {
        return IPlayerAbTest.DefaultImpls.hisiCoreExp(this);
    }

    @Override
    public final boolean initDecoderAsync() {
        return IPlayerAbTest.DefaultImpls.initDecoderAsync(this);
    }

    /**
     * Does nothing, and unlike every other member it does not forward. This class has no state to
     * set up, so calling it any number of times, or never, leaves every other answer equal to what
     * the defaults compute.
     */
    @Override
    public final void initValues() {
    }

    @Override
    public final boolean isAdaptiveStreamingUrlSet() {
        return IPlayerAbTest.DefaultImpls.isAdaptiveStreamingUrlSet(this);
    }

    @Override
    public final boolean isBackgroundVideoPlay() {
        return IPlayerAbTest.DefaultImpls.isBackgroundVideoPlay(this);
    }

    @Override
    public final int isExploreVideoPreloadOnClick() {
        return IPlayerAbTest.DefaultImpls.isExploreVideoPreloadOnClick(this);
    }

    /**
     * The combined condition is evaluated wholly inside the default. This class loads nothing and
     * holds no configuration, so a true or false here reflects only that default's own checks.
     */
    @Override
    public final boolean isInExpAndConfigAndSoLoaded() {
        return IPlayerAbTest.DefaultImpls.isInExpAndConfigAndSoLoaded(this);
    }

    @Override
    public final boolean isMobiePreloadExtended() {
        return IPlayerAbTest.DefaultImpls.isMobiePreloadExtended(this);
    }

    @Override
    public final boolean isPeakPreload() {
        return IPlayerAbTest.DefaultImpls.isPeakPreload(this);
    }

    @Override
    public final boolean isPreloadExtended() {
        return IPlayerAbTest.DefaultImpls.isPreloadExtended(this);
    }

    @Override
    public final int mediaCodecReuse() {
        return IPlayerAbTest.DefaultImpls.mediaCodecReuse(this);
    }

    /**
     * mediaCodecReuse, mediaCodecReuseMaxNum and mediaCodecReusePreInitPool each forward
     * independently. A pre-init pool size reported here is not capped against the maximum, and
     * neither value is tied to whether reuse is on.
     */
    @Override
    public final int mediaCodecReuseMaxNum() {
        return IPlayerAbTest.DefaultImpls.mediaCodecReuseMaxNum(this);
    }

    @Override
    public final int mediaCodecReusePreInitPool() {
        return IPlayerAbTest.DefaultImpls.mediaCodecReusePreInitPool(this);
    }

    @Override
    public final int memoryCacheOnlyFirst() {
        return IPlayerAbTest.DefaultImpls.memoryCacheOnlyFirst(this);
    }

    @Override
    public final int netInfoWifi() {
        return IPlayerAbTest.DefaultImpls.netInfoWifi(this);
    }

    @Override
    public final int netcacheAvio() {
        return IPlayerAbTest.DefaultImpls.netcacheAvio(this);
    }

    @Override
    public final int netcacheDnsTimeout() {
        return IPlayerAbTest.DefaultImpls.netcacheDnsTimeout(this);
    }

    @Override
    public final int netcacheIfDebugInfo() {
        return IPlayerAbTest.DefaultImpls.netcacheIfDebugInfo(this);
    }

    @Override
    public final int netcacheInfiniteRange() {
        return IPlayerAbTest.DefaultImpls.netcacheInfiniteRange(this);
    }

    @Override
    public final int netcacheNoKeepalive() {
        return IPlayerAbTest.DefaultImpls.netcacheNoKeepalive(this);
    }

    @Override
    public final int netcachePreloadLRU() {
        return IPlayerAbTest.DefaultImpls.netcachePreloadLRU(this);
    }

    /**
     * Like the other netcache getters, this one forwards alone. Settings such as netcacheRetry and
     * netcacheDnsTimeout are not cross-checked here, so a zero or negative value passes straight
     * through to whatever applies it.
     */
    @Override
    public final int netcacheRetry() {
        return IPlayerAbTest.DefaultImpls.netcacheRetry(this);
    }

    @Override
    public final int netcacheReuseDownload() {
        return IPlayerAbTest.DefaultImpls.netcacheReuseDownload(this);
    }

    @Override
    public final int playerAutoStartLambda() {
        return IPlayerAbTest.DefaultImpls.playerAutoStartLambda(this);
    }

    @Override
    public final int playerCoreLogCallbackLevel() {
        return IPlayerAbTest.DefaultImpls.playerCoreLogCallbackLevel(this);
    }

    @Override
    public final boolean preReadDnsInPool() {
        return IPlayerAbTest.DefaultImpls.preReadDnsInPool(this);
    }

    @Override
    public final int preloadClose() {
        return IPlayerAbTest.DefaultImpls.preloadClose(this);
    }

    @Override
    public final int preloadInProfile() {
        return IPlayerAbTest.DefaultImpls.preloadInProfile(this);
    }

    @Override
    public final int preloadInSearchResult() {
        return IPlayerAbTest.DefaultImpls.preloadInSearchResult(this);
    }

    @Override
    public final int releaseSurfaceAfterSetSurface() {
        return IPlayerAbTest.DefaultImpls.releaseSurfaceAfterSetSurface(this);
    }

    @Override
    public final int reuseLibcurlUsePreload() {
        return IPlayerAbTest.DefaultImpls.reuseLibcurlUsePreload(this);
    }

    @Override
    public final int setThreadPoolSizeUsePreload() {
        return IPlayerAbTest.DefaultImpls.setThreadPoolSizeUsePreload(this);
    }

    @Override
    public final int syncDownload() {
        return IPlayerAbTest.DefaultImpls.syncDownload(this);
    }

    @Override
    public final boolean trackVideoCacheCostInfoBugfix() {
        return IPlayerAbTest.DefaultImpls.trackVideoCacheCostInfoBugfix(this);
    }

    @Override
    public final boolean trackVideoParamJson() {
        return IPlayerAbTest.DefaultImpls.trackVideoParamJson(this);
    }

    @Override
    public final boolean unicomKingPreLoad() {
        return IPlayerAbTest.DefaultImpls.unicomKingPreLoad(this);
    }

    @Override
    public final boolean useAspectRatioFrameLayout() {
        return IPlayerAbTest.DefaultImpls.useAspectRatioFrameLayout(this);
    }

    @Override
    public final boolean useAspectRatioFrameLayoutFactory() {
        return IPlayerAbTest.DefaultImpls.useAspectRatioFrameLayoutFactory(this);
    }

    @Override
    public final int useCacheSize() {
        return IPlayerAbTest.DefaultImpls.useCacheSize(this);
    }

    @Override
    public final boolean useDownGradeUrl() {
        return IPlayerAbTest.DefaultImpls.useDownGradeUrl(this);
    }

    /**
     * Forwards separately from useDownGradeUrl. Nothing here makes the two exclusive or lets one
     * override the other, so a caller seeing both must decide their priority itself.
     */
    @Override
    public final boolean useDownGradeUrlV2() {
        return IPlayerAbTest.DefaultImpls.useDownGradeUrlV2(this);
    }

    @Override
    public final int useEasyCurl() {
        return IPlayerAbTest.DefaultImpls.useEasyCurl(this);
    }

    @Override
    public final boolean useHomeFeedMonitor() {
        return IPlayerAbTest.DefaultImpls.useHomeFeedMonitor(this);
    }

    @Override
    public final boolean useHttpHeader() {
        return IPlayerAbTest.DefaultImpls.useHttpHeader(this);
    }

    @Override
    public final int useNewFocusManager() {
        return IPlayerAbTest.DefaultImpls.useNewFocusManager(this);
    }

    @Override
    public final int useOpenDecoder() {
        return IPlayerAbTest.DefaultImpls.useOpenDecoder(this);
    }

    @Override
    public final boolean usePlayerInternalLoop() {
        return IPlayerAbTest.DefaultImpls.usePlayerInternalLoop(this);
    }

    @Override
    public final int usePreload() {
        return IPlayerAbTest.DefaultImpls.usePreload(this);
    }

    @Override
    public final boolean usePreloadConfig() {
        return IPlayerAbTest.DefaultImpls.usePreloadConfig(this);
    }

    @Override
    public final int useShareDns() {
        return IPlayerAbTest.DefaultImpls.useShareDns(this);
    }

    @Override
    public final int useWzH265() {
        return IPlayerAbTest.DefaultImpls.useWzH265(this);
    }

    @Override
    public final boolean videoAutoRate() {
        return IPlayerAbTest.DefaultImpls.videoAutoRate(this);
    }

    /**
     * The coefficient is returned whether or not videoAutoRate reports true. Gating on that flag,
     * and on videoAutoRateForceLowRate, is left to the caller.
     */
    @Override
    public final float videoAutoRateCompareCoefficient() {
        return IPlayerAbTest.DefaultImpls.videoAutoRateCompareCoefficient(this);
    }

    @Override
    public final boolean videoAutoRateForceLowRate() {
        return IPlayerAbTest.DefaultImpls.videoAutoRateForceLowRate(this);
    }

    @Override
    public final int videoFirstPreloadCapacity() {
        return IPlayerAbTest.DefaultImpls.videoFirstPreloadCapacity(this);
    }

    @Override
    public final int videoNegativeFirstScreenTime() {
        return IPlayerAbTest.DefaultImpls.videoNegativeFirstScreenTime(this);
    }

    @Override
    public final int videoNegativeType() {
        return IPlayerAbTest.DefaultImpls.videoNegativeType(this);
    }

    /**
     * Not checked here against getCoreSparePlayerNum or getMaxPlayingPlayerNum. Any relation
     * between this pool value and those limits rests with the defaults.
     */
    @Override
    public final int videoPlayerPool() {
        return IPlayerAbTest.DefaultImpls.videoPlayerPool(this);
    }

    @Override
    public final boolean videoTrafficCostReport() {
        return IPlayerAbTest.DefaultImpls.videoTrafficCostReport(this);
    }
}
