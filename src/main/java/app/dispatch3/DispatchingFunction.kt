/*
 * Bundles many small computations behind one zero-argument function: the constructor fixes a
 * selector and a target object, and each call to invoke casts the target to the type its branch
 * expects and computes one value from it. There are 29 numbered branches and a fallback. They
 * cover scope work (collecting inherited callables, member names, package part scopes), mapping
 * Java annotation arguments, building serialization descriptors, reflection wrappers, and a
 * two-pass bitmap decode with sampling, density scaling and EXIF orientation. invoke keeps nothing
 * between calls beyond the two constructor values, so each call recomputes from the target. A
 * target of the wrong type for its kind fails at the cast with a ClassCastException.
 */
package app.dispatch3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build

import androidx.exifinterface.media.ExifInterface

import builderactions.PolymorphicBuilderAction

import builtins.BuiltinNames

import capturedtypes.LazySupertypeHolder

import coil.compose.AsyncImagePainter

import collectionutils.CollectionSizes
import collectionutils.IterableUtils
import collectionutils.MutableCollectionUtils
import collectionutils.SetUtils

import com.google.accompanist.drawablepainter.DrawablePainter
import com.elvatix.disk_manager.usage_rate.SingleFolderUsageRateInfo

import constants.EnumConstantValue

import decode.BitmapFactoryDecoder
import decode.DecodeResult
import decode.DecodeUtils
import decode.ExceptionCatchingSource
import decode.ExifData
import decode.ExifInputStream
import decode.ExifOrientationPolicy
import decode.ExifSupport
import decode.ResourceMetadata

import declarations.CallableDeclaration
import declarations.FunctionDeclaration
import declarations.PropertyDeclaration
import declarations.TypeParameterDeclaration

import descriptorimpl.FunctionDeclarationImpl
import descriptorimpl.LazyListOwner
import descriptorimpl.ObjectBuilderAction

import deserializedscopes.DeserializedAnnotatedElement
import deserializedscopes.DeserializedClassScope
import deserializedscopes.DeserializedMemberScope
import deserializedscopes.DeserializedPackageScope

import deserializers.ClassDeserializerSupport
import deserializers.DeserializationComponents

import diskconfig.DiskManagerSettings

import erasure.ErasedTypeKey

import errortypes.ErrorTypeKind
import errortypes.ErrorTypes

import fileloaders.FileLoader

import filerefs.FileRef

import java.io.FileInputStream
import java.util.Arrays
import java.util.Collections

import javaannotations.JavaAnnotationNames
import javaannotations.JavaAnnotationTargetMapper
import javaannotations.JavaRetentionAnnotation
import javaannotations.JavaTargetAnnotation

import javastructure.JavaArrayArgument
import javastructure.JavaEnumValueArgument

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.c_2
import kotlin.reflect.jvm.internal.impl.types.h
import kotlin.reflect.jvm.internal.impl.types.h0_2
import kotlin.reflect.jvm.internal.impl.types.i_2
import kotlin.reflect.jvm.internal.impl.types.r0_2

import lazypackages.JvmPackageScope

import listutil.SmartLists

import mathutils.MathUtils

import nameresolvers.NameResolver

import names.ClassName
import names.Name

import okio.Okio

import overriding.OverridingUtil

import packagescopes.PackageClassesHolder

import painters.PainterCallback

import parsers.StreamParser

import protonames.NameResolving

import reflectimpl.ReflectedCallable
import reflectimpl.ReflectedProperty0
import reflectimpl.ReflectedProperty0Getter
import reflectimpl.ReflectedProperty1
import reflectimpl.ReflectedProperty1Getter
import reflectimpl.ReflectedProperty2
import reflectimpl.ReflectedProperty2Getter
import reflectimpl.ReflectedType
import reflectimpl.ReflectedTypeParameter
import reflectimpl.ReflectionUtils

import reflectutil.ClassReference
import reflectutil.CollectionCompaction

import request.ImageRequest

import runtimecomponents.JavaResolverComponents

import scopes.CollectingOverrideStrategy
import scopes.GivenFunctionsScope
import scopes.MemberScope
import scopes.WrappingScope

import serialdescriptors.ContextAwareDescriptor
import serialdescriptors.ObjectKind
import serialdescriptors.OpenPolymorphicKind
import serialdescriptors.SerialDescriptor
import serialdescriptors.SerialDescriptorImpl

