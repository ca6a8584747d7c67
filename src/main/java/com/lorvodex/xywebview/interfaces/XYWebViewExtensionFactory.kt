/*
 * Holds optional host-supplied lambdas that create bridges, a resource manager, a data-free name
 * and a host whitelist, and that answer experiment and config lookups. Instances come only from
 * the nested Build class. Each setter there stores one lambda and returns the builder for
 * chaining, and build() passes whatever was set into the private constructor. The internal getters
 * invoke the stored lambda on every call, so results are not cached. An unset lambda yields null,
 * or the caller's default for the exp and config lookups.
 */
package com.lorvodex.xywebview.interfaces

class XYWebViewExtensionFactory private constructor(
        private val xyWebViewBridgeV2Create: (() -> IXYWebViewBridge)?,
        private val xyWebViewBridgeV3Create: (() -> IXYWebViewBridge)?,
        private val xyWebViewResourceManagerCreate: (() -> XYWebViewResourceManager)?,
        private val xyDataFreeName: (() -> String)?,
        private val xyHostWhiteList: (() -> List<String>)?,
        private var xyExp: ((key: String) -> Int)? = null,
        private var xyConfig: ((key: String, defaultValue: Boolean) -> Boolean)? = null) {

    internal fun createXYHostWhiteList(): List<String>? {
        return xyHostWhiteList?.invoke()
    }

    internal fun createXyWebViewV2Bridge(): IXYWebViewBridge? {
        return xyWebViewBridgeV2Create?.invoke()
    }

    internal fun createXyWebViewV3Bridge(): IXYWebViewBridge? {
        return xyWebViewBridgeV3Create?.invoke()
    }

    internal fun createXYWebViewResourceManager(): XYWebViewResourceManager? {
        return xyWebViewResourceManagerCreate?.invoke()
    }

    internal fun createXYDataFreeName(): String? {
        return xyDataFreeName?.invoke()
    }

    /**
     * The exp lambda receives only the key, so defaultValue is used only when no lambda was set;
     * for example, with none set, getXYExp("k", 3) returns 3.
     */
    internal fun getXYExp(key: String, defaultValue: Int = 0): Int {
        return xyExp?.invoke(key) ?: defaultValue
    }

    /**
     * Unlike exp, the config lambda is given defaultValue and decides the answer itself; the
     * fallback applies only when no lambda was set.
     */
    internal fun getXYConfig(key: String, defaultValue: Boolean = false): Boolean {
        return xyConfig?.invoke(key, defaultValue) ?: defaultValue
    }

    class Build {

        private var xyWebViewBridgeV2Create: (() -> IXYWebViewBridge)? = null
        private var xyWebViewBridgeV3Create: (() -> IXYWebViewBridge)? = null
        private var xyWebViewResourceManagerCreate: (() -> XYWebViewResourceManager)? = null
        private var xyDataFreeName: (() -> String)? = null
        private var xyHostWhiteList: (() -> List<String>)? = null
        private var xyExp: ((key: String) -> Int)? = null
        private var xyConfig: ((key: String, defaultValue: Boolean) -> Boolean)? = null

        fun setXYWebViewBridgeV2Create(xyWebViewBridgeV2Create: () -> IXYWebViewBridge): Build {
            this.xyWebViewBridgeV2Create = xyWebViewBridgeV2Create
            return this
        }

        fun setXYWebViewBridgeV3Create(xyWebViewBridgeV3Create: () -> IXYWebViewBridge): Build {
            this.xyWebViewBridgeV3Create = xyWebViewBridgeV3Create
            return this
        }

        fun setXYWebViewResourceManagerCreate(xyWebViewResourceManagerCreate: () -> XYWebViewResourceManager): Build {
            this.xyWebViewResourceManagerCreate = xyWebViewResourceManagerCreate
            return this
        }

        fun setXYDataFreeName(xyDataFreeName: () -> String): Build {
            this.xyDataFreeName = xyDataFreeName
            return this
        }

        /**
         * Takes a lambda returning MutableList but stores it in a () -> List<String> field; this
         * compiles because Kotlin function types are covariant in their return type.
         */
        fun setXYHostWhiteList(xyHostWhiteList: () -> MutableList<String>): Build {
            this.xyHostWhiteList = xyHostWhiteList
            return this
        }

        fun setXYExpFactory(xyExp: (key: String) -> Int): Build {
            this.xyExp = xyExp
            return this
        }

        fun setXYConfigFactory(xyConfig: (key: String, defaultValue: Boolean) -> Boolean): Build {
            this.xyConfig = xyConfig
            return this
        }

        /**
         * Valid even when no setter was called, in which case every getter of the result returns
         * null or its default. Repeated calls give separate factories that share the same lambdas.
         */
        fun build(): XYWebViewExtensionFactory {
            return XYWebViewExtensionFactory(xyWebViewBridgeV2Create,
                    xyWebViewBridgeV3Create, xyWebViewResourceManagerCreate, xyDataFreeName,
                    xyHostWhiteList, xyExp, xyConfig)
        }
    }
}
