/*
 * Hands out service-interface implementations through whichever RetrofitApiFactory was last
 * installed, and falls back to a lazily built client wired with placeholder call and call-adapter
 * factories until one is set. It also holds a ServerErrorChecker, which must be installed before
 * getServerErrorChecker is read. Both setters simply overwrite a plain field, so a later call
 * replaces the earlier value.
 */
package com.lorvodex.net.gen

import com.lorvodex.skynet.client.XYRetrofit
import com.lorvodex.skynet.client.XYRetrofitBuilder
import com.lorvodex.skynet.gateway.fake.calladapter.client.XYFakeUninitializedCallFactory
import com.lorvodex.skynet.gateway.fake.calladapter.edith.XYFakeEdithCallAdapterFactory
import com.lorvodex.skynet.gateway.fake.calladapter.jarvis.XYFakeJarvisCallAdapterFactory
import com.lorvodex.skynet.gateway.fake.calladapter.rx2.XYFakeRx2CallAdapterFactory
import com.lorvodex.skynet.gateway.fake.calladapter.xycall.XYFakeBasicCallAdapterFactory

object RetrofitCallBridge {

  /**
   * The getter runs again on every access, so a factory installed after earlier calls is used for
   * every call that follows it.
   */
  internal val retrofitApiFactory: RetrofitApiFactory
    get() = apiFactory ?: fakeFactory


  private var apiFactory: RetrofitApiFactory? = null


  /**
   * Built once, on first use, and only if fakeFactory is reached or the property is read directly.
   */
  val fakeClient: XYRetrofit by lazy {
    XYRetrofitBuilder().baseUrl("https://fake.gateway.example")
      .callFactory(XYFakeUninitializedCallFactory())
      .addCallAdapterFactory(XYFakeJarvisCallAdapterFactory())
      .addCallAdapterFactory(XYFakeEdithCallAdapterFactory())
      .addCallAdapterFactory(XYFakeBasicCallAdapterFactory())
      .addCallAdapterFactory(XYFakeRx2CallAdapterFactory())
      .build()
  }

  // Fallback factory used while no RetrofitApiFactory has been set.
  private val fakeFactory by lazy {
    object : RetrofitApiFactory {
      override fun <T> getEdithApi(serviceClazz: Class<T>): T = fakeClient.create(serviceClazz)

      override fun <T> getJarvisApi(serviceClazz: Class<T>): T = fakeClient.create(serviceClazz)
    }
  }


  private var serverErrorChecker: ServerErrorChecker? = null

  /**
   * Throws IllegalArgumentException instead of returning null when setServerErrorChecker has not
   * run yet.
   */
  internal fun getServerErrorChecker(): ServerErrorChecker = serverErrorChecker
      ?: throw IllegalArgumentException("ServerErrorChecker is not set,setServerErrorChecker must be called first.")


  fun setRetrofitApiFactory(apiFactory: RetrofitApiFactory) {
    this.apiFactory = apiFactory
  }

  fun setServerErrorChecker(serverErrorChecker: ServerErrorChecker) {
    this.serverErrorChecker = serverErrorChecker
  }


  /**
   * Both getters go through retrofitApiFactory on each call, so their result depends on the
   * factory installed at that moment.
   */
  fun <T> getEdithApi(serviceClazz: Class<T>) = retrofitApiFactory.getEdithApi(serviceClazz)

  fun <T> getJarvisApi(serviceClazz: Class<T>) = retrofitApiFactory.getJarvisApi(serviceClazz)

}
