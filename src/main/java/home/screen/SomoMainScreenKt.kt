/*
 * Builds the home screen from five stacked layers: a full-screen wallpaper, a time-based greeting,
 * a preview chat input bar, top-right music and history buttons, and an optional upgrade sheet.
 * SomoMainScreen collects the view model's state, nickname and send-enabled flows and passes them
 * to GreetingSection and the input bar. WallpaperBackground reads a cached wallpaper URL through
 * the same view model and falls back to bundled drawables. One graphicsLayer modifier, driven by
 * two Animatables, slides and fades the four content layers in together, and the view model's
 * hasPlayedEntrance flag keeps that entrance to one run. The upgrade sheet appears only after a
 * polled config arrives, and it closes by clearing that state.
 */
package home.screen

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.music.BackgroundMusicButton
import com.soltarex.somo.basework.common.ui.GlassBackground
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.click
import com.soltarex.somo.basework.common.utils.AppMarketManager
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.home.R
import com.soltarex.somo.feature.home.model.OldVersionUpgradeConfig
import com.soltarex.somo.feature.home.model.OldVersionUpgradeConfigCenter
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import app.chat.input.ConversationInputBar
import app.chat.InputMode
import app.home.state.HomeUiState
import app.home.state.SomoMainUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Daytime wallpapers, used by WallpaperBackground when night mode is off. The index is taken
 * modulo the array size, so any non-zero count of entries works.
 */
val lightWallpapers: IntArray =
        intArrayOf(
                R.drawable.main_bg_img_light01,
                R.drawable.main_bg_img_light02,
                R.drawable.main_bg_img_light03,
                R.drawable.main_bg_img_light04
        )

/**
 * Night wallpapers. With three entries, the random indexes 1..8 map to positions 0,1,2,0,1,2,0,1.
 */
val nightWallpapers: IntArray =
        intArrayOf(
                R.drawable.main_bg_img_night01,
                R.drawable.main_bg_img_night02,
                R.drawable.main_bg_img_night03
        )

@Composable
fun GreetingSection(
        state: SomoMainUiState,
        name: String = "",
        modifier: Modifier = Modifier
) {
    val model = state.greetingModel
    // The hour comes from the device clock on each recomposition, so the greeting changes only
    // when something else causes this section to recompose.
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    // The ranges cover 0..23 without gaps. For example, 13:40 gives hour 13, which falls in
    // 12..13.
    val period =
            when (hour) {
                in 0..1 -> "夜深了"
                in 2..5 -> "凌晨"
                in 6..9 -> "早～"
                in 10..11 -> "上午好"
                in 12..13 -> "中午好"
                in 14..17 -> "下午好"
                in 18..19 -> "傍晚"
                in 20..23 -> "晚上好"
                else -> "你好"
            }
    // A blank nickname, including the default empty string, leaves only the period word, so no
    // trailing space appears.
    val greetingText = if (name.isNotBlank()) "$period $name" else period
    // A null model, a null field or blank text all fall back to the built-in line, so the
    // Crossfade below always has a non-empty target.
    val writingText = model?.writing?.takeIf { it.isNotBlank() } ?: "此刻你的感受如何"
    val longText = model?.longGreeting?.takeIf { it.isNotBlank() } ?: "今天也无风雨也无晴，愿你开心平静，被柔软包围"

    val context = LocalContext.current
    // Both font families are rebuilt on each composition from the context's font loader.
    val semiboldFont =
            FontFamily(context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD))
    val regularFont =
            FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))
    Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = greetingText,
                color = colorResource(R.color.home_greeting_text),
                fontFamily = semiboldFont,
                fontSize = 28.sp,
                lineHeight = 34.sp
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Crossfade animates only when writingText changes, for example when greetingModel arrives
        // after the fallback line was already shown.
        Crossfade(
                targetState = writingText,
                animationSpec = tween(800),
                label = "writingCrossfade"
        ) {
            Text(
                    text = it,
                    color = colorResource(R.color.home_greeting_text),
                    fontFamily = semiboldFont,
                    fontSize = 28.sp,
                    lineHeight = 34.sp
            )
        }
        Spacer(modifier = Modifier.height(19.5.dp))
        Crossfade(
                targetState = longText,
                animationSpec = tween(800),
                label = "longGreetingCrossfade"
        ) {
            Text(
                    text = it,
                    color = colorResource(R.color.home_long_greeting_text),
                    fontFamily = regularFont,
                    fontSize = 13.sp,
                    lineHeight = 18.sp
            )
        }
    }
}

