/*
 * Wraps each remote call declared on CapaApi in a typed XYCall whose data is the unwrapped payload
 * of a server envelope. Every public method follows one path: take a Retrofit proxy from
 * RetrofitCallBridge (the Edith one or the Jarvis one), invoke the CapaApi method of the same name
 * with its arguments unchanged, then, inside the mapToData lambda, pass the Retrofit Response
 * through stripResponse, check the envelope's status and return its data. Edith envelopes fail
 * when success is false and report code. Jarvis envelopes fail when result is negative and report
 * result itself. Failures surface as HttpException, NullBodyException or ServerError, checked in
 * that order, and the class keeps no state between calls.
 */
package com.lorvodex.net.gen.service

import com.lorvodex.net.gen.RetrofitCallBridge
import com.lorvodex.net.gen.api.CapaApi
import com.lorvodex.net.gen.model.Edith2AIDetectResponse
import com.lorvodex.net.gen.model.Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiMediaV1MediaAiPassersegPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsInspirationEffectCvPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsInspirationGenerateCvPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody
import com.lorvodex.net.gen.model.Edith2ApiUploaderCloudobjectexistPostRequestBody
import com.lorvodex.net.gen.model.Edith2BaseResponse
import com.lorvodex.net.gen.model.Edith2BatchSpecialEffectResponse
import com.lorvodex.net.gen.model.Edith2ConfiglistAsidesRes
import com.lorvodex.net.gen.model.Edith2ConfiglistBatchAdjustsRes
import com.lorvodex.net.gen.model.Edith2ConfiglistCapaConfigList
import com.lorvodex.net.gen.model.Edith2ConfiglistEffectCvRes
import com.lorvodex.net.gen.model.Edith2ConfiglistGenerateCvRes
import com.lorvodex.net.gen.model.Edith2ConfiglistGuideMessageRes
import com.lorvodex.net.gen.model.Edith2ConfiglistImageTemplateIsRecentPublishRes
import com.lorvodex.net.gen.model.Edith2ConfiglistOnlineAdjustsRes
import com.lorvodex.net.gen.model.Edith2ConfiglistPhotoAlbumsRes
import com.lorvodex.net.gen.model.Edith2ConfiglistRecommendImageTemplateRes
import com.lorvodex.net.gen.model.Edith2ConfiglistSuggestTopicsRes
import com.lorvodex.net.gen.model.Edith2ConfiglistTabGuideListRes
import com.lorvodex.net.gen.model.Edith2ConfiglistTemplateBannerRes
import com.lorvodex.net.gen.model.Edith2ConfiglistTextStyleTemplatesRes
import com.lorvodex.net.gen.model.Edith2ConfiglistTransitionsIdRes
import com.lorvodex.net.gen.model.Edith2ConfiglistUserResumeRes
import com.lorvodex.net.gen.model.Edith2ConfiglistnotExistFileIds
import com.lorvodex.net.gen.model.Edith2FootprintingResponse
import com.lorvodex.net.gen.model.Edith2ImageTemplateByIdResp
import com.lorvodex.net.gen.model.Edith2ImageTemplateCategoryResp
import com.lorvodex.net.gen.model.Edith2ImageTemplatesResp
import com.lorvodex.net.gen.model.Edith2MainObjectSegAiMainobjectsegMainobjectsegRes
import com.lorvodex.net.gen.model.Edith2MediaAiPhoto3dResponse
import com.lorvodex.net.gen.model.Edith2PasserMediaAiPassersegRes
import com.lorvodex.net.gen.model.Edith2RecommendRes
import com.lorvodex.net.gen.model.Edith2SingleSpecialEffectResponse
import com.lorvodex.net.gen.model.Edith2SingleVideoAnimationResponse
import com.lorvodex.net.gen.model.Edith2SpecialEffectOfCategory
import com.lorvodex.net.gen.model.Edith2StickerAnimationOfCategoryResponse
import com.lorvodex.net.gen.model.Edith2StickerAnimationResponse
import com.lorvodex.net.gen.model.Edith2SuggestOvertTopicRequest
import com.lorvodex.net.gen.model.Edith2SuggestOvertTopicResponse
import com.lorvodex.net.gen.model.Edith2TextAnimationOfCategoryResponse
import com.lorvodex.net.gen.model.Edith2TextAnimationResponse
import com.lorvodex.net.gen.model.Edith2TextAnimationsResponse
import com.lorvodex.net.gen.model.Edith2TransitionCategoryInfoRes
import com.lorvodex.net.gen.model.Edith2VideoAnimations
import com.lorvodex.net.gen.model.Edith2userImageTemplateResp
import com.lorvodex.net.gen.model.JarvisApiSnsV1VideoTemplateReviewTabShowStatusPutRequestBody
import com.lorvodex.net.gen.model.JarvisBaseResponse
import com.lorvodex.net.gen.model.JarvisBatchGetGoodsInfoRequest
import com.lorvodex.net.gen.model.JarvisBatchGetLabelInfoRequest
import com.lorvodex.net.gen.model.JarvisCapaAuthoringDateRes
import com.lorvodex.net.gen.model.JarvisCapaBatchGetGoodsInfoResponse
import com.lorvodex.net.gen.model.JarvisCapaBatchGetLabelInfoResponse
import com.lorvodex.net.gen.model.JarvisCapaCapaBusinessConfig
import com.lorvodex.net.gen.model.JarvisCapaCapaCommonConfig
import com.lorvodex.net.gen.model.JarvisCapaGenerateOneKeyStyleRequest
import com.lorvodex.net.gen.model.JarvisCapaGenerateOneKeyStyleResponse
import com.lorvodex.net.gen.model.JarvisCapaGetFontStylesResponse
import com.lorvodex.net.gen.model.JarvisCapaGetTitleFontTemplatesResponse
import com.lorvodex.net.gen.model.JarvisCapaMediaTitleFontDto
import com.lorvodex.net.gen.model.JarvisCapaMediaToolConfig
import com.lorvodex.net.gen.model.JarvisCapaMediaVideoFontDto
import com.lorvodex.net.gen.model.JarvisCapaPageSuggestRes
import com.lorvodex.net.gen.model.JarvisCapaPhotoAlbums
import com.lorvodex.net.gen.model.JarvisCapaTemplateRes
import com.lorvodex.net.gen.model.JarvisChangeClientShowReviewStatusResponse
import com.lorvodex.net.gen.model.JarvisMediaCoverCalculateResponse
import com.lorvodex.net.gen.model.JarvisOnlineTemplateTagListModel
import com.lorvodex.net.gen.model.JarvisOnlineTransitionListModel
import com.lorvodex.net.gen.model.JarvisPageLableCategoryRes
import com.lorvodex.net.gen.model.JarvisPageSearchRes
import com.lorvodex.net.gen.model.JarvisReviewTabs
import com.lorvodex.net.gen.model.JarvisUseruserTaxonomy
import com.lorvodex.net.gen.model.JarvisVideoTemplateBannerModel
import com.lorvodex.skynet.base.XhsResponse
import com.lorvodex.skynet.call.XYCall
import com.lorvodex.skynet.error.NullBodyException
import com.lorvodex.skynet.utils.ServerError

