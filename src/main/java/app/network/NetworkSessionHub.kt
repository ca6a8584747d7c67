/*
 * Packs many unrelated roles into one class. The integer kind is fixed at construction and decides
 * what the untyped slots contextRef, dependency and sink hold. Every method casts those slots to
 * the types its role expects, so a method called on a hub of another kind fails at the cast. Roles
 * include watching internet availability through ConnectivityManager, requesting upload tokens,
 * and mapping Java types to Kotlin types, where mapType, toKotlinType and getKotlinType call each
 * other on nested types. Others build name/value strings from a linked chain of hubs, cache
 * onboarding payloads and shown-once keys, and relay network stream callbacks.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.chat.model.ChatMessage
import com.google.gson.JsonObject
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.history.mindfulness.animation.MindfulnessStoneImageLoader
import com.lorvodex.uploader.api.TokenDelegate
import com.lorvodex.uploader.api.internal.MixedTokenPermit
import J.N
import kotlin.reflect.jvm.internal.impl.types.a0_2
import kotlin.reflect.jvm.internal.impl.types.a1_2
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.c1_2
import kotlin.reflect.jvm.internal.impl.types.d1
import kotlin.reflect.jvm.internal.impl.types.o0
import kotlin.reflect.jvm.internal.impl.types.y0
import onboarding.CachedOnboardingInfo
import onboarding.OnboardingMessageInfo
import onboarding.OnboardingPayloadParser
import org.json.JSONException
import org.json.JSONObject
import stones.StoneView
import upload.UploadTokenApi
import com.google.protobuf.GeneratedMessageV3
import com.google.protobuf.Descriptors
import java.io.File
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Multi-purpose holder: [kind] selects the role, and the three untyped slots
 * ([contextRef], [dependency], [sink]) hold whatever that role needs.
 */
class NetworkSessionHub : TokenDelegate, cd.e, bg.b<Any?, Any?>, org.chromium.net.impl.w_2, s2.g_2 {
	/**
	 * Set once by the constructor. toString and run switch on it, while the other methods simply
	 * assume the kind their caller built.
	 */
	@JvmField
	val kind: Int

	/**
	 * In chain nodes this is the next link. In a kind-12 chain head it is the current tail, which
	 * appendNode advances.
	 */
	@JvmField
	var sink: Any? = null

	/**
	 * In chain nodes this is the entry name. Elsewhere it is the main context object of the role,
	 * for example the ConnectivityManager for kind 21.
	 */
	@JvmField
	var contextRef: Any? = null

	/**
	 * In chain nodes this is the entry value. In a kind-12 head it is the empty first node, which
	 * never moves.
	 */
	@JvmField
	var dependency: Any? = null

	/**
	 * flag is never read; it only separates this overload from constructor(type: Int). Hubs built
	 * here start with all three slots null, which is how kind-11 chain nodes are made.
	 */
	constructor(kind: Int, flag: Boolean) {
		this.kind = kind
	}

	constructor(sink: Any?, contextRef: Any?, dependency: Any?, kind: Int) {
		this.kind = kind
		this.sink = sink
		this.contextRef = contextRef
		this.dependency = dependency
	}

	/**
	 * Gives the same result as the four-argument overload apart from parameter order; flag is
	 * never read.
	 */
	constructor(contextRef: Any?, dependency: Any?, sink: Any?, kind: Int, flag: Boolean) {
		this.kind = kind
		this.contextRef = contextRef
		this.dependency = dependency
		this.sink = sink
	}

	/**
	 * Kind 3. Neither lazy runs its initializer until first access, so the token API in dependency
	 * is only built on the first configTokenService call.
	 */
	constructor(sessionManager: SessionManager) {
		this.kind = 3
		this.contextRef = sessionManager

		val w = b9.w_2(0)
		dependency = lazy(w)

		val w1 = b9.w_2(1)
		sink = lazy(w1)
	}

	/**
	 * Kind 8. Builds two lists parallel to the input, so index i of contextRef and of dependency
	 * both derive from list[i]. An empty list gives two empty lists, and an element that is not a
	 * j3.j throws.
	 */
	constructor(list: List<*>) {
		this.kind = 8
		sink = list
		contextRef = ArrayList<Any?>(list.size)
		dependency = ArrayList<Any?>(list.size)

		var i = 0
		while (i < list.size) {
			val maskPath = (list[i] as j3.j).b
			(contextRef as ArrayList<Any?>).add(e3.n_2(maskPath.b_3 as List<Nothing>))
			val opacity = (list[i] as j3.j).c
			(dependency as ArrayList<Any?>).add(opacity.n0())
			i++
		}
	}