/**
 * Bottom sheet over a dimmed scrim. Tapping the scrim or the close circle calls onDismiss, and
 * tapping the bottom button calls onConfirm.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OldVersionUpgradeSheet(
        config: OldVersionUpgradeConfig,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
) {
    // Full-screen dim layer. A tap anywhere outside the sheet reaches this click handler and
    // dismisses the sheet.
    Box(
            modifier =
                    Modifier.fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.42f))
                            .click { onDismiss() },
            contentAlignment = Alignment.BottomCenter
    ) {
        // Only the top corners are rounded because the sheet sits on the bottom edge of the
        // screen.
        val sheetShape = RoundedCornerShape(topStart = 48.dp, topEnd = 48.dp)
        // The height comes straight from config.height, read as dp. The shadow is applied before
        // clip so it can draw outside the rounded shape. The trailing empty click handler consumes
        // taps on the sheet, so they don't fall through to the scrim and dismiss it.
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .height(config.height.dp)
                                .shadow(
                                        elevation = 12.dp,
                                        shape = sheetShape,
                                        clip = false,
                                        ambientColor = Color(0xFFBADEE2).copy(alpha = 0.25f),
                                        spotColor = Color(0xFFBADEE2).copy(alpha = 0.25f)
                                )
                                .clip(sheetShape)
                                .background(Color.White.copy(alpha = 0.7f))
                                .click {},
                contentAlignment = Alignment.BottomCenter
        ) {
            // The image fills the sheet behind the controls. requestBuilderTransform returns the
            // request unchanged.
            GlideImage(
                    model = config.background,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    requestBuilderTransform = { it }
            )
            // Small handle bar centred at the top. It has no gesture attached.
            Box(
                    modifier =
                            Modifier.align(Alignment.TopCenter)
                                    .padding(top = 10.dp)
                                    .size(width = 36.dp, height = 5.dp)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(Color(0xFF9EA4A8).copy(alpha = 0.72f))
            )
            // A 44dp circular close target in the top-end corner. It dismisses the sheet just as
            // the scrim does.
            Box(
                    modifier =
                            Modifier.align(Alignment.TopEnd)
                                    .padding(top = 20.dp, end = 20.dp)
                                    .size(44.dp)
                                    .clip(CircleShape)
                                    .click { onDismiss() },
                    contentAlignment = Alignment.Center
            ) {
                GlassBackground(CircleShape, 0.55f)
                Text(
                        text = "×",
                        color = Color(0xFF303236),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Normal
                )
            }
            // Confirm button pinned to the bottom. navigationBarsPadding lifts it above the system
            // navigation bar, and the 42dp padding is added on top of that.
            Box(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .navigationBarsPadding()
                                    .padding(horizontal = 30.dp)
                                    .padding(bottom = 42.dp)
                                    .height(58.dp)
                                    .clip(RoundedCornerShape(20.dp))
                                    .background(Color(0xFF333333))
                                    .click { onConfirm() },
                    contentAlignment = Alignment.Center
            ) {
                Text(
                        text = config.confirmText,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * Home screen entry point. Navigation is handed to the two callbacks, and the view model defaults
 * to the one obtained through hiltViewModel.
 */