import retrofit2.HttpException
import retrofit2.Response

/**
 * Has no fields and no constructor arguments. Each method asks RetrofitCallBridge for its proxy at
 * call time rather than holding one, so one instance can serve every call.
 */
class CapaService {
    /**
     * Shared first step of every mapToData lambda. It turns a Retrofit Response into its decoded
     * body or throws, so the envelope checks that follow never see an HTTP error or a missing
     * body. Because it is generic in T, Edith2BaseResponse and JarvisBaseResponse both pass
     * through it.
     */
    private fun <T> stripResponse(response: Response<T>): T {
        // isSuccessful covers only the HTTP status range 200 to 299. A 200 whose envelope reports
        // failure passes here and is caught later by the caller's own check. For example, a 404
        // throws HttpException carrying the whole Response, so the status and the error body stay
        // reachable.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // A 2xx with no decoded body, such as a 204, ends here with NullBodyException. This is a
        // different message from the later "data is null" case, which is thrown when the envelope
        // exists but its data field is empty.
        return response.body() ?: throw NullBodyException("http response body is null")
    }
	/**
	 * The XYCall carries two types: the raw envelope Edith2BaseResponse and its payload. The
	 * lambda below produces the payload from a Response of the envelope. config is forwarded
	 * positionally as the only argument, without any check.
	 */
	fun apiCapaConfiglistGet(config: kotlin.String): XYCall<Edith2BaseResponse<Edith2ConfiglistCapaConfigList>, Edith2ConfiglistCapaConfigList> {
		// getEdithApi selects the Edith proxy, whose responses are Edith2BaseResponse. The checks
		// below rely on that envelope's success, code and msg fields. Switching this line to
		// getJarvisApi would also need the result-based check used by the Jarvis methods.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiCapaConfiglistGet(config).mapToData { response ->
			val body = stripResponse(response)
			// This is an envelope-level failure: the HTTP exchange succeeded, but the server
			// flagged the request as failed. ServerError receives the server's code and msg, plus
			// the raw okhttp response wrapped in XhsResponse, so the error stays tied to the
			// underlying HTTP exchange.
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			// The when binds body.data to a local once, which smart-casts it to non-null in the
			// else branch. An envelope with success true and data null still throws
			// NullBodyException("data is null") instead of returning null to the caller.
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * ai检测商品
	 */
	fun apiCapaGoodsAiDetectPictureGet(userId: kotlin.String,picFileIds: kotlin.String): XYCall<Edith2BaseResponse<Edith2AIDetectResponse>, Edith2AIDetectResponse> {
		// Both arguments are passed by name, so reordering parameters in CapaApi cannot swap
		// userId and picFileIds, even though both are Strings. picFileIds is one String; any
		// joining of several ids must already be done by the caller.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiCapaGoodsAiDetectPictureGet(userId = userId,picFileIds = picFileIds).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 主体检测
	 */
	fun apiMediaV1MediaAiMainobjectsegMainobjectsegPost(body: Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody): XYCall<Edith2BaseResponse<Edith2MainObjectSegAiMainobjectsegMainobjectsegRes>, Edith2MainObjectSegAiMainobjectsegMainobjectsegRes> {
		// POST form: the request object is handed straight to CapaApi. Inside the lambda, the name
		// body is rebound to the decoded envelope and shadows the request parameter, so code added
		// to the lambda cannot reach the request through that name.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiMediaV1MediaAiMainobjectsegMainobjectsegPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 分割一个图片
	 */
	fun apiMediaV1MediaAiPassersegPost(body: Edith2ApiMediaV1MediaAiPassersegPostRequestBody): XYCall<Edith2BaseResponse<Edith2PasserMediaAiPassersegRes>, Edith2PasserMediaAiPassersegRes> {
		// Yields Edith2PasserMediaAiPassersegRes only when four things hold: the HTTP status is
		// 2xx, the body decodes, success is true and data is non-null. Any other outcome throws
		// before the caller sees data.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiMediaV1MediaAiPassersegPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 文字旁白生成
	 */
	fun apiSnsInspirationAsidesGet(): XYCall<Edith2BaseResponse<Edith2ConfiglistAsidesRes>, Edith2ConfiglistAsidesRes> {
		// Takes no arguments, so there is nothing to validate before the request. A failure
		// envelope, for example success false with some code and msg, is rethrown as ServerError
		// with those two values unchanged.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsInspirationAsidesGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 图文特效文生图
	 */
	fun apiSnsInspirationEffectCvPost(body: Edith2ApiSnsInspirationEffectCvPostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistEffectCvRes>, Edith2ConfiglistEffectCvRes> {
		// The payload type is fixed by the second XYCall type argument. It must match the data
		// type of the envelope CapaApi returns, or the return@mapToData in this lambda would not
		// compile.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsInspirationEffectCvPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 文生图
	 */
	fun apiSnsInspirationGenerateCvPost(body: Edith2ApiSnsInspirationGenerateCvPostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistGenerateCvRes>, Edith2ConfiglistGenerateCvRes> {
		// Same POST shape as the effect call above, but with its own request and payload types.
		// The two cannot be swapped, because each CapaApi method is typed to its own body class.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsInspirationGenerateCvPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 是否可以输入灵感或者预览图片(是否已成功发布过图片模板)
	 */
	fun apiSnsInspirationImageTemplateIsRecentPublishGet(userId: kotlin.String): XYCall<Edith2BaseResponse<Edith2ConfiglistImageTemplateIsRecentPublishRes>, Edith2ConfiglistImageTemplateIsRecentPublishRes> {
		// userId is the only argument and is not checked here. A blank value reaches the server as
		// given, and any complaint comes back as ServerError or HttpException.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsInspirationImageTemplateIsRecentPublishGet(userId = userId).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 转场类型
	 */
	fun apiSnsInspirationV2TransitionsGet(): XYCall<Edith2BaseResponse<Edith2TransitionCategoryInfoRes>, Edith2TransitionCategoryInfoRes> {
		// This transitions lookup uses the Edith envelope, while apiSnsV1NoteTransitionsGet below
		// uses Jarvis. A caller of both gets ServerError codes from two different sources: code
		// here, result there.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsInspirationV2TransitionsGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 带视差效果图生成
	 */
	fun apiSnsV1MediaAiPhoto3dPost(body: Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody): XYCall<Edith2BaseResponse<Edith2MediaAiPhoto3dResponse>, Edith2MediaAiPhoto3dResponse> {
		// Like every method in this class, nothing is retried or cached. Each invocation builds a
		// new XYCall from the proxy with the given request body.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1MediaAiPhoto3dPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取导入素材模板列表
	 */
	fun apiSnsV1MediaTabGuideListGet(): XYCall<Edith2BaseResponse<Edith2ConfiglistTabGuideListRes>, Edith2ConfiglistTabGuideListRes> {
		// On success, only the payload is returned, and the envelope's msg is dropped. msg is read
		// only when building ServerError.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1MediaTabGuideListGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 转场
	 */
	fun apiSnsV1NoteTransitionsGet(): XYCall<JarvisBaseResponse<JarvisOnlineTransitionListModel>, JarvisOnlineTransitionListModel> {
		// First method using getJarvisApi. Its envelope is JarvisBaseResponse, which is checked by
		// a numeric result field rather than by a success flag.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1NoteTransitionsGet().mapToData { response ->
			val body = stripResponse(response)
			// Only a negative result counts as failure. For example, result -1 throws
			// ServerError(-1, msg, …), while result 0 or 1 moves on to the data check. Because
			// result is reused as the error code, ServerError codes from Jarvis calls are always
			// negative.
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			// A Jarvis envelope with a non-negative result but no data still fails, with
			// NullBodyException rather than ServerError.
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取单个转场id
	 */
	fun apiSnsV1NoteTransitionsIdGet(id: kotlin.String,type: kotlin.String): XYCall<Edith2BaseResponse<Edith2ConfiglistTransitionsIdRes>, Edith2ConfiglistTransitionsIdRes> {
		// Both Strings go in by name, so their order in CapaApi does not matter. An id that does
		// not fit the given type is detected only by the server.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1NoteTransitionsIdGet(id = id,type = type).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 批量获取商品信息
	 */
	fun apiSnsV1TagBatchGoodsPost(jarvisBatchGetGoodsInfoRequest: JarvisBatchGetGoodsInfoRequest): XYCall<JarvisBaseResponse<JarvisCapaBatchGetGoodsInfoResponse>, JarvisCapaBatchGetGoodsInfoResponse> {
		// The Jarvis request parameter is not called body, so the envelope variable inside the
		// lambda does not shadow it, unlike in the Edith POST methods.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1TagBatchGoodsPost(jarvisBatchGetGoodsInfoRequest = jarvisBatchGetGoodsInfoRequest).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取创作者信息
	 */
	fun apiSnsV1VideoTemplateAuthoringDataGet(userId: kotlin.String): XYCall<JarvisBaseResponse<JarvisCapaAuthoringDateRes>, JarvisCapaAuthoringDateRes> {
		// Takes the same kind of userId as the Edith recent-publish call above, but goes through
		// the Jarvis proxy. A failure here therefore reports result, not code.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateAuthoringDataGet(userId = userId).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 模版中心banner配置接口
	 */
	fun apiSnsV1VideoTemplateBannerGet(): XYCall<JarvisBaseResponse<JarvisVideoTemplateBannerModel>, JarvisVideoTemplateBannerModel> {
		// Result 0 with data null throws NullBodyException, not ServerError. Callers that catch
		// only ServerError will not intercept that case.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateBannerGet().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取在线模板中的调色ids
	 */
	fun apiSnsV1VideoTemplateBatchAdjustsGet(ids: kotlin.String): XYCall<Edith2BaseResponse<Edith2ConfiglistBatchAdjustsRes>, Edith2ConfiglistBatchAdjustsRes> {
		// ids is one String forwarded as is. This class neither splits nor counts it, so an empty
		// string is sent unchanged.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateBatchAdjustsGet(ids = ids).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线视频特效batch
	 */
	fun apiSnsV1VideoTemplateBatchSpecialEffectGet(ids: kotlin.String): XYCall<Edith2BaseResponse<Edith2BatchSpecialEffectResponse>, Edith2BatchSpecialEffectResponse> {
		// Uses the same single-String ids form as the adjusts batch above, and passes through the
		// Edith success check before data is returned.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateBatchSpecialEffectGet(ids = ids).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线文字特效batch
	 */
	fun apiSnsV1VideoTemplateBatchTextAnimationGet(ids: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2TextAnimationsResponse>, Edith2TextAnimationsResponse> {
		// Here ids is typed BigDecimal, while the other two batch calls take a String. A joined
		// list such as "1,2" therefore cannot be passed through this method.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateBatchTextAnimationGet(ids = ids).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 检测fp
	 */
	fun apiSnsV1VideoTemplateDetectFootprintingGet(type: kotlin.String,audioAddress: kotlin.String,audioFormat: kotlin.String,frameRate: kotlin.Int,channelNum: kotlin.Int): XYCall<Edith2BaseResponse<Edith2FootprintingResponse>, Edith2FootprintingResponse> {
		// All five values are passed by name. frameRate and channelNum are plain Ints with no
		// range check, so zero or negative values reach the server as given.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateDetectFootprintingGet(type = type,audioAddress = audioAddress,audioFormat = audioFormat,frameRate = frameRate,channelNum = channelNum).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 图片模板分类id和名称列表
	 */
	fun apiSnsV1VideoTemplateGetOnlineImageTemplateCategoriesGet(source: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2ImageTemplateCategoryResp>, Edith2ImageTemplateCategoryResp> {
		// source is a BigDecimal passed by name. Its exact value, including scale, is handed to
		// CapaApi without being converted to an Int.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateGetOnlineImageTemplateCategoriesGet(source = source).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 模板guidemessage
	 */
	fun apiSnsV1VideoTemplateGuideMessageGet(): XYCall<Edith2BaseResponse<Edith2ConfiglistGuideMessageRes>, Edith2ConfiglistGuideMessageRes> {
		// Takes no arguments. A failure carries the Edith code; a success without data throws
		// NullBodyException.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateGuideMessageGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线图片模板信息
	 */
	fun apiSnsV1VideoTemplateImageTemplateInfoGet(imageTemplateId: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2ImageTemplateByIdResp>, Edith2ImageTemplateByIdResp> {
		// A single BigDecimal id selects the template. The payload type
		// Edith2ImageTemplateByIdResp differs from that of the list call below, so results from
		// the two are not interchangeable.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateImageTemplateInfoGet(imageTemplateId = imageTemplateId).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线图文模板
	 */
	fun apiSnsV1VideoTemplateImageTemplatesPost(body: Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody): XYCall<Edith2BaseResponse<Edith2ImageTemplatesResp>, Edith2ImageTemplatesResp> {
		// The request object is sent as the only argument. Inside the lambda, body means the
		// response envelope, not this request.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateImageTemplatesPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取在线视频调色
	 */
	fun apiSnsV1VideoTemplateOnlineAdjustsGet(): XYCall<Edith2BaseResponse<Edith2ConfiglistOnlineAdjustsRes>, Edith2ConfiglistOnlineAdjustsRes> {
		// The whole payload is returned as one object. Any filtering of the adjust list is left to
		// the caller.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateOnlineAdjustsGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 模板每个组件选择相册tab下的数据
	 */
	fun apiSnsV1VideoTemplatePhotoAlbumsPost(body: Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistPhotoAlbumsRes>, Edith2ConfiglistPhotoAlbumsRes> {
		// Same POST pattern as the other Edith request methods, with the request body shadowed
		// inside the lambda.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplatePhotoAlbumsPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 图文模板推荐
	 */
	fun apiSnsV1VideoTemplateRecommendImageTemplatePost(body: Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistRecommendImageTemplateRes>, Edith2ConfiglistRecommendImageTemplateRes> {
		// Returns Edith2ConfiglistRecommendImageTemplateRes once HTTP, body, success flag and data
		// have all passed their checks, in that order.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateRecommendImageTemplatePost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 推荐模版
	 */
	fun apiSnsV1VideoTemplateRecommendTemplateGet(fragmentCount: java.math.BigDecimal,materialType: java.math.BigDecimal?,imageFileIds: kotlin.String?): XYCall<Edith2BaseResponse<Edith2RecommendRes>, Edith2RecommendRes> {
		// fragmentCount is required, while materialType and imageFileIds are nullable and are
		// passed on as null when absent. No defaults are substituted here.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateRecommendTemplateGet(fragmentCount = fragmentCount,materialType = materialType,imageFileIds = imageFileIds).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 推荐模版v2
	 */
	fun apiSnsV1VideoTemplateRecommendTemplateV2Post(body: Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody): XYCall<Edith2BaseResponse<Edith2RecommendRes>, Edith2RecommendRes> {
		// Returns the same Edith2RecommendRes as the GET version above, so both can feed the same
		// consumer. Only the request shape differs: one body object instead of three arguments.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateRecommendTemplateV2Post(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 审核成功的最新相册
	 */
	fun apiSnsV1VideoTemplateReviewSuccessNewestGet(): XYCall<JarvisBaseResponse<JarvisCapaPhotoAlbums>, JarvisCapaPhotoAlbums> {
		// A Jarvis call with no arguments. A result such as -2 becomes ServerError(-2, …), and any
		// result of zero or more falls through to the data check.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateReviewSuccessNewestGet().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 修改前端一级二级tab的显示状态
	 */
	fun apiSnsV1VideoTemplateReviewTabShowStatusPut(body: JarvisApiSnsV1VideoTemplateReviewTabShowStatusPutRequestBody): XYCall<JarvisBaseResponse<JarvisChangeClientShowReviewStatusResponse>, JarvisChangeClientShowReviewStatusResponse> {
		// This is the only Jarvis method whose request parameter is named body. As in the Edith
		// POST methods, that name is shadowed by the envelope inside the lambda.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateReviewTabShowStatusPut(body).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 查询一级二级tabs是否显示
	 */
	fun apiSnsV1VideoTemplateReviewTabsGet(): XYCall<JarvisBaseResponse<JarvisReviewTabs>, JarvisReviewTabs> {
		// The payload JarvisReviewTabs is returned only with a non-negative result and non-null
		// data.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateReviewTabsGet().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线视频单个特效
	 */
	fun apiSnsV1VideoTemplateSingleSpecialEffectGet(id: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2SingleSpecialEffectResponse>, Edith2SingleSpecialEffectResponse> {
		// id is a single BigDecimal forwarded by name. An unknown id is reported by the server,
		// either as an envelope failure or as null data.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateSingleSpecialEffectGet(id = id).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线视频单个特效
	 */
	fun apiSnsV1VideoTemplateSingleVideoAnimationGet(id: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2SingleVideoAnimationResponse>, Edith2SingleVideoAnimationResponse> {
		// Same single-id BigDecimal form as the special-effect lookup above, but it decodes into
		// Edith2SingleVideoAnimationResponse.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateSingleVideoAnimationGet(id = id).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线视频特效
	 */
	fun apiSnsV1VideoTemplateSpecialEffectGet(rangeType: kotlin.Int): XYCall<Edith2BaseResponse<Edith2SpecialEffectOfCategory>, Edith2SpecialEffectOfCategory> {
		// rangeType is a plain Int passed by name, with no range check, so any Int value is sent.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateSpecialEffectGet(rangeType = rangeType).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线贴纸特效单个
	 */
	fun apiSnsV1VideoTemplateStickerAnimationGet(id: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2StickerAnimationResponse>, Edith2StickerAnimationResponse> {
		// Looks up one sticker animation by BigDecimal id. The list form,
		// apiSnsV1VideoTemplateStickerAnimationsGet, takes no id and returns a different payload
		// type.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateStickerAnimationGet(id = id).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线贴纸特效
	 */
	fun apiSnsV1VideoTemplateStickerAnimationsGet(): XYCall<Edith2BaseResponse<Edith2StickerAnimationOfCategoryResponse>, Edith2StickerAnimationOfCategoryResponse> {
		// Takes no arguments. The Edith envelope checks decide between returning the payload and
		// throwing.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateStickerAnimationsGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线视频模版tag
	 */
	fun apiSnsV1VideoTemplateTagsGet(): XYCall<JarvisBaseResponse<JarvisOnlineTemplateTagListModel>, JarvisOnlineTemplateTagListModel> {
		// The Jarvis tag list has no input. A failure surfaces with its negative result as the
		// error code.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateTagsGet().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线文字特效单个
	 */
	fun apiSnsV1VideoTemplateTextAnimationGet(id: java.math.BigDecimal): XYCall<Edith2BaseResponse<Edith2TextAnimationResponse>, Edith2TextAnimationResponse> {
		// One text animation is fetched by BigDecimal id. The payload differs from the batch form
		// above, which returns Edith2TextAnimationsResponse.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateTextAnimationGet(id = id).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 在线文字特效列表
	 */
	fun apiSnsV1VideoTemplateTextAnimationsGet(): XYCall<Edith2BaseResponse<Edith2TextAnimationOfCategoryResponse>, Edith2TextAnimationOfCategoryResponse> {
		// List form without arguments, decoded into Edith2TextAnimationOfCategoryResponse.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateTextAnimationsGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 个人模版
	 */
	fun apiSnsV1VideoTemplateUserImageTemplatePost(body: Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody): XYCall<Edith2BaseResponse<Edith2userImageTemplateResp>, Edith2userImageTemplateResp> {
		// POST with a request body. The payload type's lowercase user prefix has to be written
		// exactly as shown wherever the type is referenced.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateUserImageTemplatePost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 最新片段
	 */
	fun apiSnsV1VideoTemplateUserResumePost(body: Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistUserResumeRes>, Edith2ConfiglistUserResumeRes> {
		// Same Edith POST pattern, including the shadowed request name inside the lambda.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateUserResumePost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取用户模板
	 */
	fun apiSnsV1VideoTemplateUserTemplateGet(userId: kotlin.String,needVideoType: java.math.BigDecimal?,page: java.math.BigDecimal?,pageSize: java.math.BigDecimal?): XYCall<JarvisBaseResponse<JarvisCapaTemplateRes>, JarvisCapaTemplateRes> {
		// Arguments are passed positionally, unlike most methods here, so they must stay in
		// CapaApi's declared order. needVideoType, page and pageSize are all nullable BigDecimals,
		// so a reorder would still compile while silently swapping their values.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV1VideoTemplateUserTemplateGet(userId, needVideoType, page, pageSize).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 视频特效通用资源
	 */
	fun apiSnsV1VideoTemplateVideoAnimationGet(): XYCall<Edith2BaseResponse<Edith2VideoAnimations>, Edith2VideoAnimations> {
		// Takes no arguments and goes through the Edith proxy. A 2xx response still needs success
		// true and non-null data.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV1VideoTemplateVideoAnimationGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 引导banner
	 */
	fun apiSnsV2GuideTemplateBannerGet(): XYCall<Edith2BaseResponse<Edith2ConfiglistTemplateBannerRes>, Edith2ConfiglistTemplateBannerRes> {
		// Edith banner call with no arguments. Compare apiSnsV1VideoTemplateBannerGet above, which
		// uses the Jarvis proxy and its result check.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV2GuideTemplateBannerGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 根据字体id获取新样式
	 */
	fun apiSnsV2MediaFontGet(id: java.math.BigDecimal): XYCall<JarvisBaseResponse<JarvisCapaMediaVideoFontDto>, JarvisCapaMediaVideoFontDto> {
		// A BigDecimal id is passed by name through the Jarvis proxy, and its payload is
		// JarvisCapaMediaVideoFontDto.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV2MediaFontGet(id = id).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 视频字体样式列表
	 */
	fun apiSnsV2MediaFontStylesGet(): XYCall<JarvisBaseResponse<JarvisCapaGetFontStylesResponse>, JarvisCapaGetFontStylesResponse> {
		// Jarvis list call without arguments. An empty list in data still counts as success,
		// because only null data throws.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV2MediaFontStylesGet().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取图片标题样式列表
	 */
	fun apiSnsV2MediaTextStyleFontStylesGet(): XYCall<Edith2BaseResponse<Edith2ConfiglistTextStyleTemplatesRes>, Edith2ConfiglistTextStyleTemplatesRes> {
		// This Edith call sits among Jarvis font methods. Its failures report the code field, not
		// a negative result.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV2MediaTextStyleFontStylesGet().mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取字体文字样式
	 */
	fun apiSnsV2MediaTextStyleGet(id: java.math.BigDecimal): XYCall<JarvisBaseResponse<JarvisCapaMediaTitleFontDto>, JarvisCapaMediaTitleFontDto> {
		// Jarvis lookup by BigDecimal id. Its payload type differs from apiSnsV2MediaFontGet even
		// though both take an id.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV2MediaTextStyleGet(id = id).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取字体文字样式
	 */
	fun apiSnsV2MediaTextStyleTemplatesGet(type: java.math.BigDecimal): XYCall<JarvisBaseResponse<JarvisCapaGetTitleFontTemplatesResponse>, JarvisCapaGetTitleFontTemplatesResponse> {
		// type is a BigDecimal passed by name. The value is not checked here, so any number
		// reaches the server.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV2MediaTextStyleTemplatesGet(type = type).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 生成一键成片
	 */
	fun apiSnsV2MediaVideoModelsPost(jarvisCapaGenerateOneKeyStyleRequest: JarvisCapaGenerateOneKeyStyleRequest): XYCall<JarvisBaseResponse<JarvisCapaGenerateOneKeyStyleResponse>, JarvisCapaGenerateOneKeyStyleResponse> {
		// The Jarvis request is passed by its own parameter name, so it stays reachable by that
		// name inside the lambda.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).apiSnsV2MediaVideoModelsPost(jarvisCapaGenerateOneKeyStyleRequest = jarvisCapaGenerateOneKeyStyleRequest).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 通过可选话题+文案推荐
	 */
	fun apiSnsV2RecommendOvertTopicsPost(edith2SuggestOvertTopicRequest: Edith2SuggestOvertTopicRequest): XYCall<Edith2BaseResponse<Edith2SuggestOvertTopicResponse>, Edith2SuggestOvertTopicResponse> {
		// This Edith request parameter is not named body, so unlike the other Edith POST methods
		// it is not shadowed by the envelope.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV2RecommendOvertTopicsPost(edith2SuggestOvertTopicRequest = edith2SuggestOvertTopicRequest).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 话题推荐2.0
	 */
	fun apiSnsV2RecommendSuggestTopicsPost(body: Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistSuggestTopicsRes>, Edith2ConfiglistSuggestTopicsRes> {
		// The request named body is sent first. From the lambda onward, body is the Edith
		// envelope.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiSnsV2RecommendSuggestTopicsPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 校验cloudobject是否存在
	 */
	fun apiUploaderCloudobjectexistPost(body: Edith2ApiUploaderCloudobjectexistPostRequestBody): XYCall<Edith2BaseResponse<Edith2ConfiglistnotExistFileIds>, Edith2ConfiglistnotExistFileIds> {
		// Only the payload, Edith2ConfiglistnotExistFileIds, is returned. The envelope's success
		// flag and msg are used solely for the failure path.
		return RetrofitCallBridge.getEdithApi(CapaApi::class.java).apiUploaderCloudobjectexistPost(body).mapToData { response ->
			val body = stripResponse(response)
			if (!body.success) {
				throw ServerError(body.code,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取capa2.0通用业务配置
	 */
	fun getCapaBusinessConfig(): XYCall<JarvisBaseResponse<JarvisCapaCapaBusinessConfig>, JarvisCapaCapaBusinessConfig> {
		// Jarvis config call with no arguments. Result 0 with data present returns the config;
		// result -1 throws ServerError(-1, …).
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getCapaBusinessConfig().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取capa2.0通用配置
	 * @param scene 查询配置携带的场景
	 */
	fun getCapaCommonConfig(scene: kotlin.Int): XYCall<JarvisBaseResponse<JarvisCapaCapaCommonConfig>, JarvisCapaCapaCommonConfig> {
		// scene is passed positionally as the only argument, so the order does not matter yet.
		// Adding a parameter to CapaApi before it would change which value scene fills.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getCapaCommonConfig(scene).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 根据cloudId获取封面切片建议
	 */
	fun getMediaCoverCalculate(fileId: kotlin.String,type: java.math.BigDecimal): XYCall<JarvisBaseResponse<JarvisMediaCoverCalculateResponse>, JarvisMediaCoverCalculateResponse> {
		// fileId and type are passed positionally. Because one is a String and the other a
		// BigDecimal, swapping them in CapaApi would stop compilation here rather than silently
		// exchange their values.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getMediaCoverCalculate(fileId, type).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 模块配置信息接口
	 */
	fun getMediaToolConfig(): XYCall<JarvisBaseResponse<JarvisCapaMediaToolConfig>, JarvisCapaMediaToolConfig> {
		// Jarvis call with no arguments. Any negative result becomes the ServerError code, and
		// null data throws NullBodyException.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getMediaToolConfig().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取地点标记分类
	 */
	fun getPageMarkCategory(): XYCall<JarvisBaseResponse<JarvisPageLableCategoryRes>, JarvisPageLableCategoryRes> {
		// Same Jarvis pattern with no input. The payload type is JarvisPageLableCategoryRes,
		// spelled as shown.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getPageMarkCategory().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取地点搜索结果
	 */
	fun getPageMarkSearch(keyword: kotlin.String,page: java.math.BigDecimal,pageSize: java.math.BigDecimal,geoInfo: kotlin.String,type: kotlin.String,searchId: kotlin.String): XYCall<JarvisBaseResponse<JarvisPageSearchRes>, JarvisPageSearchRes> {
		// Six arguments are passed positionally, and keyword, geoInfo, type and searchId are all
		// Strings. A change of order in CapaApi would still compile while swapping their values,
		// so both signatures must change together.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getPageMarkSearch(keyword, page, pageSize, geoInfo, type, searchId).mapToData { response ->
			val body = stripResponse(response)
			// The Jarvis rule holds here too: result -1 fails, while 0 and above continue to the
			// data check.
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 地点标记
	 */
	fun getPageMarkSuggest(type: kotlin.String,geoInfo: kotlin.String,page: java.math.BigDecimal,pageSize: java.math.BigDecimal): XYCall<JarvisBaseResponse<JarvisCapaPageSuggestRes>, JarvisCapaPageSuggestRes> {
		// Positional again: type and geoInfo are both Strings, and page and pageSize are both
		// BigDecimals. Each pair would still compile if swapped, so the order must match CapaApi
		// exactly.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getPageMarkSuggest(type, geoInfo, page, pageSize).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 获取用户个人的图片和视频分类
	 */
	fun getUserTaxonomy(): XYCall<JarvisBaseResponse<JarvisUseruserTaxonomy>, JarvisUseruserTaxonomy> {
		// Jarvis call with no arguments. The returned payload is JarvisUseruserTaxonomy, spelled
		// as shown.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).getUserTaxonomy().mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


	/**
	 * 批量获取商品标签信息
	 */
	fun postTagBatchLabel(jarvisBatchGetLabelInfoRequest: JarvisBatchGetLabelInfoRequest): XYCall<JarvisBaseResponse<JarvisCapaBatchGetLabelInfoResponse>, JarvisCapaBatchGetLabelInfoResponse> {
		// The request is passed by its parameter name and is not shadowed. The failure checks run
		// in the same order as in every other method: HTTP status, body, result, data.
		return RetrofitCallBridge.getJarvisApi(CapaApi::class.java).postTagBatchLabel(jarvisBatchGetLabelInfoRequest = jarvisBatchGetLabelInfoRequest).mapToData { response ->
			val body = stripResponse(response)
			if (body.result < 0) {
				// Only negative results reach this throw, so the ServerError code for this call is
				// the server's negative result as received.
				throw ServerError(body.result,body.msg,XhsResponse(response.raw()))
			}
			return@mapToData when(val data = body.data){
				null -> throw NullBodyException("data is null")
				else -> data
			}
		}
	}


}