import serialinternals.DescriptorHashing
import serialinternals.ObjectSerializer

import serializers.PolymorphicSerializer

import sharedutils.SharedUtils

import sizeutils.SizeUtils

import sizing.Scale
import sizing.Size

/**
 * Several small function bodies in one class; [kind] selects the body that [invoke] runs on [target].
 */
class DispatchingFunction(
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Wraps a plain function as kind 19, whose branch calls it and turns the Iterable it returns
     * into a set.
     */
    constructor(function: () -> Any?) : this(19, function)

    /**
     * An unmatched kind, including any negative value, falls to the last branch, which requires
     * the target to be a Map with String keys.
     */
    override fun invoke(): Any? {
        // The empty map is the shared "no arguments" result for kinds 6 and 7; hash is read only
        // by the fallback branch.
        val emptyArguments = emptyMap<Any?, Any?>()
        var hash = 0
        return when (kind) {
            0 -> (target as r0_2).b()
            1 -> (target as LazyListOwner).lazyList.value as List<*>
            2 -> {
                val painter = (target as DrawablePainter)
                // Each call builds a new callback around the painter, so callers get a different
                // object every time.
                PainterCallback(painter)
            }
            3 -> {
                // A missing per-folder config falls back to the global default ratio. A ratio of
                // 10000 or more always reports. Below that, a random value in [0, 10000) must not
                // exceed the ratio, so 2500 reports about a quarter of the time, and 0 or a
                // negative ratio practically never.
                val config = (target as SingleFolderUsageRateInfo).singleFolderUsageRateStatConfig
                val reportRatio = (config?.reportRatio ?: DiskManagerSettings.config.default_single_folder_report_ratio)
                reportRatio >= 10000 || Math.random() * 10000 <= reportRatio
            }
            4 -> {
                val scope = (target as GivenFunctionsScope)
                // Declared functions are computed first because each name group below passes the
                // declared functions of that name to override resolution.
                val declaredFunctions = scope.computeDeclaredFunctions()
                // Filled by the strategy passed to resolveOverrides rather than by a return value;
                // it is read once every name has been resolved.
                val inherited = ArrayList<Any?>(3)
                val containingClass = scope.containingClass
                val contributed = ArrayList<Any?>()
                // Members from all supertypes are merged into one list before grouping, so
                // same-named members from different supertypes are resolved together.
                for (supertype in containingClass.typeConstructor().supertypes()) {
                    MutableCollectionUtils.addAll(
                        SharedUtils.contributedDescriptors(supertype.w(), null, 3),
                        contributed
                    )
                }
                // Anything that is not a CallableDeclaration is dropped before grouping by name.
                val callables = contributed.filterIsInstance<CallableDeclaration>()
                val callablesByName = callables.groupBy { it.name }
                // Within one name, functions and other callables form separate groups. Only a
                // function group is matched against the declared functions of that name; other
                // groups get an empty declared list.
                callablesByName.forEach { (name, group) ->
                    val groupsByKind = group.groupBy { it is FunctionDeclaration }
                    groupsByKind.forEach { (isFunction, members) ->
                        val overridingUtil = OverridingUtil.DEFAULT
                        val declared = if (isFunction) {
                            declaredFunctions.filter { it.name == name }
                        } else {
                            emptyList()
                        }
                        // The return value is ignored; results reach the inherited list through
                        // CollectingOverrideStrategy.
                        overridingUtil.resolveOverrides(
                            name,
                            members,
                            declared,
                            containingClass,
                            CollectingOverrideStrategy(inherited, scope)
                        )
                    }
                }
                // The result lists inherited members first, compacted, followed by the declared
                // functions.
                IterableUtils.plus(SmartLists.compact(inherited), declaredFunctions)
            }
            5 -> {
                val scope = target as WrappingScope
                // The wrapped scope's contributed descriptors pass through this scope's
                // mapDescriptors before being returned.
                scope.mapDescriptors(SharedUtils.contributedDescriptors(scope.wrappedScope, null, 3))
            }
            6 -> {
                val argument = (target as JavaRetentionAnnotation).argument
                // Maps a Java retention enum argument to its Kotlin counterpart, if there is one.
                val enumArgument = (argument as? JavaEnumValueArgument)
                // Only an enum-valued argument can map. Any other argument kind, or an entry name
                // missing from retentionNameMap, ends in the empty argument map.
                val retention = if (enumArgument != null) {
                    JavaAnnotationTargetMapper.retentionNameMap[Name.identifier(enumArgument.entry.name).asString()]
                } else null
                val retentionValue = if (retention != null) {
                    EnumConstantValue(
                        ClassName.topLevel(BuiltinNames.ANNOTATION_RETENTION),
                        Name.identifier(retention.name)
                    )
                } else null
                // On success the result is a one-entry map keyed by the retention value name.
                retentionValue
                    ?.let { Collections.singletonMap(JavaAnnotationNames.RETENTION_VALUE_NAME, it) }
                    ?: emptyArguments
            }
            7 -> {
                val argument = (target as JavaTargetAnnotation).argument
                // An array argument maps all its elements. A single enum value is wrapped in a
                // one-element list so both forms go through the same mapper. Anything else, or a
                // null mapping, yields the empty map.
                val targets = when (argument) {
                    is JavaArrayArgument -> JavaAnnotationTargetMapper.mapTargetArguments(argument.elements())
                    is JavaEnumValueArgument -> JavaAnnotationTargetMapper.mapTargetArguments(
                        Collections.singletonList(argument)
                    )
                    else -> null
                }
                targets
                    ?.let { Collections.singletonMap(JavaAnnotationNames.TARGET_VALUE_NAME, it) }
                    ?: emptyArguments
            }
            8 -> {
                // This local shadows the class's kind property only inside this branch.
                val kind = OpenPolymorphicKind.INSTANCE
                val serializer = target as PolymorphicSerializer
                // Builds a descriptor with the open polymorphic kind and no type parameter
                // descriptors; the builder action receives the serializer.
                val descriptor = android.support.v4.media.b.h(
                    "kotlinx.serialization.Polymorphic",
                    kind,
                    emptyArray<SerialDescriptor>(),
                    PolymorphicBuilderAction(serializer, 9)
                )
                // The plain descriptor is paired with the serializer's base class before being
                // returned.
                ContextAwareDescriptor(
                    descriptor,
                    serializer.baseClass as ClassReference
                )
            }
            9 -> {
                val descriptor = (target as SerialDescriptorImpl)
                // The hash is derived from the descriptor together with its type parameter
                // descriptors.
                DescriptorHashing.hashCodeImpl(descriptor, descriptor.typeParameterDescriptors)
            }
            10 -> {
                // Iterating a LinkedHashMap's keys follows insertion order, so the returned names
                // keep the order in which the class index was filled.
                val classNames = ((target as PackageClassesHolder).classIndex.classesById as LinkedHashMap<*, *>).keys
                val topLevelClasses = ArrayList<ClassName>()
                for (item in classNames) {
                    val className = item as ClassName
                    // A name is kept only when the parent of its relative name is the root, so "A"
                    // is kept and "A.B" is skipped because its parent is "A"; names in BLACK_LIST
                    // are skipped too.
                    if (className.relativeName.parent().isRoot() &&
                        !ClassDeserializerSupport.BLACK_LIST.contains(className)
                    ) {
                        topLevelClasses.add(className)
                    }
                }
                val shortNames = ArrayList<Name>(CollectionSizes.sizeOrDefault(topLevelClasses, 10))
                for (className in topLevelClasses) {
                    shortNames.add(className.shortClassName())
                }
                shortNames
            }
            // Returns the painter's current request, so two calls can return different requests if
            // that value changes in between.
            11 -> (target as AsyncImagePainter).m.value as ImageRequest
            12 -> {
                val packageScope = (target as JvmPackageScope)
                val packageFragment = packageScope.packageFragment
                val binaryClasses = packageFragment.binaryClasses
                val partScopes = ArrayList<DeserializedPackageScope>()
                // binaryClasses is invoked on every call. Each part gets its own deserialized
                // scope, and parts for which createScope returns null are left out.
                for (binaryClass in binaryClasses.invoke().values) {
                    val partScope = (packageScope.context.components as JavaResolverComponents)
                        .deserializedDescriptorResolver.createScope(packageFragment, binaryClass)
                    if (partScope != null) {
                        partScopes.add(partScope)
                    }
                }
                // The compacted list is copied into an array typed as MemberScope.
                CollectionCompaction.compact(partScopes).toTypedArray<MemberScope>()
            }
            13 -> {
                val serializer = (target as ObjectSerializer)
                // Builds an object-kind descriptor named "kotlin.Unit" with no type parameter
                // descriptors; the builder action receives the serializer.
                android.support.v4.media.b.h(
                    "kotlin.Unit",
                    ObjectKind.INSTANCE,
                    emptyArray<SerialDescriptor>(),
                    ObjectBuilderAction(serializer, 1)
                )
            }
            14 -> h((target as i_2).b())
            15 -> c_2.o(
                (target as h0_2).b_3 as TypeParameterDeclaration
            )
            // The key's toString becomes the detail text of the error type.
            16 -> ErrorTypes.createErrorType(
                ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND,
                (target as ErasedTypeKey).toString()
            )
            17 -> {
                val decoder = target as BitmapFactoryDecoder
                val options = BitmapFactory.Options()
                val decodeOptions = decoder.options
                val imageSource = decoder.source
                // Read errors are recorded by this wrapper, and each stage that reads from it is
                // followed by a check that rethrows the recorded exception.
                val safeSource = ExceptionCatchingSource(imageSource.source())
                val bufferedSource = Okio.buffer(safeSource)

                // First pass: read only the bounds and the mime type.
                options.inJustDecodeBounds = true
                // peek reads ahead without consuming the buffered source, so the full decode later
                // still starts at the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                safeSource.exception?.let { throw it }
                // Cleared so that the second decodeStream call returns pixels instead of only
                // filling the out fields.
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // RESPECT_PERFORMANCE reads EXIF only when the probed mime type is in
                // ExifSupport.MIME_TYPES, IGNORE never reads it, and RESPECT_ALL always does.
                val readExif = when (decoder.exifOrientationPolicy) {
                    ExifOrientationPolicy.RESPECT_PERFORMANCE ->
                        outMimeType != null && ExifSupport.MIME_TYPES.contains(outMimeType)
                    ExifOrientationPolicy.IGNORE -> false
                    ExifOrientationPolicy.RESPECT_ALL -> true
                }
                val exifData = if (readExif) {
                    // A second peek lets ExifInterface read the header while leaving the source
                    // unconsumed.
                    val exif = ExifInterface(ExifInputStream(bufferedSource.peek().inputStream()))
                    ExifData(exif.isFlipped, exif.rotationDegrees)
                } else {
                    ExifData.NONE
                }
                val rotationDegrees = exifData.rotationDegrees
                val isFlipped = exifData.isFlipped
                safeSource.exception?.let { throw it }

                options.inMutable = false
                val context = decodeOptions.context
                val size = decodeOptions.size
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                var config = decodeOptions.config

                // Flipping or rotating needs a bitmap that can be drawn on.
                if ((isFlipped || rotationDegrees > 0) &&
                    (config == null || SharedUtils.isHardware(config))
                ) {
                    config = Bitmap.Config.ARGB_8888
                }
                // This also applies when ARGB_8888 was forced just above, so a rotated JPEG can
                // still decode as RGB_565 when allowRgb565 is set.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // From API 26, a source whose probed config is RGBA_F16 keeps F16 and overrides
                // the chosen config, even RGB_565, unless HARDWARE was requested.
                options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
                    options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val metadata = imageSource.metadata()
                // For a resource at original size, sampling is skipped and scaling is left to
                // density conversion, from the resource's density to the display's density.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    // Width and height after the EXIF rotation.
                    val (srcWidth, srcHeight) = run {
                        // A 90 or 270 degree rotation swaps the axes: a 4000x3000 source is sized
                        // as 3000x4000.
                        if (rotationDegrees == 90 || rotationDegrees == 270) options.outHeight to options.outWidth
                        else options.outWidth to options.outHeight
                    }
                    val scale = decodeOptions.scale
                    // At Size.ORIGINAL the target equals the source, so both ratios are 1 and no
                    // sampling or scaling happens.
                    val dstWidth = if (size == Size.ORIGINAL) srcWidth else SizeUtils.toPx(size.width, scale)
                    val dstHeight = if (size == Size.ORIGINAL) srcHeight else SizeUtils.toPx(size.height, scale)

                    // Integer division happens before highestOneBit, so 3000/1000 = 3 rounds down
                    // to 2. A target larger than the source gives 0, which the clamp below raises
                    // to 1.
                    val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    // Example: a 4000x3000 source into 1000x1000 gives width 4 and height 2. FIT
                    // takes 4, which samples to 1000x750. FILL takes 2, which samples to 2000x1500.
                    var sampleSize = when (scale) {
                        Scale.FILL -> Math.min(
                            widthInSampleSize,
                            heightInSampleSize
                        )
                        Scale.FIT -> Math.max(
                            widthInSampleSize,
                            heightInSampleSize
                        )
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Doubles keep the fractional sampled size, so 3000/2 stays 1500.0 and 1000/3
                    // stays 333.33.
                    val sampledWidth = srcWidth / sampleSize.toDouble()
                    val sampledHeight = srcHeight / sampleSize.toDouble()
                    // This is the remaining scale after sampling. In the FIT example,
                    // min(1000/1000, 1000/750) = 1.0, so no density scaling is needed. In the FILL
                    // example, max(0.5, 0.667) = 0.667.
                    var multiplier = when (scale) {
                        Scale.FILL -> Math.max(
                            dstWidth / sampledWidth,
                            dstHeight / sampledHeight
                        )
                        Scale.FIT -> Math.min(
                            dstWidth / sampledWidth,
                            dstHeight / sampledHeight
                        )
                    }
                    // With inexact sizes allowed, any upscale is dropped and the sampled bitmap is
                    // used as is; a downscale below 1.0 still applies.
                    if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                        multiplier = 1.0
                    }

                    // Scaling is expressed as a density ratio.
                    val isUnscaled = (multiplier == 1.0)
                    // The comparison is exact, so any multiplier slightly off 1.0 still enables
                    // density scaling.
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        if (multiplier > 1.0) {
                            // Using densities near Int.MAX_VALUE keeps the ratio precise. A
                            // multiplier of 2.0 gives inDensity 1073741824 against a target of
                            // Int.MAX_VALUE.
                            options.inDensity = MathUtils.roundToInt(Int.MAX_VALUE / multiplier)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            // A multiplier of 0.5 gives inTargetDensity 1073741824 against an
                            // inDensity of Int.MAX_VALUE.
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = MathUtils.roundToInt(Int.MAX_VALUE * multiplier)
                        }
                    }
                } else {
                    // With unknown bounds, the image decodes at full size with no scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // use closes the buffered source, and through it the wrapped source, once the full
                // decode returns or throws.
                var bitmap: Bitmap? = bufferedSource.use { source ->
                    BitmapFactory.decodeStream(source.inputStream(), null, options)
                }
                safeSource.exception?.let { throw it }
                // A recorded read error takes precedence over this message, since it is rethrown
                // first.
                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory)" +
                                " as it's not encoded as a valid image format."
                    )
                }
                // The bitmap is stamped with the display density, the same density the
                // BitmapDrawable below is created with from the same resources.
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)

                // Apply the EXIF flip and rotation to the decoded bitmap.
                if (isFlipped || rotationDegrees > 0) {
                    // Transforms are post-concatenated, so the flip happens before the rotation,
                    // and both are taken about the bitmap's center.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    // Rotating about the center can push bounds off the origin. For 200x100 at 90
                    // degrees the bounds become x 50..150 and y -50..150, so the matrix is
                    // translated by (-50, 50).
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // The output swaps width and height for 90 and 270 degrees; a bitmap with no
                    // reported config is drawn into ARGB_8888.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodeUtils.PAINT)
                    // The source bitmap is recycled right after drawing; only the transformed
                    // bitmap is used after this point.
                    bitmap.recycle()
                    bitmap = transformed
                }

                // The flag is true whenever sampling or density scaling was enabled, including the
                // resource path, where inScaled is always set.
                DecodeResult(
                    BitmapDrawable(context.resources, bitmap),
                    options.inSampleSize > 1 || options.inScaled
                )
            }
            18 -> {
                val cacheEntry = target as com.facebook.cache.disk.g_2
                val nameSet = HashSet<Name?>()
                // The cache entry's field is expected to hold a DeserializedClassScope; any other
                // value fails at this cast.
                val classScope = cacheEntry.e_3 as DeserializedClassScope
                val supertypes = classScope.supertypes
                val context = classScope.context
                val classProto = classScope.classProto
                // From each supertype, only names of FunctionDeclarationImpl and
                // PropertyDeclaration members are collected; other declarations are skipped.
                for (supertype in supertypes.e()) {
                    for (declaration in SharedUtils.contributedDescriptors(supertype.w(), null, 3)) {
                        if (declaration !is FunctionDeclarationImpl && declaration !is PropertyDeclaration) {
                            continue
                        }
                        nameSet.add(declaration.name)
                    }
                }
                // Names of the class's own functions and properties are resolved from proto
                // indexes through the context's name resolver into the same set.
                for (function in classProto.functionList) {
                    nameSet.add(NameResolving.getName(context.nameResolver as NameResolver, function.nameIndex))
                }
                for (property in classProto.propertyList) {
                    nameSet.add(NameResolving.getName(context.nameResolver as NameResolver, property.nameIndex))
                }
                SetUtils.plus(nameSet, nameSet)
            }
            // The function's result must be an Iterable, and converting it to a set removes
            // duplicates.
            19 -> IterableUtils.toSet((target as () -> Any?).invoke() as Iterable<*>)
            20 -> {
                val scope = target as DeserializedMemberScope
                val additionalNames = scope.additionalNames()
                // A null from additionalNames makes the whole result null rather than a set of
                // only the declared and member names.
                if (additionalNames != null) {
                    SetUtils.plus(SetUtils.plus(scope.declaredNames(), scope.members.byName.keys), additionalNames)
                } else null
            }
            21 -> {
                val element = target as DeserializedAnnotatedElement
                val context = element.context
                // Annotations are loaded from the element's proto through the components'
                // annotation loader and copied into a list.
                IterableUtils.toList(
                    (context.components as DeserializationComponents).annotationLoader
                        .loadAnnotations(element.proto, context.nameResolver as NameResolver)
                )
            }
            22 -> {
                val computation = (target as LazySupertypeHolder).supertypesComputation
                // When no supertype computation is held, the result is null and nothing is
                // computed.
                if (computation != null) computation.invoke() as List<*> else null
            }
            23 -> {
                val fileRef = (target as FileLoader).fileRef as FileRef
                // A missing file yields null without opening a stream; otherwise use closes the
                // stream after parsing, even if the parser throws.
                val stream = when {
                    !fileRef.file.exists() -> null
                    else -> FileInputStream(fileRef.path)
                }
                stream?.use { inputStream ->
                    StreamParser.parse(inputStream, false)
                }
            }
            // Annotations are computed from the callable's descriptor on each call, without
            // caching here.
            24 -> ReflectionUtils.computeAnnotations((target as ReflectedCallable).descriptor())
            // Kinds 25 to 27 each wrap the property in a new getter object on every call.
            25 -> ReflectedProperty0Getter(target as ReflectedProperty0)
            26 -> ReflectedProperty1Getter(target as ReflectedProperty1)
            27 -> ReflectedProperty2Getter(target as ReflectedProperty2)
            28 -> {
                val upperBounds = (target as ReflectedTypeParameter).descriptor.upperBounds
                // Each upper bound of the type parameter becomes a ReflectedType with null as its
                // second argument, in descriptor order.
                val types = ArrayList<ReflectedType>(CollectionSizes.sizeOrDefault(upperBounds, 10))
                for (bound in upperBounds) {
                    types.add(ReflectedType(bound, null))
                }
                types
            }
            else -> {
                // Sums the entry hashes; array values are hashed by content.
                for ((key, value) in target as Map<String, Any>) {
                    // Array values are hashed by content with Arrays.hashCode, so equal contents
                    // in different array instances give the same hash.
                    val valueHash = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value.hashCode()
                    }
                    // Each entry adds key hash times 127, XORed with the value hash. For key "a"
                    // (97) and value true (1231) this adds 12319 xor 1231 = 13520. Summing makes
                    // the result independent of iteration order, and overflow wraps.
                    hash += valueHash xor (key.hashCode() * 127)
                }
                // An empty map gives 0.
                hash
            }
        }
    }
}
