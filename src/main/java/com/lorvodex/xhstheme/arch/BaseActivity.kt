/*
 * Provides a base AppCompat activity that installs a skin-aware inflater factory and follows the
 * skin manager. It also tints the status bar, sets up swipe-back and a toolbar, and publishes its
 * lifecycle as events on a BehaviorSubject for AutoDispose scoping. onCreate installs the factory
 * before super.onCreate, then attaches the skin manager and swipe-back helper and emits ON_CREATE.
 * finish() sets a flag and emits the remaining pause, stop and destroy events at once, so the
 * later onPause, onStop and onDestroy callbacks skip emitting them. Skin changes re-register the
 * activity and recolor the status bar.
 */
package com.lorvodex.xhstheme.arch

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.lifecycle.Lifecycle
import com.lorvodex.xhstheme.R
import com.lorvodex.xhstheme.SkinConfig
import com.lorvodex.xhstheme.SkinManager
import com.lorvodex.xhstheme.skin.SkinInflaterFactory
import com.lorvodex.xhstheme.utils.ProviderUtils
import com.lorvodex.xhstheme.utils.SkinResourcesUtils
import com.lorvodex.xhstheme.view.ProgressNormalDialog
import com.lorvodex.xhstheme.view.XYToolBar
import com.lorvodex.xhstheme.view.swipeback.SwipeBackActivityHelper
import io.reactivex.CompletableSource
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.subjects.BehaviorSubject

open class BaseActivity : AppCompatActivity(), ActivityLifecycleScopeProvider, SkinManager.OnSkinChangeListener {
    var mToolBar: XYToolBar? = null
    var mSwipeBackHelper: SwipeBackActivityHelper? = null
    private var mActionMode: ActionMode? = null
    private var skinManager: SkinManager? = null
    var mProgressDialog: ProgressNormalDialog? = null
    /**
     * Holds the latest lifecycle event; peekLifecycle reads its current value, and finish() uses
     * it to decide which events are still owed.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityLifecycleScopeProvider.LifecycleEvent>()
    /**
     * Set by finish() after it has emitted the closing events itself; afterwards onPause, onStop
     * and onDestroy emit nothing, which avoids duplicate events.
     */
    private var finishIsCalled = false
    private var mSkinInflaterFactory: SkinInflaterFactory? = null
    /**
     * When false, the no-argument changeStatusColor() leaves the status bar untouched.
     */
    var handleStatusBar = true
    /**
     * If it returns true, finish() returns early without setting the flag, emitting events or
     * finishing the activity.
     */
    private var finishInterceptor: ((BaseActivity) -> Boolean)? = null

    /**
     * Returning false skips installing SkinInflaterFactory, so getInflaterFactory returns null.
     */
    open fun useSkinLayoutInflaterFactory(): Boolean = true

    open fun getInflaterFactory(): SkinInflaterFactory? = mSkinInflaterFactory

    open fun rightBtnHandle() {

    }

    /**
     * Default back behavior: both the home menu item and the left button set up with the text
     * overload of initLeftBtn end here.
     */
    open fun leftBtnHandle() {
        finish()
    }

