/*
 * XYImageView loads images into a Fresco SimpleDraweeView, passing each Uri through a shared
 * interceptor and keeping the result in mUri so that binding the same address again is skipped.
 * The setImageInfo family takes an ImageInfo and works in order: it resizes the layout params when
 * the size is valid, gives an e5.e built from the style fields to hierarchy.j, passes placeholders
 * to hierarchy.h, and then builds a new controller from controllerBuilder. When a width and height
 * are known, from the ImageInfo or from the laid-out view, the request carries that size.
 * setImageInfoWithClean empties mUri first, so the comparison cannot match.
 */
package com.lorvodex.widgets

import a5.i_2
import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.xhstheme.utils.SkinResourcesUtils
import e5.a_2
import java.util.Arrays
import n5.c_2
import t5.f
import w4.d_2
import x5.b

open class XYImageView : SimpleDraweeView {
    /**
     * The last ImageInfo that was bound. Its non-zero width and height take precedence over the
     * view's own size when a sized request is built.
     */
    private var imageInfo: ImageInfo? = null
     /**
      * The intercepted Uri of the last load made through the comparing paths. Uri.EMPTY means
      * nothing has been loaded, so any real address differs from it. The cacheChoice branches
      * neither read nor write this field.
      */
     private var mUri: Uri = Uri.EMPTY
     companion object{
        /**
         * Kept in the companion object, so it is shared by every instance. Because it is a var,
         * replacing it changes the rewriting for all views from their next load on.
         */
        var interceptImageUrl = InterceptImageUrl()
     }