	constructor(source: pi.f, loader: l3.d_2) {
		this.kind = 7
		contextRef = source
		dependency = loader
		sink = ConcurrentHashMap<Any?, Any?>()
	}

	constructor(target: i5.e) {
		this.kind = 9
		contextRef = target
	}

	/**
	 * Types 1 and 26 pair an empty HashSet with two helpers. 13 gives three empty LinkedHashMaps,
	 * with contextRef serving as the onboarding cache. 14 gives the shown-once check and key set.
	 * 18 gives the handle list and observer list for notifyNetworkBound, and 24 gives a
	 * SparseArray. Any other type gets a main-looper Handler, an empty HashSet and a callback
	 * bound to this.
	 */
	constructor(type: Int) {
		this.kind = type
		when (type) {
			1 -> {
				val libraryLoader = g4.d_2(1)
				val logger = com.facebook.imagepipeline.cache.k(0)
				contextRef = HashSet<Any?>()
				dependency = libraryLoader
				sink = logger
			}
			13 -> {
				contextRef = LinkedHashMap<Any?, Any?>()
				dependency = LinkedHashMap<Any?, Any?>()
				sink = LinkedHashMap<Any?, Any?>()
			}
			14 -> {
				val shownCheck = l8.p_2(4)
				val shownMarker = l8.p_2(5)
				contextRef = shownCheck
				dependency = shownMarker
				sink = LinkedHashSet<Any?>()
			}
			18 -> {
				contextRef = ArrayList<Any?>()
				dependency = org.chromium.base.c_2()
			}
			24 -> {
				contextRef = SparseArray<Any?>()
			}
			26 -> {
				val libraryLoader = v5.s_2(17)
				val logger = n4.b()
				contextRef = HashSet<Any?>()
				dependency = libraryLoader
				sink = logger
			}
			else -> {
				sink = a7.l(this, 23)
				contextRef = HashSet<Any?>()
				dependency = Handler(Looper.getMainLooper())
			}
		}
	}

	/**
	 * Kind 17 keeps the raw context. Every other kind wraps it in the MindfulnessStoneImageLoader
	 * that loadVisibleModels uses, and adds a fresh random UUID and a main-thread Handler.
	 */
	constructor(context: Context, kind: Int) {
		this.kind = kind
		when (kind) {
			17 -> {
				val c = l3.c_2(21)
				c.b_3 = com.facebook.imagepipeline.cache.g_2(13)
				dependency = c
				sink = cl.a_2(0)
				contextRef = context
			}
			else -> {
				contextRef = MindfulnessStoneImageLoader(context)
				sink = UUID.randomUUID()
				dependency = Handler(Looper.getMainLooper())
			}
		}
	}

	/**
	 * Kind 16, for the type-mapping methods. contextRef supplies the components, and dependency
	 * resolves type-parameter classifiers in toKotlinType.
	 */
	constructor(context: cd.p_2, typeParameterResolver: ji.f) {
		this.kind = 16

		contextRef = context
		dependency = typeParameterResolver

		val e = g4.e(0)
		sink = ac.k(e)
	}

	constructor(manager: ConnectivityManager, systemCallbacks: x2.n_2) {
		this.kind = 21
		contextRef = manager
		dependency = systemCallbacks

		// sink is assigned before registering so that shutdown can later unregister this exact
		// callback object. Callbacks may reach the hub as soon as registration returns.
		val callback = com.soltarex.somo.feature.mindfulness.h5.m(this, 2)
		sink = callback

		manager.registerNetworkCallback(
			NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
			callback
		)
	}

	/**
	 * Kind 12 starts a chain whose head is an empty kind-11 hub, held both in dependency (fixed
	 * head) and in sink (moving tail). appendNode only works on this layout. Other kinds use an
	 * ac.k head in the same two slots, which toString walks for kind 10.
	 */
	constructor(context: String, kind: Int) {
		this.kind = kind
		when (kind) {
			12 -> {
				val collector = NetworkSessionHub(11, false)
				sink = collector
				dependency = collector

				contextRef = context
			}
			else -> {
				val collector = ac.k(21, false)
				sink = collector
				dependency = collector
				contextRef = context
			}
		}
	}