@Composable
fun SomoMainScreen(
        onNavigateToChat: () -> Unit = {},
        onNavigateToHistory: () -> Unit = {},
        model: SomoMainViewModel = hiltViewModel()
) {
    // state drives both the greeting and the entrance trigger. name and sendEnabled feed
    // GreetingSection and the send handler.
    val state by model.readOnlyStateFlow.collectAsState()
    val name by model.nicknameFlow.collectAsState()
    val sendEnabled by model.sendEnabled.collectAsState()
    // Computed once and remembered. System dark mode wins; otherwise hours 6..17 count as day, so
    // 18:00 gives night and 06:00 gives day.
    val isNightMode = remember {
        // Reads the system-wide Resources configuration rather than the configuration of this
        // context.
        when (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> {
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                !(hour in 6..17)
            }
        }
    }
    // A random value in 1..8, picked once and remembered, so the wallpaper stays fixed while this
    // screen is composed. WallpaperBackground maps it onto the smaller arrays.
    val wallpaperIndex = remember { (1..8).random() }
    var inputText by remember { mutableStateOf("") }
    // A non-null value shows the upgrade sheet. Both sheet callbacks set it back to null.
    var upgradeConfig by remember { mutableStateOf<OldVersionUpgradeConfig?>(null) }
    val context = LocalContext.current

    // Runs once on entry. After requesting a refresh, it polls the config center at cumulative
    // times of 0, 0.5, 2 and 5 seconds, because each delay adds to the ones before it. The loop
    // ends early at the first non-null config.
    LaunchedEffect(Unit) {
        OldVersionUpgradeConfigCenter.requestRefresh()
        val delays = longArrayOf(0L, 500L, 1_500L, 3_000L)
        for (delay in delays) {
            if (delay > 0L) {
                kotlinx.coroutines.delay(delay)
            }
            // This null check keeps a config that was already found from being replaced.
            if (upgradeConfig == null) {
                upgradeConfig = OldVersionUpgradeConfigCenter.consumeShowableConfig()
            }
            if (upgradeConfig != null) {
                break
            }
        }
    }

    val view = LocalView.current
    // Applies dark status bar styling while the screen is shown and applies the other style when
    // it leaves composition. If the view's context is not an Activity, the cast yields null and
    // nothing changes.
    DisposableEffect(Unit) {
        val activity = view.context as? android.app.Activity
        activity?.let { StatusBarUtils.setDarkMode(it) }
        onDispose {
            activity?.let { StatusBarUtils.setDarkModeFitSkin(it) }
        }
    }

    // 入场动画已播放过则直接显示内容
    val alreadyVisible = model.hasPlayedEntrance
    // Start values are 30 units of downward offset and zero alpha. If the entrance has already
    // run, they start at the final 0 and 1, so returning to the screen shows the content at once.
    val offset = remember { Animatable(if (alreadyVisible) 0f else 30f) }
    val contentAlpha = remember { Animatable(if (alreadyVisible) 1f else 0f) }

    // Restarts whenever viewState changes. The first run that sees GREETING starts the animation.
    // After that, any viewState passes the check, and later runs only animate toward the same
    // targets.
    LaunchedEffect(state.viewState) {
        if (state.viewState == HomeUiState.GREETING || model.hasPlayedEntrance) {
            // The flag is set before animating, so leaving and coming back cannot start the
            // entrance again, and a later change to viewState only carries it on to the end.
            model.hasPlayedEntrance = true
            // Alpha animates in a child coroutine with the default spec, so it fades in alongside
            // the 800ms slide rather than before it.
            launch { contentAlpha.animateTo(1f) }
            offset.animateTo(0f, tween(800))
        }
    }
    // The offset is multiplied by density to get pixels: at density 3, an offset of 30 moves
    // content 90px down. The Animatables are read inside graphicsLayer, so each frame updates only
    // the layer, not composition. This one modifier is shared by the four content layers but not
    // by the upgrade sheet.
    val contentModifier = Modifier.graphicsLayer { translationY = density * offset.value; alpha = contentAlpha.value }

    // Children stack in order: wallpaper, greeting, input bar, top buttons, and finally the
    // upgrade sheet over everything.
    Box(modifier = Modifier.fillMaxSize()) {
        WallpaperBackground(
            wallpaperIndex = wallpaperIndex,
            isNightMode = isNightMode,
            modifier = contentModifier,
            model = model
        )
        Box(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().then(contentModifier),
            contentAlignment = Alignment.BottomStart
        ) {
            // The 105dp bottom padding keeps the greeting above the input bar, which sits in the
            // same bottom area.
            GreetingSection(
                state = state,
                name = name,
                modifier = Modifier.padding(horizontal = 40.dp).padding(bottom = 105.dp)
            )
        }
        Box(
            modifier = Modifier.fillMaxSize().navigationBarsPadding().then(contentModifier),
            contentAlignment = Alignment.BottomCenter
        ) {
            // In PREVIEW mode a tap navigates to chat. Text typed here is held only in the local
            // inputText.
            ConversationInputBar(
                mode = InputMode.PREVIEW,
                text = inputText,
                onTextChanged = { inputText = it },
                onClick = onNavigateToChat,
                onSend = {
                    if (sendEnabled) {
                        // A send is ignored while sendEnabled is false. Otherwise the local text
                        // is cleared before navigating, and the typed text is not passed to
                        // onNavigateToChat.
                        inputText = ""
                        onNavigateToChat()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 20.dp),
            )
        }
        Box(
            modifier = Modifier.fillMaxSize().statusBarsPadding().then(contentModifier),
            contentAlignment = Alignment.TopEnd
        ) {
            Row(
                modifier = Modifier.padding(top = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BackgroundMusicButton()
                SomoGlassButton(
                    painterResource(com.soltarex.somo.basework.common.R.drawable.icon_history),
                    "情绪轨迹",
                    onNavigateToHistory,
                    size = 18.dp
                )
            }
        }
        // Drawn last, so its scrim covers the whole screen and receives taps first. Confirming
        // opens the app market for the app's package id and then hides the sheet.
        upgradeConfig?.let { config ->
            OldVersionUpgradeSheet(
                config = config,
                onDismiss = { upgradeConfig = null },
                onConfirm = {
                    AppMarketManager.getInstance().openAppMarket(context, "com.soltarex.somo")
                    upgradeConfig = null
                }
            )
        }
    }
}

/**
 * Shows a bundled drawable straight away and swaps in a cached remote image once one loads.
 */
@Composable
fun WallpaperBackground(
    wallpaperIndex: Int,
    isNightMode: Boolean,
    modifier: Modifier = Modifier,
    model: SomoMainViewModel = hiltViewModel()
) {
    val appContext = LocalContext.current.applicationContext
    val wallpapers = if (isNightMode) nightWallpapers else lightWallpapers
    // wallpaperIndex is 1-based. Values below 1 are clamped to 0, and the modulo below wraps large
    // values: index 6 with four light wallpapers gives (6-1)%4 = 1.
    val idx = (wallpaperIndex - 1).coerceAtLeast(0)
    val drawableResId = wallpapers[idx % wallpapers.size]
    // Stays null until a remote load succeeds, so the drawable branch is used for the first frames
    // and after any failure.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // 读取缓存的壁纸 URL 并加载位图
    LaunchedEffect(Unit) {
        // Day and night use separate keys, so each mode keeps its own last URL. The key follows
        // the same isNightMode value as the drawable choice above.
        val cacheKey =
                if (isNightMode) "SomoLastWallpaperUrlNight"
                else "SomoLastWallpaperUrlDay"
        // A failure while reading the store is logged and treated the same as having no URL.
        val url =
                runCatching { model.keyValueStore().getString(cacheKey, null) }
                        .getOrElse {
                            Log.w("SomoMainVM", "读取缓存壁纸 URL 失败", it)
                            null
                        }
        // A blank or missing URL leaves the bundled drawable in place.
        if (url.isNullOrBlank()) {
            return@LaunchedEffect
        }
        // submit().get() blocks until Glide finishes, so the call runs on the IO dispatcher. Any
        // exception turns into null.
        val loaded = withContext(Dispatchers.IO) {
            runCatching { Glide.with(appContext).asBitmap().load(url).submit().get() }.getOrNull()
        }
        // A failed load leaves bitmap untouched, so the fallback drawable stays visible.
        if (loaded != null) {
            bitmap = loaded
        }
    }

    // Copying the delegated state into a local value lets the null check smart-cast it for the
    // Image call.
    val loadedBitmap = bitmap
    if (loadedBitmap != null) {
        Image(
                bitmap = loadedBitmap.asImageBitmap(),
                contentDescription = "壁纸",
                modifier = modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
        )
    } else {
        Image(
                painter = painterResource(drawableResId),
                contentDescription = "壁纸",
                modifier = modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
        )
    }
}