    /**
     * Every constructor ends by setting mUri to Uri.EMPTY, switching to a hardware layer and
     * calling setFadeDuration(0). setFadeDuration does nothing while hierarchy is null.
     */
    constructor(context: Context): super(context){
        mUri = Uri.EMPTY
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    /**
     * Installs the given hierarchy and calls c(context, null) before the shared steps, so
     * setFadeDuration here finds a non-null hierarchy.
     */
    constructor(context: Context, hierarchy: a_2):super(context, 0) {
        setHierarchy(hierarchy)
        c(context, null)
        mUri = Uri.EMPTY
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        mUri = Uri.EMPTY
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){
        mUri = Uri.EMPTY
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    /**
     * Runs inflateHierarchy and c with the attrs before the shared steps.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes:Int): super(context, attrs, defStyle, defStyleRes){
        inflateHierarchy(context, attrs)
        c(context, attrs)
        mUri = Uri.EMPTY
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    /**
     * If the builder from super is not a d_2, a new one from Fresco.newDraweeControllerBuilder()
     * is returned, so callers always receive a non-null d_2.
     */
    override fun getControllerBuilder(): d_2{
        val builder: d_2? = super.getControllerBuilder() as? d_2
        return builder ?: Fresco.newDraweeControllerBuilder()
    }

    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        // A null uri, or one whose intercepted form equals the stored mUri, is ignored, so binding
        // the same address again does not restart the load. Call setImageInfoWithClean to force a reload.
        if (uri == null) return
        val intercepted = interceptImageUrl.intercept(uri, callerContext)
        if (mUri == intercepted) return
        mUri = intercepted
        // The builder is reused. It receives the caller context and mUri, and its e_3 receives the
        // current controller before a new controller is built by builder.a().
        val builder = controllerBuilder
        builder.a = callerContext
        builder.b(mUri)
        builder.e_3 = controller
        builder.d = true
        // Property b is overwritten only when sizedImageRequest returns a request. When it returns
        // null, b keeps its earlier value.
        val requests = sizedImageRequest()
        if (requests != null) {
            builder.b = requests
        }
        controller = builder.a()
    }

    /**
     * Each dimension falls back separately to the view's measured size. For example, ImageInfo
     * 0x200 on a view laid out 300 wide gives c_2(300, 200). If either dimension ends at 0, such
     * as before layout with no ImageInfo, the result is null. The request is built from mUri, so
     * it must be called after mUri is set.
     */
    private fun sizedImageRequest(): x5.d_2? {
        var width = imageInfo?.width ?: 0
        var height = imageInfo?.height ?: 0
        width = if (width != 0) width else this.width
        height = if (height != 0) height else this.height
        if (width != 0 && height != 0) {
            val requests = x5.e.b(mUri)
            requests.c = c_2(width, height)
            return requests.a()
        }
        return null
    }

    /**
     * This follows the same steps as setImageURI, but also assigns listener to builder.c. A null
     * listener is assigned as well, which replaces any earlier one.
     */
    private fun setImageURIWithControllerListener(uri: Uri?, callerContext: Any?, listener: i_2<f>? = null) {
        if (uri == null) return
        val intercepted = interceptImageUrl.intercept(uri, callerContext)
        if (mUri == intercepted) return
        mUri = intercepted
        var builder = controllerBuilder
        builder.a = callerContext
        builder.b(mUri)
        builder.e_3 = controller
        builder.c = listener
        builder.d = true
        val requests = sizedImageRequest()
        if (requests != null) {
            builder.b = requests
        }
        controller = builder.a()
    }

    /**
     * Returns the intercepted form of the Uri, not the one passed in, or Uri.EMPTY before any
     * load.
     */
    fun getImageUri(): Uri{
        return mUri
    }

    /**
     * Writes durationMs into hierarchy.e.k. Nothing happens while the view has no hierarchy.
     */
    fun setFadeDuration(durationMs: Int){
        val hierarchy = hierarchy ?: return
        val fadeDrawable = hierarchy.e
        fadeDrawable.k = durationMs
        // a transition in state 1 is put back to state 0 so that the new duration is used
        if (fadeDrawable.j == 1) fadeDrawable.j = 0
    }

    /**
     * 设置图片, cacheChoice 和 callerContext 可以缺省
     */
    @JvmOverloads
    fun setImageInfo(imageInfo: ImageInfo, cacheChoice: b? = null, callerContext: Any? = null){
        // The ImageInfo is stored first, so that sizedImageRequest, reached through setImageURI,
        // sees its size.
        this.imageInfo = imageInfo
        if(imageInfo.sizeValid()){
            // The params are touched only when the width or height differs. A change of margin
            // alone, with the same size, is therefore not applied.
            if(imageInfo.width != layoutParams.width || imageInfo.height != layoutParams.height){
                layoutParams.width = imageInfo.width
                layoutParams.height = imageInfo.height
                if(layoutParams is ViewGroup.MarginLayoutParams && imageInfo.margin != null){
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(imageInfo.margin.left, imageInfo.margin.top, imageInfo.margin.right, imageInfo.margin.bottom)
                }
                // Assigning the params back goes through View.setLayoutParams, which requests a
                // new layout. Changing the fields alone would not trigger one.
                layoutParams = layoutParams
            }
        }


        // CIRCLE sets b on the params and calls a(borderWidth, borderColor) only when borderColor
        // is non-zero. ROUNDED_RECT fills all eight floats with cornerRadius. For other styles the
        // hierarchy keeps whatever was set earlier.
        when(imageInfo.imageStyle){
            ImageStyle.CIRCLE -> {
                var hierarchy = hierarchy
                var params = e5.e()
                params.b = true
                if(imageInfo.borderColor != 0){
                    params.a(imageInfo.borderWidth, imageInfo.borderColor)
                }
                hierarchy.j(params)
            }
            ImageStyle.ROUNDED_RECT ->{
                val hierarchy: a_2 = hierarchy
                val cornerRadius = imageInfo.cornerRadius
                val params: e5.e = e5.e()
                params.c = FloatArray(8)
                Arrays.fill(params.c, cornerRadius)
                hierarchy.j(params)
            }

            else ->{

            }
        }
            if (imageInfo.placeHolder != 0) {
                hierarchy.h(SkinResourcesUtils.getDrawable(imageInfo.placeHolder))
            }
        // When both placeholders are set, the drawable is passed to hierarchy.h last.
        if (imageInfo.placeHolderDrawable != null) {
            hierarchy.h(imageInfo.placeHolderDrawable)
        }
        // With no cacheChoice the load goes through setImageURI, which intercepts and compares.
        // Otherwise the request is built straight from the url without interception or size, and
        // mUri stays unchanged.
        if(cacheChoice == null){
            setImageURI(Uri.parse(imageInfo.url), callerContext)
        } else{
            val builder = controllerBuilder
            val requests = x5.e.b(Uri.parse(imageInfo.url))
            requests.f = cacheChoice
            builder.b = requests.a()
            builder.a = callerContext
            builder.d = true
            builder.e_3 = controllerBuilder.e_3
            controller = builder.a()
        }
    }

    /**
     * This mirrors setImageInfo, but imageDecodeOptions is set on the request in both branches. In
     * the first branch b is always replaced, because getSizedImageRequestBuilder never returns
     * null.
     */
    fun setImageInfo2(
        imageInfo: ImageInfo,
        cacheChoice: b? = null,
        callerContext: Any? = null,
        imageDecodeOptions: n5.a_2
    ){
        this.imageInfo = imageInfo
        if(imageInfo.sizeValid()){
            if(imageInfo.width != layoutParams.width || imageInfo.height != layoutParams.height){
                layoutParams.width = imageInfo.width
                layoutParams.height = imageInfo.height
                if(layoutParams is ViewGroup.MarginLayoutParams && imageInfo.margin != null){
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(imageInfo.margin.left, imageInfo.margin.top, imageInfo.margin.right, imageInfo.margin.bottom)
                }
                layoutParams = layoutParams
            }
        }


        when(imageInfo.imageStyle){
            ImageStyle.CIRCLE -> {
                var hierarchy = hierarchy
                var params = e5.e()
                params.b = true
                if(imageInfo.borderColor != 0){
                    params.a(imageInfo.borderWidth, imageInfo.borderColor)
                }
                hierarchy.j(params)
            }
            ImageStyle.ROUNDED_RECT ->{
                val hierarchy: a_2 = hierarchy
                val cornerRadius = imageInfo.cornerRadius
                val params: e5.e = e5.e()
                params.c = FloatArray(8)
                Arrays.fill(params.c, cornerRadius)
                hierarchy.j(params)
            }

            else ->{

            }
        }
        if (imageInfo.placeHolder != 0) {
            hierarchy.h(SkinResourcesUtils.getDrawable(imageInfo.placeHolder))
        }
        if (imageInfo.placeHolderDrawable != null) {
            hierarchy.h(imageInfo.placeHolderDrawable)
        }
        if(cacheChoice == null){
            val uri = Uri.parse(imageInfo.url)
            if (uri == null) return
            val intercepted = interceptImageUrl.intercept(uri, callerContext)
            if (mUri == intercepted) return
            mUri = intercepted
            val builder = controllerBuilder
            builder.a = callerContext
            builder.b(mUri)
            builder.e_3 = controller
            builder.d = true
            // The request is built from mUri, so it must follow the assignment above.
            val requests = getSizedImageRequestBuilder()
            requests.e = imageDecodeOptions
            builder.b = requests.a()
            controller = builder.a()
        } else{
            val builder = controllerBuilder
            val requests = x5.e.b(Uri.parse(imageInfo.url))
            requests.f = cacheChoice
            requests.e = imageDecodeOptions
            builder.b = requests.a()
            builder.a = callerContext
            builder.d = true
            builder.e_3 = controllerBuilder.e_3
            controller = builder.a()
        }
    }

    /**
     * Unlike sizedImageRequest, this returns the unbuilt builder and falls back to one without a
     * size, so the caller can add options before calling a().
     */
    private fun getSizedImageRequestBuilder(): x5.e {
        var width = imageInfo?.width ?: 0
        var height = imageInfo?.height ?: 0
        width = if (width != 0) width else this.width
        height = if (height != 0) height else this.height
        if (width != 0 && height != 0) {
            val requests = x5.e.b(mUri)
            requests.c = c_2(width, height)
            return requests
        }
        return x5.e.b(mUri)
    }

    /**
     * 设置图片, cacheChoice 和 callerContext 可以缺省，调用此接口会先清除之前缓存的 imageUri，这样既使图片没有改变也会重新刷新
     */
    fun setImageInfoWithClean(imageInfo: ImageInfo, cacheChoice: b? = null, callerContext: Any? = null){
        // The reset only matters when cacheChoice is null. The other branch never compares with
        // mUri.
        mUri = Uri.EMPTY
        setImageInfo(imageInfo, cacheChoice, callerContext)
    }

    /**
     * 该方式设置图片，先显示占位图，然后会重新ImageView的图片
     */
    @JvmOverloads
    fun setImageInfoWithPlaceHolderImprove(imageInfo: ImageInfo){
        // There is no cacheChoice or callerContext here. The load runs through setImageUrl, which
        // ignores a null or empty url.
        if(imageInfo.sizeValid()){
            if(imageInfo.width != layoutParams.width || imageInfo.height != layoutParams.height){
                layoutParams.width = imageInfo.width
                layoutParams.height = imageInfo.height
                if(layoutParams is ViewGroup.MarginLayoutParams && imageInfo.margin != null){
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(imageInfo.margin.left, imageInfo.margin.top, imageInfo.margin.right, imageInfo.margin.bottom)
                }
                layoutParams = layoutParams
            }
        }

        when(imageInfo.imageStyle){
            ImageStyle.CIRCLE -> {
                var hierarchy = hierarchy
                var params = e5.e()
                params.b = true
                if(imageInfo.borderColor != 0){
                    params.a(imageInfo.borderWidth, imageInfo.borderColor)
                }
                hierarchy.j(params)
            }
            ImageStyle.ROUNDED_RECT ->{
                val hierarchy: a_2 = hierarchy
                val cornerRadius = imageInfo.cornerRadius
                val params: e5.e = e5.e()
                params.c = FloatArray(8)
                Arrays.fill(params.c, cornerRadius)
                hierarchy.j(params)
            }

            else ->{

            }
        }

        // Compared against the previous this.imageInfo, which is only replaced after these
        // checks. The placeholder is set again only when it differs, so the shown image is not
        // reset while the same info is rebound.
        if (imageInfo.placeHolder != 0 && this.imageInfo?.placeHolder != imageInfo.placeHolder) {
            hierarchy.h(SkinResourcesUtils.getDrawable(imageInfo.placeHolder))
        }
        if (imageInfo.placeHolderDrawable != null && this.imageInfo?.placeHolderDrawable != imageInfo.placeHolderDrawable) {
            hierarchy.h(imageInfo.placeHolderDrawable)
        }
        // The ImageInfo is stored after the placeholder comparisons and before the load, so that
        // the sized request uses the new dimensions.
        this.imageInfo = imageInfo
        setImageUrl(imageInfo.url)
    }

    @androidx.annotation.Keep
    fun setImageUrl(url: String?){
        // A null or empty url returns early, leaving the shown image and mUri untouched.
        if(TextUtils.isEmpty(url)){
            return
        }
        // SimpleDraweeView's one-argument setImageURI calls the overridden two-argument form with
        // a null caller context, so interception and the mUri comparison still apply.
        setImageURI(Uri.parse(url))
    }
    @JvmOverloads
    fun setImageInfoWithControllerListener(imageInfo: ImageInfo, cacheChoice: b? = null, callerContext: Any? = null, listener: i_2<f>? = null){
        this.imageInfo = imageInfo
        if(imageInfo.sizeValid()){
            if(imageInfo.width != layoutParams.width || imageInfo.height != layoutParams.height){
                layoutParams.width = imageInfo.width
                layoutParams.height = imageInfo.height
                if(layoutParams is ViewGroup.MarginLayoutParams && imageInfo.margin != null){
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(imageInfo.margin.left, imageInfo.margin.top, imageInfo.margin.right, imageInfo.margin.bottom)
                }
                layoutParams = layoutParams
            }
        }


        when(imageInfo.imageStyle){
            ImageStyle.CIRCLE -> {
                val hierarchy = hierarchy
                val params = e5.e()
                params.b = true
                if(imageInfo.borderColor != 0){
                    params.a(imageInfo.borderWidth, imageInfo.borderColor)
                }
                hierarchy.j(params)
            }
            ImageStyle.ROUNDED_RECT ->{
                val hierarchy: a_2 = hierarchy
                val cornerRadius = imageInfo.cornerRadius
                val params: e5.e = e5.e()
                params.c = FloatArray(8)
                Arrays.fill(params.c, cornerRadius)
                hierarchy.j(params)
            }

            else ->{

            }
        }
        if (imageInfo.placeHolder != 0) {
            hierarchy.h(SkinResourcesUtils.getDrawable(imageInfo.placeHolder))
        }
        if (imageInfo.placeHolderDrawable != null) {
            hierarchy.h(imageInfo.placeHolderDrawable)
        }
        if(cacheChoice == null){
            setImageURIWithControllerListener(Uri.parse(imageInfo.url), callerContext, listener)
        } else{
            val builder = controllerBuilder
            val requests = x5.e.b(Uri.parse(imageInfo.url))
            requests.f = cacheChoice
            builder.b = requests.a()
            builder.a = callerContext
            builder.d = true
            builder.e_3 = controllerBuilder.e_3
            builder.c = listener
            controller = builder.a()
        }
    }

    /**
     * The returns above mean that when the intercepted Uri equals mUri, no controller is built and
     * loadFinishedListener is never called.
     */
    open fun setImageURIWithListener(uri: Uri?, callerContext: Any?, loadFinishedListener: (() -> Unit)?){
        if (uri == null) return
        val intercepted = interceptImageUrl.intercept(uri, callerContext)
        if (mUri == intercepted) return
        mUri = intercepted
        var builder = controllerBuilder
        builder.a = callerContext
        builder.b(mUri)
        builder.e_3 = controller
        builder.d = true
        val requests = sizedImageRequest()
        if (requests != null) {
            builder.b = requests
        }

        // Wraps the no-argument callback in an i_2<f>. Only onFinalImageSet invokes it, so a
        // failed load never calls loadFinishedListener.
        builder.c = object: i_2<f>{
            override fun onFinalImageSet(id: String?, imageInfo: f?, animatable: Animatable?) {
                loadFinishedListener?.invoke()
            }

            override fun onIntermediateImageSet(id: String?, imageInfo: f?) {

            }

            override fun onFailure(id: String?, throwable: Throwable?) {

            }

            override fun onRelease(id: String?) {

            }

            override fun onSubmit(id: String?, callerContext: Any?) {

            }

            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {

            }

        }
        controller = builder.a()
    }

}