	/**
	 * Kind 27. Accessor names are built from str: for example, str "Payload" looks up
	 * "getPayloadCase" on both the message and builder classes, and "clearPayload" on the builder.
	 */
	constructor(descriptor: Descriptors.Descriptor, str: String?, messageClass: Class<*>?, builderClass: Class<*>?) {
		this.kind = 27
		contextRef = descriptor
		dependency = GeneratedMessageV3.h(messageClass, "get" + str + "Case")
		sink = GeneratedMessageV3.h(builderClass, "get" + str + "Case")

		GeneratedMessageV3.h(builderClass, "clear" + str)
	}

	/**
	 * Returns true as soon as any network reports internet capability. With no networks, or none
	 * reporting capabilities, it returns false. Only valid on kind 21.
	 */
	override fun b(): Boolean {
		val manager = contextRef as ConnectivityManager
		val networks = manager.allNetworks
		for (n in networks) {
			val caps = manager.getNetworkCapabilities(n)
			if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
				return true
			}
		}
		return false
	}

	/**
	 * Stores the Boolean as its string, so addEntry("debug", true) appends a node that prints as
	 * debug=true.
	 */
	fun addEntry(str: String?, bool: Boolean) {
		this.appendNode(bool.toString(), str)
	}

	/**
	 * Sends the session token with a "Bearer " prefix and the fixed type "image". The response is
	 * mapped through a function bound to this before subscribers see it. Needs a kind-3 hub.
	 */
	override fun configTokenService(action: Int, requestId: String?, maxAge: Int, authLevel: Int): io.reactivex.Observable<*> {
		val requestObservable: io.reactivex.Observable<MixedTokenPermit> = ((dependency as Lazy<*>).value as UploadTokenApi)
			.getUploadToken("Bearer " + (contextRef as SessionManager).token, requestId, "image", maxAge, action, authLevel)

		val mapper = ac.i_2(this, 1)
		return requestObservable.map(aa.c_2(mapper, 3))
	}

	// Appends a name/value holder to the end of the chain started in the String constructor.
	fun appendNode(value: Any?, name: String?) {
		// sink must be the current tail node. The new node is linked after the old tail and then
		// becomes the tail, so entries keep insertion order: appending a then b gives head → a →
		// b.
		val collector = NetworkSessionHub(11, false)
		val list = sink as NetworkSessionHub
		list.sink = collector
		sink = collector

		collector.dependency = value
		collector.contextRef = name
	}

	/**
	 * Builds a Kotlin type for a Java class type or type-parameter type. It returns null only when
	 * dependency cannot resolve a type-parameter classifier. It throws when the classifier is
	 * missing or no descriptor is found.
	 */
	fun toKotlinType(javaType: ei.q, attributes: li.a_2, lowerBound: c0_2?): c0_2? {
		val howThisTypeIsUsed = attributes.a
		val flexibility = attributes.b_3
		val isRaw = attributes.d
		val context = contextRef as cd.p_2
		val components = context.b_3 as ji.a_2

		// When called for the upper half of a flexible pair, it reuses the lower bound's
		// annotations, so both halves carry the same ones.
		val annotations = lowerBound?.d0()
			?: kotlin.reflect.jvm.internal.impl.types.c_2.t(ji.c_2(context, javaType, false))

		val classifier = javaType.b
		if (classifier == null) {
			wi.c_2.c
			throw UnsupportedOperationException("" + javaType.a)
		}

		val typeConstructor: o0
		if (classifier is ei.o) {
			val fqName = classifier.T()
			// Raw use of the class named li.d_2.a is looked up through components.p instead of the
			// platform class mapping.
			var descriptor: yh.i_2? = if (isRaw && fqName == li.d_2.a) {
				val reflectionTypes = components.p
				val property = vh.k.e[0]
				val name = wi.g_2.e(com.facebook.imagepipeline.nativecode.b.f(property.name))
				((reflectionTypes.b_3 as Lazy<*>).value as gj.o).d(name, fi.d_2.FROM_REFLECTION) as? yh.f
					?: reflectionTypes.a.i(wi.b(vh.m.h, name), listOf(1))
			} else {
				// Other classes go through the platform mapping. A mapped mutable collection may
				// then be swapped for its read-only counterpart.
				val mapped = xh.e.b(fqName, components.o.c())
				if (mapped == null) {
					null
				} else {
					xh.d_2.a
					val mutableToReadOnly = xh.d_2.k
					var result: yh.i_2 = mapped
					if (mutableToReadOnly.containsKey(zi.e.g(mapped))) {
						// A mutable collection stays mutable only for a "? super" last argument
						// whose read-only parameter is not covariant.
						val useReadOnly = flexibility == li.b.FLEXIBLE_LOWER_BOUND ||
							howThisTypeIsUsed == y0.SUPERTYPE ||
							run superWildcard@{
								// Example: Java List<? super String> has a bounded super-wildcard
								// last, so the read-only class is kept only if its parameter is
								// covariant or has no variance. List<String> and List<? extends
								// String> return true at once.
								val lastArgument = xg.s_2.E0(javaType.c()) as ni.c_2?
								val wildcard = lastArgument as? ei.d0_2
								if (wildcard == null || wildcard.c() == null ||
									xg.q.k0(wildcard.a.upperBounds) != Any::class.java
								) {
									return@superWildcard true
								}
								val key = zi.e.g(mapped)
								xh.d_2.a
								val readOnlyName = mutableToReadOnly[key] as wi.c_2?
									?: throw IllegalArgumentException("$mapped is not a read-only collection")
								val parameter = xg.s_2.E0(dj.e.e(mapped).i(readOnlyName).m().parameters) as yh.r0_2?
									?: return@superWildcard true
								val variance = parameter.r()
								variance == null || variance == d1.OUT_VARIANCE
							}
						if (useReadOnly) {
							val readOnlyName = mutableToReadOnly[zi.e.g(mapped)] as wi.c_2?
								?: throw IllegalArgumentException("$mapped is not a read-only collection")
							result = dj.e.e(mapped).i(readOnlyName)
						}
					}
					result
				}
			}
			// When the mapping yields nothing, the class is looked up through components.k. The !!
			// throws if that lookup is absent.
			if (descriptor == null) {
				val resolver = components.k.b_3 as com.facebook.imagepipeline.cache.l?
				descriptor = resolver!!.U(classifier)
			}
			typeConstructor = descriptor?.m() ?: run {
				wi.c_2.c
				throw UnsupportedOperationException("" + javaType.a)
			}
		} else {
			if (classifier !is ei.b0_2) {
				throw IllegalStateException("" + classifier)
			}
			// A type-parameter classifier that dependency cannot resolve makes the whole method
			// return null, which mapType turns into an error type.
			typeConstructor = (dependency as ji.f).a(classifier)?.m() ?: return null
		}

		// The result is not nullable for the lower half of a flexible type, for raw attributes, or
		// for supertype use. In every other case it is marked nullable.
		val nullable = !(flexibility == li.b.FLEXIBLE_LOWER_BOUND || isRaw || howThisTypeIsUsed == y0.SUPERTYPE)
		// For the upper half of a non-raw type with the same constructor as the lower bound, it
		// returns the lower bound made nullable, so both halves share their arguments.
		if (lowerBound != null && lowerBound.n0() == typeConstructor && !javaType.d() && nullable) {
			return lowerBound.x0_2(true)
		}

		// A type counts as raw if the Java type says so, or if it has no arguments while the class
		// declares parameters, as with a bare Java List.
		val isRawType = javaType.d() || (javaType.c().isEmpty() && !typeConstructor.parameters.isEmpty())
		val parameters = typeConstructor.parameters

		// Raw types get one projection per declared parameter, and any Java arguments are ignored.
		val arguments: List<kotlin.reflect.jvm.internal.impl.types.r0_2> = if (isRawType) {
			parameters.map { parameter ->
				val projection: kotlin.reflect.jvm.internal.impl.types.r0_2 =
					if (a.a_2.u(parameter, null, attributes.e)) {
						a1_2.k(parameter, attributes)
					} else {
						val erasedUpperBound = a0_2(
							components.a,
							li.c_2(this, parameter, attributes, typeConstructor, javaType)
						)
						g4.e.c(
							parameter,
							li.a_2.a(attributes, null, javaType.d(), null, null, 59),
							erasedUpperBound
						)
					}
				projection
			}
		} else if (parameters.size == javaType.c().size) {
			javaType.c().withIndex().map { (index, typeArgument) ->
				val parameter = parameters[index]
				val attr = com.facebook.imagepipeline.nativecode.b.O(y0.COMMON, false, null, 7)
				val projection: kotlin.reflect.jvm.internal.impl.types.r0_2 = if (typeArgument is ei.d0_2) {
					val bound = typeArgument.c()
					// A wildcard upper bound other than Object means ? extends, mapped to out. ?
					// super keeps Object as its upper bound and maps to in. For example, ? extends
					// Number gives OUT_VARIANCE.
					val projectionKind = if (xg.q.k0(typeArgument.a.upperBounds) != Any::class.java) {
						d1.OUT_VARIANCE
					} else {
						d1.IN_VARIANCE
					}
					// A bounded wildcard keeps its bound only when the parameter is invariant or
					// already has the same variance. Otherwise a1_2.k supplies the projection.
					if (bound != null && (parameter.r() == d1.INVARIANT || projectionKind == parameter.r())) {
						if (typeArgument.c() == null) {
							throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
						}
						// Only annotations whose name appears in gi.r_2.b are carried from the
						// wildcard onto the mapped bound.
						val nullabilityAnnotation = ji.c_2(context, typeArgument, false).firstOrNull { annotation ->
							gi.r_2.b.any { (annotation as zh.b).b() == it }
						} as zh.b?
						var type = mapType(bound, com.facebook.imagepipeline.nativecode.b.O(y0.COMMON, false, null, 7))
						if (nullabilityAnnotation != null) {
							val merged = type.annotations + nullabilityAnnotation
							type = a.a_2.B(type, if (merged.isEmpty()) zh.g_2.a else zh.i_2(merged, 0))
						}
						a.a_2.h(type, projectionKind, parameter)
					} else {
						a1_2.k(parameter, attr)
					}
				} else {
					// Non-wildcard arguments become invariant projections of their recursively
					// mapped type.
					val projectionKind = d1.INVARIANT
					val type = mapType(typeArgument, attr)
					kotlin.reflect.jvm.internal.impl.types.h0_2(type, projectionKind)
				}
				projection
			}.toList()
		} else {
			parameters.map { parameter ->
				val errorType = oj.k.b(oj.j.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER, parameter.name.b())
				kotlin.reflect.jvm.internal.impl.types.h0_2(errorType)
			}.toList()
		}

		return kotlin.reflect.jvm.internal.impl.types.g_2.r(arguments, annotations, typeConstructor, nullable)
	}

	/**
	 * Double-checked: the unlocked read returns cached preferences, and only early callers lock
	 * sink to create them. sink must be non-null while dependency is still null. A null contextRef
	 * leaves the result null, so the next call tries again.
	 */
	val sharedPrefs: SharedPreferences?
		get() {
			if (dependency != null) return dependency as SharedPreferences?
			synchronized(sink!!) {
				var prefs = dependency as SharedPreferences?
				if (prefs == null) {
					val context = contextRef as Context?
					if (context != null) {
						prefs = context.getSharedPreferences("shared_msg_sdk", Context.MODE_PRIVATE)
						dependency = prefs
					}
				}
				return prefs
			}
		}

	/**
	 * System.mapLibraryName gives the platform file name, libpl_droidsonroids_gif.so on Android.
	 * The file sits in the app-private "lib" directory, which getDir creates if absent.
	 */
	fun getNativeLibFile(context: Context): File {
		val soName = System.mapLibraryName("pl_droidsonroids_gif")
		return File(context.getDir("lib", Context.MODE_PRIVATE), soName)
	}

	/**
	 * Uses the same app-private directory, with the file name taken from g4.d_2.c.
	 */
	fun getMappedLibFile(context: Context, libraryName: String?): File {
		val soName = g4.d_2.c(libraryName)
		return File(context.getDir("lib", Context.MODE_PRIVATE), soName)
	}

	companion object {
		@JvmField
		var sharedInstance: NetworkSessionHub? = null

		@JvmField
		var cachedInstance: NetworkSessionHub? = null

		@JvmStatic
		fun onNetworkAvailabilityChanged(hub: NetworkSessionHub, network: Network, availableNow: Boolean) {
			val networks = (hub.contextRef as ConnectivityManager).allNetworks
			var available = false
			for (n in networks) {
				val active = if (n == network) availableNow
				else {
					val caps = (hub.contextRef as ConnectivityManager).getNetworkCapabilities(n)
					caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				}
				if (active) {
					available = true
					break
				}
			}
			val systemCallbacks = hub.dependency as x2.n_2
			val updated = if (systemCallbacks.b.get() as j2.i_2? != null) {
				systemCallbacks.d = available
				Unit
			} else {
				null
			}
			// The image loader is gone, so the callbacks shut themselves down.
			if (updated == null) systemCallbacks.a()
		}

		@JvmStatic
		fun isMainThread(): Boolean {
			return Looper.getMainLooper().thread === Thread.currentThread()
		}

		@JvmStatic
		fun buildPeldeZaKey(userId: String, currentTab: String?, scene: String?): String? {
			if (!userId.isBlank() && currentTab != null && !currentTab.isBlank() && scene != null && !scene.isBlank()) {
				return "ob_quick_query_shown_" + listOf(userId, currentTab, scene).joinToString("", transform = l8.p_2(6))
			}
			return null
		}

		@JvmStatic
		fun debugLog(msg: String, vararg args: Any?) {
			String.format(Locale.US, msg, *args)
		}

		@JvmStatic
		fun infoLog(msg: String, vararg args: Any?) {
			String.format(Locale.US, msg, *args)
		}
	}

	@Synchronized
	fun shouldShowOnce(userId: String, currentTab: String?, scene: String?): Boolean {
		val key = buildPeldeZaKey(userId, currentTab, scene) ?: return true
		val shownKeys = sink as LinkedHashSet<String>
		if (!shownKeys.contains(key)) {
			val added = (contextRef as l8.p_2).invoke(key) as Boolean
			if (added) {
				shownKeys.add(key)
			}
			return added
		}
		return true
	}

	/**
	 * Works in two passes. The first keeps views whose model should load and whose visibility is 0
	 * (View.VISIBLE). The second hands each kept view's model to the loader in contextRef with a
	 * target built from the view and fullBleed. Every item must be a StoneView.
	 */
	fun loadVisibleModels(items: ArrayList<*>, fullBleed: Boolean) {
		val visibleModels = ArrayList<Any?>()
		for (item in items) {
			val view = item as StoneView
			if (view.model.shouldLoad() && view.visibility == 0) {
				visibleModels.add(item)
			}
		}

		for (item in visibleModels) {
			val view = item as StoneView
			(contextRef as MindfulnessStoneImageLoader).load(view.model, l9.a_2(view, fullBleed))
		}
	}

	/**
	 * Entries in the kind-13 map are keyed by conversation and message id. They are reused only
	 * while message.extra equals the stored json, so a changed payload is reparsed and overwrites
	 * the entry.
	 */
	fun getOnboardingPayload(message: ChatMessage): OnboardingMessageInfo {
		val payloadKey = Pair(message.conversationId, message.messageId)
		val payloadJson = message.extra

		val cache = contextRef as LinkedHashMap<Any?, Any?>
		val cachedPayload = cache[payloadKey] as CachedOnboardingInfo?
		if (cachedPayload != null && cachedPayload.json == payloadJson) {
			return cachedPayload.info
		}

		val parsed: JsonObject? = OnboardingPayloadParser.parseObject(payloadJson)
		val payload: OnboardingPayload? = OnboardingPayloadParser.readPayload(parsed)
		val items = (OnboardingPayloadParser.readItems(parsed) as Iterable<*>).toSet()
		// Only primitive JSON values are read as strings. Missing or non-primitive fields, or a
		// null parse result, give null.
		val messageScene = parsed?.get("messageScene")?.takeIf { it.isJsonPrimitive }?.asString
		val sourceMessageId = parsed?.get("sourceMessageId")?.takeIf { it.isJsonPrimitive }?.asString

		val result = OnboardingMessageInfo(
			payload,
			items,
			messageScene,
			sourceMessageId,
		)
		cache[payloadKey] = CachedOnboardingInfo(payloadJson, result)
		return result
	}

	@Synchronized
	fun unlinkNode(node: v5.h) {
		val previous = node.a
		val next = node.d
		if (previous != null) previous.d = next

		if (next != null) next.a = previous

		node.a = null
		node.d = null
		if (node === dependency) dependency = next
		if (node === sink) sink = previous
	}

	/**
	 * When response.g() holds and body is present, the converted JSON is stored in the task's map
	 * under contextRef and onSuccess fires. A JSONException reports -1, and every other case
	 * reports response.a.
	 */
	override fun q(response: cd.s_2, body: JSONObject?) {
		val task = sink as bd.b
		val callback = dependency as bd.d_2
		if (response.g() && body != null) {
			try {
				val json = bd.e.a(body)
				bd.b.U(json)
				task.f.put(contextRef as bd.a_2, json)
				callback.onSuccess()
				return
			} catch (e: JSONException) {
				e.printStackTrace()
				callback.a(-1)
				return
			}
		}
		callback.a(response.a)
	}

	/**
	 * A primitive component other than void gives a primitive array type with merged annotations,
	 * returned as is when raw and otherwise paired with its nullable form. An object component
	 * gives one Array when raw (out for varargs, else invariant). Otherwise it gives a flexible
	 * pair from invariant Array to nullable out Array, so String[] spans Array<String> to
	 * Array<out String>?.
	 */
	fun getKotlinType(arrayType: ei.i_2, attributes: li.a_2, isVararg: Boolean): c1_2 {
		val context = contextRef as cd.p_2
		val components = context.b_3 as ji.a_2
		val isRaw = attributes.d

		val componentType = arrayType.b
		val primitiveClass = componentType as? ei.y_2

		val primitiveType: vh.j? = if (primitiveClass != null && primitiveClass.a != Void.TYPE) {
			ej.c_2.get(primitiveClass.a.name).primitiveType
		} else {
			null
		}

		val annotations = ji.c_2(context, arrayType, true)
		if (primitiveType != null) {
			val jetType = components.o.c().q(primitiveType)
			val type = a.a_2.B(jetType, zh.i_2(arrayOf<zh.h>(jetType.annotations, annotations))) as c0_2
			if (isRaw) {
				return type
			}
			return kotlin.reflect.jvm.internal.impl.types.g_2.j(type, type.x0_2(true))
		}

		val type = mapType(componentType, com.facebook.imagepipeline.nativecode.b.O(y0.COMMON, isRaw, null, 6))
		if (isRaw) {
			val projectionKind = if (isVararg) d1.OUT_VARIANCE else d1.INVARIANT
			return components.o.c().g(projectionKind, type, annotations)
		}
		return kotlin.reflect.jvm.internal.impl.types.g_2.j(
			components.o.c().g(d1.INVARIANT, type, annotations),
			components.o.c().g(d1.OUT_VARIANCE, type, annotations).x0_2(true),
		)
	}

	/**
	 * Kind 19 relays a redirect with the String in dependency. Any other kind relays a completed
	 * read, but only if one compareAndSet moves state f from 5 to 4. A repeated run, or any state
	 * other than 5, delivers nothing.
	 */
	override fun run() {
		when (kind) {
			19 -> {
				val streamRequest = sink as com.facebook.cache.disk.g_2
				(streamRequest.b_3 as org.chromium.net.impl.d0_2).onRedirectReceived(
					streamRequest.e_3 as org.chromium.net.impl.v,
					contextRef as org.chromium.net.a0_2,
					dependency as String?
				)
			}
			else -> {
				val streamRequest = sink as com.facebook.cache.disk.g_2
				if ((streamRequest.e_3 as org.chromium.net.impl.v).f.compareAndSet(5, 4)) {
					(streamRequest.b_3 as org.chromium.net.impl.d0_2).onReadCompleted(
						streamRequest.e_3 as org.chromium.net.impl.v,
						contextRef as org.chromium.net.a0_2,
						dependency as ByteBuffer?
					)
				}
			}
		}
	}

	/**
	 * Dispatches on the Java type form: primitives, class types, arrays and wildcards. A null
	 * input gives the m() type, and any other form throws.
	 */
	fun mapType(javaType: ni.c_2?, attributes: li.a_2): kotlin.reflect.jvm.internal.impl.types.y_2 {
		val components = (contextRef as cd.p_2).b_3 as ji.a_2
		if (javaType is ei.y_2) {
			val possiblePrimitiveJvmType = javaType.a
			var primitiveType: vh.j? = null
			// Void has no primitive entry, so it skips the lookup and falls through to w().
			if (possiblePrimitiveJvmType != Void.TYPE) {
				primitiveType = ej.c_2.get(possiblePrimitiveJvmType.name).primitiveType
			}
			if (primitiveType != null) {
				return components.o.c().s(primitiveType)
			}
			return components.o.c().w()
		}
		if (javaType is ei.q) {
			// A non-raw type that must not be nullable maps to a single type. Otherwise it becomes
			// a lower half (FLEXIBLE_LOWER_BOUND) and an upper half (FLEXIBLE_UPPER_BOUND, given
			// the lower), combined by li.h when raw and by g_2.j otherwise. An unresolved side
			// yields an error type named after the reflected type.
			val nullable = !attributes.d && attributes.a != y0.SUPERTYPE
			val reflectType = javaType.a
			val isRaw = javaType.d()
			if (!isRaw && !nullable) {
				return toKotlinType(javaType, attributes, null)
					?: oj.k.b(oj.j.UNRESOLVED_JAVA_CLASS, reflectType.toString())
			}
			val lower = toKotlinType(javaType, attributes.b(li.b.FLEXIBLE_LOWER_BOUND), null)
				?: return oj.k.b(oj.j.UNRESOLVED_JAVA_CLASS, reflectType.toString())
			val upper = toKotlinType(javaType, attributes.b(li.b.FLEXIBLE_UPPER_BOUND), lower)
				?: return oj.k.b(oj.j.UNRESOLVED_JAVA_CLASS, reflectType.toString())
			if (isRaw) {
				return li.h(lower, upper, 0)
			}
			return kotlin.reflect.jvm.internal.impl.types.g_2.j(lower, upper)
		}
		if (javaType is ei.i_2) {
			return getKotlinType(javaType, attributes, false)
		}
		if (javaType is ei.d0_2) {
			// A wildcard maps to its bound. An unbounded one gets the same m() type as a null
			// input.
			val bound = javaType.c()
			if (bound != null) {
				return mapType(bound, attributes)
			}
			return components.o.c().m()
		}
		if (javaType != null) {
			throw UnsupportedOperationException("Unsupported type: $javaType")
		}
		return components.o.c().m()
	}

	/**
	 * Undoes the kind-21 constructor's registration, using the callback saved in sink.
	 */
	override fun shutdown() {
		(this.contextRef as ConnectivityManager).unregisterNetworkCallback(
			sink as com.soltarex.somo.feature.mindfulness.h5.m
		)
	}

	/**
	 * The default handle stays -1 when sink is null or reports no network. Each handle in
	 * contextRef is passed, with this, the connection type and that default handle, to N.MbPIImnU.
	 */
	fun notifyNetworkBound(connectionType: Int) {
		val autoDetect = sink as org.chromium.net.l?
		var defaultNetworkHandle = -1L
		if (autoDetect != null) {
			val network = autoDetect.f.p()
			if (network != null) {
				defaultNetworkHandle = network.networkHandle
			}
		}
		for (handle in contextRef as ArrayList<Long>) {
			N.MbPIImnU(
				handle,
				this,
				connectionType,
				defaultNetworkHandle,
			)
		}

		// No registered observer can be of the expected type.
		val observers = (dependency as org.chromium.base.c_2).iterator() as org.chromium.base.b
		if (observers.hasNext()) {
			observers.next()
			throw ClassCastException()
		}
	}

	/**
	 * Groups u into the map: sink yields the key, contextRef creates a collection the first time a
	 * key appears, and dependency yields the stored value. Example: if sink maps "apple" to 'a'
	 * and 'a' is absent, a new collection is stored under 'a' and the mapped value is added.
	 */
	override fun accept(t: Any?, u: Any?) {
		val map = t as MutableMap<Any?, Any?>
		val key = (sink as bg.n_2<Any?, Any?>).apply(u)
		var collection = map[key] as MutableCollection<Any?>?
		if (collection == null) {
			collection = (contextRef as bg.n_2<Any?, Any?>).apply(key) as MutableCollection<Any?>
			map[key] = collection
		}
		collection.add((dependency as bg.n_2<Any?, Any?>).apply(u))
	}

	override fun toString(): String {
		when (kind) {
			// For example, contextRef "a" and sink "b" give "a|null|b". A null slot prints as
			// "null".
			2 -> return (contextRef as String?) + "|null|" + (sink as String?)

			10 -> {
				val result = StringBuilder(32)
				result.append(contextRef as String?)
				result.append('{')
				var e = (dependency as ac.k).c as ac.k?
				var delim = ""
				while (e != null) {
					val value: Any? = e.b_3
					result.append(delim)
					// Arrays go through deepToString of a one-element wrapper, then the outer
					// brackets are trimmed. An int array of 1 and 2 gives "[[1, 2]]", trimmed to
					// "[1, 2]".
					if (value != null && value.javaClass.isArray) {
						val arrayString = Arrays.deepToString(arrayOf<Any?>(value))
						result.append(arrayString, 1, arrayString.length - 1)
					} else {
						result.append(value)
					}
					e = e.c as ac.k?
					delim = ""
				}
				return result.append('}').toString()
			}

			12 -> {
				val result = StringBuilder(32)
				result.append(contextRef as String?)
				result.append('{')
				// The walk starts after the empty head. Named entries print as name=value and
				// nameless ones as the value alone: a hub named "Req" with one entry a=1 gives
				// "Req{a=1}".
				var node = (dependency as NetworkSessionHub).sink as NetworkSessionHub?
				var delim = ""
				while (node != null) {
					result.append(delim)
					val key: String? = node.contextRef as String?
					if (key != null) {
						result.append(key)
						result.append('=')
					}
					result.append(node.dependency)
					node = node.sink as NetworkSessionHub?
					delim = ""
				}
				return result.append('}').toString()
			}
		}

		// Every other kind falls back to the default Object string.
		return super.toString()
	}
}
