/*
 * Keeps the signed-in account's token, user ID, nickname and profile in an encrypted key-value
 * store, with in-memory caches, StateFlows for login state and nickname, and a replaying
 * SharedFlow of session events. Login goes through storeAuthInfo, while logout and expiry both go
 * through clearAuthData; each bumps an auth generation, records the newest auth event and emits
 * it. Getters read each KV value once and keep it until invalidateCache resets the loaded flags.
 * Callers can take an AuthLease and later check it against the current account and generation.
 * Registration onboarding is tracked by a stored marker holding the account ID.
 */
package com.soltarex.somo.basework.common

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import com.google.gson.Gson
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.utils.SomoKV
import com.lorvodex.xhs.xhsstorage.XhsKV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import dagger.Lazy
import app.lane.CommonParamsProvider
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * 会话管理器
 *
 * 核心功能：
 * 1. 登录后保存用户身份标识（token, userId, nickname）
 * 2. 用户信息管理
 */
class SessionManager(
    private val context: Context,
    private val notificationGuideStore: Lazy<NotificationGuideStore>
) {
    companion object {
        private const val TAG = "SessionManager"

        // KV 存储的 key
        private const val KV_ID = "somo_account"
        /**
         * The token is stored under this session-ID key; clearAuthData removes every account key
         * listed here.
         */
        private const val KEY_SESSION_ID = "account_session_id"
        private const val KEY_USER_ID = "account_user_id"
        private const val KEY_NICKNAME = "account_nickname"
        private const val KEY_USER_INFO = "account_user_info"  // 完整的 UserInfo JSON
        private const val KEY_IS_NEW_USER = "account_is_new_user"

        // 注册引导标记：记录仍需完成注册引导的账号 ID
        private const val KEY_REGISTRATION_ONBOARDING_USER_ID = "registration_onboarding_user_id"

        // 匿名用户标识
        const val ANONYMOUS_SCOPE = "anonymous"

        // Keystore 密钥别名
        private const val KEY_ALIAS = "somo_account_key"
        /**
         * Provider name passed to both KeyStore.getInstance and KeyGenerator.getInstance, so the
         * key is created and read in the same store.
         */
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"

        /** The account KV of [manager] (its lazy initializer; SessionStateProvider kind 1). */
        @JvmStatic
        fun createXhsKV(manager: SessionManager): XhsKV = manager.xhsKV
    }

    private val gson: Gson by lazy { Gson() }

    // KV 的加密密钥取 Keystore 密钥（取不到时用别名）的 MD5 十六进制串
    private val xhsKV: XhsKV by lazy {
        // If any Keystore step throws, or the key's encoded form is null, the alias bytes are
        // hashed instead. The 16-byte MD5 becomes 32 lowercase hex chars; Lazy byte of -1 formats as
        // "ff".
        var keyBytes: ByteArray? = null
        // load(null) opens the platform keystore without a stream or password. Any exception here,
        // including one from generateSecretKey, is logged and leaves keyBytes null.
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            keyStore.load(null)
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                generateSecretKey()
            }
            keyBytes = (keyStore.getKey(KEY_ALIAS, null) as SecretKey).encoded
        } catch (e: Exception) {
            Log.e(TAG, "生成密钥失败", e)
        }
        // Because xhsKV is lazy, this hex string is computed once per SessionManager, and every
        // read and write in this instance uses the same KV handle.
        val digest = MessageDigest.getInstance("MD5")
            .digest(keyBytes ?: KEY_ALIAS.toByteArray(Charsets.UTF_8))
        XhsKV.getKV(KV_ID, digest.joinToString("") { "%02x".format(it) })
    }

    /**
     * replay 1 plus Int.MAX_VALUE - 1 extra slots adds up to exactly Int.MAX_VALUE, so tryEmit
     * does not suspend, and the "buffer exhausted" errors below are reached only if that buffer
     * fills. The initial null gives every new collector Lazy replayed value before any session event.
     */
    private val _sessionEvent = MutableSharedFlow<SessionEvent?>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE - 1
    ).also { check(it.tryEmit(null)) }
    /**
     * Unfiltered: a new collector first receives whatever was emitted last, which can be an auth
     * event from an earlier session.
     */
    val sessionEvent: SharedFlow<SessionEvent?> = _sessionEvent.asSharedFlow()
    /** 只暴露当前会话内仍然有效的事件；旧账号事件不能污染新登录状态。 */
    val currentSessionEvents: Flow<SessionEvent?> = SessionEventFilter(sessionEvent, this)

    /**
     * Seeded from storage in init; afterwards only storeAuthInfo sets it true and only
     * clearAuthData sets it false.
     */
    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val _nicknameFlow = MutableStateFlow("")
    val nicknameFlow: StateFlow<String> = _nicknameFlow.asStateFlow()

    // 用户信息缓存
    @Volatile
    private var cachedToken: String? = null

    @Volatile
    private var cachedUserId: String? = null

    @Volatile
    private var cachedNickname: String? = null

    @Volatile
    private var cachedUserInfo: SomoUserInfo? = null

    /**
     * Set only by storeAuthInfo and reset by clearAuthData; after a restart it starts false.
     */
    var isNewUser = false
        private set

    private var tokenLoaded = false

    private var userIdLoaded = false

    private var nicknameLoaded = false

    private var userInfoLoaded = false

    /**
     * Incremented by storeAuthInfo, invalidateCache and clearAuthData. A lease taken at generation
     * 3 fails isCurrentAuthLease once any of them runs, even for the same user and token.
     */
    private var authGeneration = 0L

    /**
     * Compared by identity (===), so an event from an earlier session never matches, even if it
     * holds the same user ID.
     */
    private var currentAuthEvent: SessionEvent? = null

    @Volatile
    private var _needsRegistrationNickname = false

    val needsRegistrationNickname: Boolean
        get() = _needsRegistrationNickname

    @Volatile
    private var _needsRegistrationOnboarding = false

    val needsRegistrationOnboarding: Boolean
        get() = _needsRegistrationOnboarding

    /**
     * Runs after the fields declared above it are initialised; the cache fields and loaded flags
     * must stay above this block, or their initialisers would run later and overwrite what init
     * loaded.
     */
    init {
        // 用持久化的登录信息初始化登录态和昵称 Flow
        _isLoggedIn.value = isUserLogin()
        _nicknameFlow.value = getNickname()
        val onboardingUserId = xhsKV.getString(KEY_REGISTRATION_ONBOARDING_USER_ID, "") ?: ""
        // 只有引导标记属于当前登录账号时才恢复注册引导
        if (isRealUser() && onboardingUserId == getUserId()) {
            _needsRegistrationOnboarding = true
            _needsRegistrationNickname = true
        }
    }

    /**
     * Creates an AES key under KEY_ALIAS for GCM with no padding. It is called only when the alias
     * is missing, and its exceptions propagate to the catch in xhsKV.
     */
    private fun generateSecretKey() {
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            ANDROID_KEYSTORE
        )
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
    }

    /**
     * 保存登录信息
     */
    @Synchronized
    fun storeAuthInfo(
        token: String,
        userId: String,
        nickname: String?,
        isNewRegisterUser: Boolean = false
    ) {
        // Bumped first, so leases captured before this login stop matching even if the same
        // account logs in again.
        authGeneration += 1
        // Example: token "t" with userId "0" (the guest ID) is not valid, so no onboarding marker
        // is written for it.
        val hasValidAuth = token.isNotEmpty() && userId.isNotEmpty() && userId != "0"
        // 同一账号恢复登录且引导标记仍属于该账号时，保留注册引导
        val shouldKeepRegistrationOnboarding = hasValidAuth &&
            isRealUser() &&
            getUserId() == userId &&
            xhsKV.getString(KEY_REGISTRATION_ONBOARDING_USER_ID, "") == userId
        isNewUser = isNewRegisterUser
        _needsRegistrationOnboarding = isNewRegisterUser || shouldKeepRegistrationOnboarding
        // Treat Lazy missing/blank login nickname as nickname-registration-needed.
        _needsRegistrationNickname = _needsRegistrationOnboarding ||
            nickname == null ||
            nickname.isBlank()

        if (isNewRegisterUser) {
            notificationGuideStore.get().recordRegistration(userId)
        }

        xhsKV.putString(KEY_SESSION_ID, token)
        xhsKV.putString(KEY_USER_ID, userId)
        xhsKV.putString(KEY_NICKNAME, nickname ?: "")
        // 只在有效登录且需要注册引导时记录账号；clearAuthData 会清除这个标记。
        xhsKV.putString(
            KEY_REGISTRATION_ONBOARDING_USER_ID,
            if (hasValidAuth && _needsRegistrationOnboarding) userId else ""
        )

        // 更新业务参数提供者
        CommonParamsProvider.authToken = token
        // deviceId 只在同意隐私政策后设置
        CommonParamsProvider.deviceId =
            if (SomoKV.isPrivacyPolicyAgreed()) DeviceUtils.getDeviceId(context) else ""

        // 更新缓存
        cachedToken = token
        // Filling the caches and setting the loaded flags means the getters return these values
        // without reading the KV again.
        tokenLoaded = true
        cachedUserId = userId
        userIdLoaded = true
        cachedNickname = nickname ?: ""
        nicknameLoaded = true

        // 先发布登录事件
        val loginEvent = SessionEvent.Login(userId)
        // currentAuthEvent is set before the emit, so isCurrentSessionEvent accepts this exact
        // instance when filtered collectors receive it.
        currentAuthEvent = loginEvent
        _isLoggedIn.value = true
        if (!_sessionEvent.tryEmit(loginEvent)) {
            error("Session event buffer exhausted")
        }

        // 再更新 _nicknameFlow
        _nicknameFlow.value = nickname ?: ""

        Log.i(
            "LoginRouting",
            "authSaved newRegister=$isNewRegisterUser nicknameBlank=${nickname.isNullOrBlank()} needsNickname=$_needsRegistrationNickname needsOnboarding=$_needsRegistrationOnboarding"
        )
        Log.d(TAG, "认证信息已保存: userId=$userId")
    }

    /**
     * 处理会话过期
     */
    fun handleSessionExpired() {
        // Same teardown as clearAllData; only the type of the final event differs.
        clearAuthData { SessionEvent.SessionExpired(it) }
    }

    /**
     * 清除所有账户相关数据（用户主动退出登录时调用）
     */
    fun clearAllData() {
        clearAuthData { SessionEvent.Logout(it) }
    }

    /**
     * If JSON is stored but fails to parse, this returns null without falling back to the separate
     * fields. Legacy data builds a profile only when a token or user ID exists; a stored nickname
     * alone gives null.
     */
    private fun loadUserInfoFromStorage(): SomoUserInfo? {
        // 优先尝试读取完整的 UserInfo JSON
        val userInfoJson = xhsKV.getString(KEY_USER_INFO, null)
        if (userInfoJson != null) {
            return try {
                gson.fromJson(userInfoJson, SomoUserInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }

        // 兼容旧数据：从单独存储的字段构造 UserInfo
        val token = xhsKV.getString(KEY_SESSION_ID, null)
        val userId = xhsKV.getString(KEY_USER_ID, null)
        val nickname = xhsKV.getString(KEY_NICKNAME, null)

        return if (token != null || userId != null) {
            SomoUserInfo(
                userId = userId,
                token = token,
                nickname = nickname
            )
        } else {
            null
        }
    }

    @Synchronized
    fun invalidateCache() {
        // Only flags change; the next getter call rereads the KV. No flow or event is updated, and
        // outstanding leases become stale.
        authGeneration += 1
        tokenLoaded = false
        userIdLoaded = false
        nicknameLoaded = false
        userInfoLoaded = false
    }

    /**
     * 保存或更新用户信息
     */
    @Synchronized
    fun saveUserInfo(userInfo: SomoUserInfo) {
        // 避免重复保存相同数据
        if (cachedUserInfo == userInfo) {
            return
        }

        cachedUserInfo = userInfo
        userInfoLoaded = true

        try {
            val userInfoJson = gson.toJson(userInfo)
            xhsKV.putString(KEY_USER_INFO, userInfoJson)
        } catch (e: Exception) {
            Log.e(TAG, "保存用户信息失败", e)
        }

        // 同时更新昵称
        userInfo.nickname?.let {
            _nicknameFlow.value = it
        }

        // 发布用户信息变更事件
        if (!_sessionEvent.tryEmit(SessionEvent.UserInfoChanged(userInfo))) {
            error("Session event buffer exhausted")
        }
    }

    /**
     * 更新昵称并保存到用户信息，同时通知 UI 更新
     */
    @Synchronized
    fun setNickname(nickname: String) {
        // Read from the field, not getNickname(), so if the nickname was never loaded, oldNickname
        // is null and any new value counts as a change.
        val oldNickname = cachedNickname

        // 更新 cachedNickname（确保 getter 返回最新值）
        cachedNickname = nickname
        nicknameLoaded = true
        xhsKV.putString(KEY_NICKNAME, nickname)

        // 更新 cachedUserInfo 并写入 KV
        val userInfo = cachedUserInfo?.copy(nickname = nickname)
            ?: SomoUserInfo(
                userId = getUserId(),
                token = getToken(),
                nickname = nickname
            )
        cachedUserInfo = userInfo
        userInfoLoaded = true
        try {
            val userInfoJson = gson.toJson(cachedUserInfo)
            xhsKV.putString(KEY_USER_INFO, userInfoJson)
        } catch (e: Exception) {
            Log.e(TAG, "保存用户信息失败", e)
        }

        // 如果昵称变了，发布事件并更新 Flow
        if (oldNickname != nickname) {
            _nicknameFlow.value = nickname
            cachedUserInfo?.let {
                if (!_sessionEvent.tryEmit(SessionEvent.UserInfoChanged(it))) {
                    error("Session event buffer exhausted")
                }
            }
        }
    }

    // Property forms of the getters below, for the Kotlin callers that read them as properties;
    // the JVM names keep them apart from the get*/is* functions Java and other callers use.
    val userId: String @JvmName("userIdValue") get() = getUserId()
    val token: String @JvmName("tokenValue") get() = getToken()
    val sessionId: String? @JvmName("sessionIdValue") get() = getSessionId()
    val nickname: String @JvmName("nicknameValue") get() = getNickname()
    val userScopeId: String @JvmName("userScopeIdValue") get() = getUserScopeId()
    val isUserLogin: Boolean @JvmName("isUserLoginValue") get() = isUserLogin()
    val isRealUser: Boolean @JvmName("isRealUserValue") get() = isRealUser()
    /**
     * Stored in SomoKV rather than the account KV, so clearAuthData does not reset it.
     */
    var hasShowPrivacy: Boolean
        @JvmName("hasShowPrivacyValue") get() = getHasShowPrivacy()
        @JvmName("hasShowPrivacyUpdate") set(value) = setHasShowPrivacy(value)

    /** Expiry events only; MainActivity clears what is left of the session on each. */
    val sessionExpiredEvents: Flow<SessionEvent.SessionExpired> = sessionEvent.filterIsInstance<SessionEvent.SessionExpired>()

    /** Clears a session that is still stored; does nothing once it is gone. */
    fun clear() {
        // Example: stored token "" and user ID "" does nothing, so no Logout event is emitted;
        // either value non-empty triggers clearAllData.
        if (getToken().isNotEmpty() || getUserId().isNotEmpty()) {
            clearAllData()
        }
    }

    fun getHasShowPrivacy(): Boolean = SomoKV.getBoolean("somo_has_show_privacy_protocol")

    fun setHasShowPrivacy(value: Boolean) {
        SomoKV.putBoolean("somo_has_show_privacy_protocol", value)
    }

    /**
     * Also in SomoKV, so it survives logout.
     */
    fun getHasShowOnBoarding(): Boolean = SomoKV.getBoolean("somo_has_show_onboarding")

    fun setHasShowOnBoarding(value: Boolean) {
        SomoKV.putBoolean("somo_has_show_onboarding", value)
    }

    /**
     * 获取用户信息
     */
    @Synchronized
    fun getUserInfo(): SomoUserInfo? {
        // Loaded at most once until invalidateCache; a null result is cached too.
        if (!userInfoLoaded) {
            cachedUserInfo = loadUserInfoFromStorage()
            userInfoLoaded = true
        }
        return cachedUserInfo
    }

    /**
     * 获取用户 ID
     *
     */
    @Synchronized
    fun getUserId(): String {
        // The elvis operator turns a null from the KV or an empty cache into "", so callers never
        // see null.
        if (!userIdLoaded) {
            cachedUserId = xhsKV.getString(KEY_USER_ID, "")
            userIdLoaded = true
        }
        return cachedUserId ?: ""
    }

    /**
     * 获取会话ID（对应接口中的 Authorization）
     */
    @Synchronized
    fun getToken(): String {
        // The token is stored under KEY_SESSION_ID and read lazily, like the user ID.
        if (!tokenLoaded) {
            cachedToken = xhsKV.getString(KEY_SESSION_ID, "")
            tokenLoaded = true
        }
        return cachedToken ?: ""
    }

    /**
     * 获取用户昵称
     */
    @Synchronized
    fun getNickname(): String {
        // Like getUserId: loaded once, returns "" when nothing is stored.
        if (!nicknameLoaded) {
            cachedNickname = xhsKV.getString(KEY_NICKNAME, "")
            nicknameLoaded = true
        }
        return cachedNickname ?: ""
    }

    /**
     * 判断用户是否已登录（有鉴权信息）
     */
    fun isUserLogin(): Boolean {
        // A guest ("0") with Lazy token counts as logged in here; isRealUser excludes it.
        val token = getToken()
        val userId = getUserId()
        return token.isNotEmpty() && userId.isNotEmpty()
    }

    /**
     * 是否为游客用户
     */
    fun isGuestUser(): Boolean {
        // Only the exact string "0" counts as a guest; an empty ID does not.
        val userId = getUserId()
        return userId == "0"
    }

    /**
     * 是否为真实登录用户
     */
    fun isRealUser(): Boolean {
        return isUserLogin() && !isGuestUser()
    }

    /**
     * 获取用户作用域ID
     */
    fun getUserScopeId(): String {
        // Example: "" gives "anonymous", while the guest ID "0" keeps its own scope "0".
        val userId = getUserId()
        return if (userId.isEmpty()) ANONYMOUS_SCOPE else userId
    }

    /**
     * 获取会话ID
     */
    fun getSessionId(): String? {
        // Turns the "" sentinel back into null for callers that need an absent value.
        val token = getToken()
        return if (token.isEmpty()) null else token
    }

    @Synchronized
    fun captureAuthLease(): AuthLease? {
        return if (isRealUser()) {
            AuthLease(getUserId(), getToken(), authGeneration)
        } else {
            null
        }
    }

    @Synchronized
    fun isCurrentAuthLease(lease: AuthLease): Boolean {
        return isRealUser() &&
            authGeneration == lease.generation &&
            getUserId() == lease.accountId &&
            getToken() == lease.token
    }

    @Synchronized
    fun isCurrentLogin(event: SessionEvent.Login): Boolean {
        return currentAuthEvent === event && isUserLogin() && getUserId() == event.userId
    }

    /**
     * UserInfoChanged always passes. Login, Logout and SessionExpired pass only while they are the
     * latest auth event, so Lazy replayed event from an earlier session is dropped.
     */
    @Synchronized
    fun isCurrentSessionEvent(event: SessionEvent): Boolean {
        return event is SessionEvent.UserInfoChanged || currentAuthEvent === event
    }

    /**
     * A plain class, so equality is by reference; compare leases only through isCurrentAuthLease.
     * The token is hidden from toString, and generation is visible only inside the module.
     */
    class AuthLease(
        val accountId: String,
        val token: String,
        internal val generation: Long
    ) {
        override fun toString(): String = "AuthLease(redacted)"
    }

    @Synchronized
    fun finishRegistrationNickname() {
        _needsRegistrationNickname = false
    }

    @Synchronized
    fun finishRegistrationOnboarding(expectedUserId: String): Boolean {
        if (!_needsRegistrationOnboarding || !isRealUser() || getUserId() != expectedUserId) {
            // 旧的提交或恢复会话不能提前清除当前账号的强制引导。
            return false
        }
        // Clearing the stored marker keeps init from restoring onboarding on the next launch.
        xhsKV.putString(KEY_REGISTRATION_ONBOARDING_USER_ID, "")
        _needsRegistrationOnboarding = false
        return true
    }

    @Synchronized
    private fun clearAuthData(createFinalEvent: (uid: String) -> SessionEvent) {
        val finalEvent = createFinalEvent(getUserId())
        authGeneration += 1
        // Replacing the current event makes the earlier Login fail isCurrentLogin and the session
        // filter.
        currentAuthEvent = finalEvent

        CommonParamsProvider.authToken = ""
        CommonParamsProvider.deviceId = ""

        xhsKV.remove(KEY_SESSION_ID)
        xhsKV.remove(KEY_USER_ID)
        xhsKV.remove(KEY_NICKNAME)
        xhsKV.remove(KEY_USER_INFO)
        xhsKV.remove(KEY_IS_NEW_USER)
        xhsKV.remove(KEY_REGISTRATION_ONBOARDING_USER_ID)

        cachedToken = ""
        cachedUserId = ""
        cachedNickname = ""
        cachedUserInfo = null
        // Flags are set with empty values, so getters return "" or null without reading the KV.
        tokenLoaded = true
        userIdLoaded = true
        nicknameLoaded = true
        userInfoLoaded = true
        isNewUser = false
        _needsRegistrationNickname = false
        _needsRegistrationOnboarding = false

        _isLoggedIn.value = false
        _nicknameFlow.value = ""

        // Emitted last, after the flows are reset, so collectors handling Logout or SessionExpired
        // already see logged-out state.
        if (!_sessionEvent.tryEmit(finalEvent)) {
            error("Session event buffer exhausted")
        }
        Log.d(TAG, "所有认证数据已清除")
    }
}
