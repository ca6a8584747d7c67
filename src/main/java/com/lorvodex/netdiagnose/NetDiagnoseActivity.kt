/*
 * Shows a network diagnosis screen made of four lists of label/value pairs and a log panel.
 * onCreate binds the views first. initializeData then hands LDNetDiagnoseService two host names,
 * each paired with a callback that fills one list, plus a listener. A worker thread gathers local
 * network and device details into the other two lists and then starts the diagnosis. Results reach
 * the views only through runOnUiThread, and listener log text is appended to tvLog. The log panel
 * opens when tvWatchLog is tapped and closes on back.
 */
package com.lorvodex.netdiagnose

import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvodex.netdiagnose.utils.DnsUtil
import com.lorvodex.netdiagnose.utils.LDNetUtil
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.NetworkUtils
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

class NetDiagnoseActivity : AppCompatActivity() {

    private lateinit var tvLog: TextView
    private lateinit var tvWatchLog: TextView
    private lateinit var logScrollView: ScrollView

    private lateinit var mWRecyclerView: RecyclerView
    private lateinit var mVRecyclerView: RecyclerView
    private lateinit var mBaseInfoRecyclerView: RecyclerView
    private lateinit var mNetInfoRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.netdiagnose_act_diagnose)
        // Views must be bound before initializeData runs, because its callbacks and worker thread
        // write to the lateinit fields; reversing the order could touch an uninitialized property.
        initializeView()
        initializeData()
    }

    override fun onBackPressed() {
        // Back first closes the log panel if it is open; only a press while the panel is hidden
        // leaves the screen.
        if (logScrollView.visibility == View.VISIBLE) {
            logScrollView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 初始化数据。
     */
    private fun initializeData() {
        // 获取传入的userID
        val userID = intent.getStringExtra(USER_ID_INTENT_KEY) ?: ""
        // Each host maps to a callback that takes the diagnosis pairs for that host and posts a
        // new adapter to its own list; the callbacks switch to the UI thread themselves, so they
        // may be invoked from any thread.
        val urlList = hashMapOf(
                "www.app-host.example" to { result: List<Pair<String, String>> ->
                    runOnUiThread { mWRecyclerView.adapter = DiagnoseInfoAdapter(result) }
                },
                "api.app-host.example" to { result: List<Pair<String, String>> ->
                    runOnUiThread { mVRecyclerView.adapter = DiagnoseInfoAdapter(result) }
                }
        )
        // 网络诊断主类的实例
        val LDNetDiagnoService = LDNetDiagnoseService(
                applicationContext,
                urlList,
                LDNetDiagnoseListenerImpl(WeakReference(this))
        )
        // Runs off the UI thread; each adapter is posted separately, so the network list can
        // appear before the system list, and the diagnosis starts only after both lists have been
        // posted.
        val loadInfoTask: () -> Unit = {
            // 本地网络基本信息
            val localInfo = arrayListOf(
                    Pair.create<String, String>("是否联网", "${NetworkUtils.isAvailable()}"),
                    Pair.create<String, String>("当前网络类型", LDNetUtil.getNetWorkType(this.application))
            )
            val dnsFromConnectionManager = DnsUtil.readDnsServers(applicationContext)
            for ((index1, value) in dnsFromConnectionManager.withIndex()) {
                // Labels are numbered from zero, so two servers give DNS0 and DNS1; an empty DNS
                // list adds no rows.
                localInfo.add(Pair.create("DNS$index1", value))
            }
            runOnUiThread { mNetInfoRecyclerView.adapter = DiagnoseInfoAdapter(localInfo) }
            // 系统信息
            val systemInfo = listOf(
                    Pair.create<String, String>("应用版本", AppUtils.getVersionName(applicationContext)),
                    Pair.create<String, String>("操作系统", DeviceUtils.getOSName()),
                    Pair.create<String, String>("用户ID", userID),
                    Pair.create<String, String>("运营商", NetworkUtils.getNetworkOperatorName()),
                    Pair.create<String, String>("机器类型", Build.MANUFACTURER + ":" + Build.BOARD + ":" + Build.MODEL),
                    Pair.create<String, String>("系统版本", "${Build.VERSION.RELEASE}"),
                    Pair.create<String, String>("ISOCountryCode", "${NetworkUtils.getNetworkCountryIso(applicationContext)}")
            )
            runOnUiThread { mBaseInfoRecyclerView.adapter = DiagnoseInfoAdapter(systemInfo) }
            // 开始诊断
            LDNetDiagnoService.startNetDiagnosis()
        }
        // 在后台线程收集信息并开始诊断，异常交给默认处理器
        // Any Throwable from gathering info or starting the diagnosis is printed instead of
        // escaping the worker thread.
        thread {
            try {
                loadInfoTask()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化View。
     */
    private fun initializeView() {
        logScrollView = findViewById<View>(R.id.scroll_view_log) as ScrollView
        tvLog = findViewById<View>(R.id.tv_log) as TextView
        tvWatchLog = findViewById<View>(R.id.tv_watch_log) as TextView
        mWRecyclerView = findViewById<View>(R.id.www_recycler_view) as RecyclerView
        mVRecyclerView = findViewById<View>(R.id.edith_recycler_view) as RecyclerView
        mBaseInfoRecyclerView = findViewById<View>(R.id.base_info_recycler_view) as RecyclerView
        mNetInfoRecyclerView = findViewById<View>(R.id.net_info_recycler_view) as RecyclerView
        // 布局管理器
        mWRecyclerView.layoutManager = LinearLayoutManager(this)
        mVRecyclerView.layoutManager = LinearLayoutManager(this)
        mBaseInfoRecyclerView.layoutManager = LinearLayoutManager(this)
        mNetInfoRecyclerView.layoutManager = LinearLayoutManager(this)
        // 分割线
        mWRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mVRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mBaseInfoRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mNetInfoRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // 设置内嵌滚动
        mWRecyclerView.isNestedScrollingEnabled = false
        mVRecyclerView.isNestedScrollingEnabled = false
        mBaseInfoRecyclerView.isNestedScrollingEnabled = false
        mNetInfoRecyclerView.isNestedScrollingEnabled = false

        // Tapping only ever opens the panel; closing it is left to onBackPressed.
        tvWatchLog.setOnClickListener {
            if (logScrollView.visibility != View.VISIBLE) {
                logScrollView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holds the activity only weakly, so a running diagnosis does not keep a finished screen in
     * memory; the reference is read again inside the UI runnable because the activity may be
     * collected between posting and running, in which case the text is dropped. A null log appends
     * nothing.
     */
    class LDNetDiagnoseListenerImpl(val activityRef: WeakReference<NetDiagnoseActivity>) : LDNetDiagnoseListener {

        override fun OnNetDiagnoseUpdated(log: String?) {
            activityRef.get()?.runOnUiThread {
                activityRef.get()?.tvLog?.append(log ?: "")
            }
        }
    }

    companion object {

        /**
         * Extra key for the user ID shown in the system list; without the extra that row shows an
         * empty string.
         */
        const val USER_ID_INTENT_KEY = "USER_ID_INTENT_KEY"

    }
}