    /**
     * Called from onOptionsItemSelected for non-home items; only a view whose id is right_btn
     * triggers rightBtnHandle().
     */
    open fun rightBtnHandle(view: View) {
        if (view.id == R.id.right_btn) {
            rightBtnHandle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because AppCompat installs its own
        // factory there and a LayoutInflater accepts a factory only once.
        if (useSkinLayoutInflaterFactory()) {
            LayoutInflater.from(this).also {
                mSkinInflaterFactory = SkinInflaterFactory(this, it)
                //设置factory
                LayoutInflaterCompat.setFactory2(it, mSkinInflaterFactory!!)
            }
        }
        super.onCreate(savedInstanceState)
        // During onCreate the lifecycle is not yet STARTED, so setSkinManager stores the manager
        // here without registering the activity with it.
        setSkinManager(SkinManager.getInstance(this))
        swipeBackInit()
        lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_CREATE)
        // The listener is removed again in onDestroy.
        this.skinManager?.addSkinChangeListener(this)

        changeStatusColor()
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        // Once finish() has run, the closing events were already emitted there, so emitting here
        // would repeat them.
        if (!finishIsCalled) {
            lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_PAUSE)
        }
    }


    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_START)
    }

    override fun onStop() {
        super.onStop()
        if (!finishIsCalled) {
            lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_STOP)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!finishIsCalled) {
            lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_DESTROY)
        }
        // Dismisses a still-visible dialog so it does not outlive the activity window.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog?.dismiss()
        }
        mActionMode?.finish()
        skinManager?.removeSkinChangeListener(this)
        skinManager?.unRegister(this)
        mToolBar = null
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ActivityLifecycleScopeProvider.LifecycleEvent> {
        return ProviderUtils.activityCorrespondingEvents()
    }

    override fun lifecycle(): BehaviorSubject<ActivityLifecycleScopeProvider.LifecycleEvent> {
        return lifecycleSubject
    }

    override fun peekLifecycle(): ActivityLifecycleScopeProvider.LifecycleEvent? {
        return lifecycleSubject.value
    }

    override fun finish() {
        if (finishInterceptor?.invoke(this) == true) return
        finishIsCalled = true
        // Emits the events between the current one and ON_DESTROY, in order, so subscribers see
        // the closing events immediately. For example, after ON_PAUSE only ON_STOP and ON_DESTROY
        // are sent. When no event or ON_DESTROY was last emitted, nothing is sent.
        when (peekLifecycle()) {
            ActivityLifecycleScopeProvider.LifecycleEvent.ON_CREATE,
            ActivityLifecycleScopeProvider.LifecycleEvent.ON_START,
            ActivityLifecycleScopeProvider.LifecycleEvent.ON_RESUME -> {
                lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_PAUSE)
                lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_STOP)
                lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_DESTROY)
            }
            ActivityLifecycleScopeProvider.LifecycleEvent.ON_PAUSE -> {
                lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_STOP)
                lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_DESTROY)
            }
            ActivityLifecycleScopeProvider.LifecycleEvent.ON_STOP -> lifecycleSubject.onNext(ActivityLifecycleScopeProvider.LifecycleEvent.ON_DESTROY)
            else -> {
            }
        }

        super.finish()
    }

    private fun swipeBackInit() {
        mSwipeBackHelper = SwipeBackActivityHelper(this)
        mSwipeBackHelper?.onActivityCreate()
    }

    open fun enableSwipeBack() {
        mSwipeBackHelper?.setEnableGesture(true)
    }

    open fun disableSwipeBack() {
        mSwipeBackHelper?.setEnableGesture(false)
    }

    open fun getSwipeBackHelper(): SwipeBackActivityHelper? {
        return mSwipeBackHelper
    }

    open fun getSkinManager(): SkinManager? {
        return skinManager
    }

    open fun setSkinManager(skinManager: SkinManager?) {
        // Unregisters from the previous manager before switching; the new manager registers the
        // activity only if it is at least STARTED.
        this.skinManager?.unRegister(this)
        this.skinManager = skinManager
        if (skinManager != null) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                skinManager.register(this)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mSwipeBackHelper?.onPostCreate()
    }

    /**
     * Falls back to the swipe-back helper when the normal lookup returns null, so views reachable
     * through that helper can also be found by id.
     */
    override fun <T : View?> findViewById(id: Int): T? {
        val viewTemp = super.findViewById<T>(id)
        return if (viewTemp == null && mSwipeBackHelper != null) {
            mSwipeBackHelper?.findViewById(id)
        } else viewTemp
    }

    override fun onSkinChange(skinManager: SkinManager?, oldSkin: Int, newSkin: Int) {
        // A destroyed activity ignores the change; otherwise it registers with the notifying
        // manager and recolors the status bar for the new skin.
        if (isDestroyed) return
        skinManager?.register(this)
        changeStatusColor()
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        // Kept so that onDestroy can finish an action mode that is still open.
        mActionMode = mode
    }

    open fun setFinishInterceptor(function: ((BaseActivity) -> Boolean)?) {
        finishInterceptor = function
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Runs after every content change, so the toolbar is looked up again and installed each
        // time, starting with an empty title.
        initTopBar("")
    }

    open fun initTopBar(title: Int) {
        initTopBar(getString(title))
    }

    open fun initTopBar(title: CharSequence?) {
        // The as? cast leaves mToolBar null when the layout lacks this view or it has another
        // type; the activity title is set either way.
        mToolBar = findViewById<View>(R.id.xhs_theme_actionBar) as? XYToolBar
        if (mToolBar != null) {
            mToolBar?.setContentInsetsRelative(0, 0)
            setSupportActionBar(mToolBar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        setTitle(title)
    }

    open fun getTopBar(): XYToolBar? {
        return mToolBar
    }

    open fun initLeftBtn(isVisibility: Boolean, bg: Int) {
        mToolBar?.initLeftBtn(isVisibility, bg)
    }

    open fun initLeftBtn(isVisibility: Boolean, text: CharSequence?) {
        // This overload wires the button click to leftBtnHandle; the drawable overload passes no
        // click action.
        mToolBar?.initLeftBtn(isVisibility, text) {
            leftBtnHandle()
        }
    }

    open fun initLeftBtn(isVisibility: Boolean) {
        initLeftBtn(isVisibility, R.drawable.back_left_b)
    }

    open fun initRightBtn(isVisibility: Boolean, bg: Int) {
        mToolBar?.initRightBtn(isVisibility, bg)
    }

    open fun initRightBtn(isVisibility: Boolean, str: CharSequence?) {
        mToolBar?.initRightBtn(isVisibility, str)
    }

    open fun initRightBtn(isVisibility: Boolean, str: CharSequence?, colorResId: Int) {
        // This overload wires the click to rightBtnHandle(); the other two right-button overloads
        // pass no click action.
        mToolBar?.initRightBtn(isVisibility, str, colorResId) {
            rightBtnHandle()
        }
    }

    open fun setTopBarTitle(title: String?) {
        mToolBar?.title = title
        mToolBar?.postInvalidate()
    }

    open fun initUserDefinedTopBar(view: View) {
        // 先进行初始化
        initTopBar("")
        // initTopBar runs first so that mToolBar is set before the custom view is handed to it.
        mToolBar?.initUserDefinedTopBar(view)
    }

    open fun showProgressDialog() {
        // Both dialog methods run their work on the UI thread and recheck isDestroyed inside,
        // because the activity may be destroyed by the time the block runs.
        if (isFinishing) return
        runOnUiThread {
            // The dialog is created lazily once and reused by later calls.
            if (mProgressDialog == null && !isDestroyed) {
                mProgressDialog = ProgressNormalDialog.createDialog(this)
            }
            if (mProgressDialog != null && !isDestroyed) {
                mProgressDialog?.show()
            }
        }
    }

    open fun hideProgressDialog() {
        if (isFinishing) return
        runOnUiThread {
            if (mProgressDialog != null && mProgressDialog!!.isShowing && !isDestroyed) {
                mProgressDialog?.dismiss()
            }
        }
    }

    open fun changeStatusColor(){
        // Applies only when the skin config allows it and handleStatusBar is true, using the
        // skin's dark primary color.
        if (SkinConfig.isCanChangeStatusColor() && handleStatusBar) {
            changeStatusColor(SkinResourcesUtils.getColorPrimaryDark())
        }
    }

    open fun changeStatusColor(color: Int) {
        // A color value of 0 skips every status bar change.
        if (color == 0){
            return
        }
        try {
            SkinResourcesUtils.setStatusBarBackground(this, color)
            // The default skin takes setLightMode and any other skin takes setDarkMode; exceptions
            // from these calls are only printed.
            if(SkinConfig.isDefaultSkin(this)){
                SkinResourcesUtils.setLightMode(this)
            }else{
                SkinResourcesUtils.setDarkMode(this)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun requestScope(): CompletableSource {
        // Resolves the scope from this provider's lifecycle subject and its correspondingEvents
        // mapping.
        return LifecycleScopes.resolveScopeFromLifecycle(this@BaseActivity)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.xhs_theme_main, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Lets the toolbar prepare its menu before the standard preparation runs, each time the
        // menu is shown.
        mToolBar?.menuInit()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        try {
            // Home, the up arrow enabled in initTopBar, goes to leftBtnHandle. Other items are
            // matched to a view with the same id and passed to rightBtnHandle(view).
            when (itemId) {
                android.R.id.home -> {
                    leftBtnHandle()
                    return true
                }
                else -> {
                    val view = findViewById<View>(itemId)
                    if (view != null) {
                        rightBtnHandle(view)
                    }
                }
            }
        } catch (exception: IllegalStateException) {
        }

        // Reached for every item except home, including after an IllegalStateException from the
        // handlers has been swallowed.
        return super.onOptionsItemSelected(item)
    }
}
