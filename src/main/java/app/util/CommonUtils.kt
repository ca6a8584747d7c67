/*
 * Stateless static helpers for file checks, protobuf descriptor and size lookups, logging, unit
 * conversion, Compose font and remembered-value handling, and string assembly. The object has no
 * fields, so nothing is kept between calls and each method works only on its arguments and on
 * system objects such as Resources.getSystem(). The StringBuilder helpers append to the builder
 * the caller passes in and return its text, so calls made on one builder add up in call order. The
 * Composer helpers must be called during composition with the composer of the calling composable.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.media3.common.util.Log
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.DescriptorProtos
import com.google.protobuf.MapField
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.umeng.commonsdk.debug.UMLogUtils
import java.io.File

object CommonUtils {
    @JvmStatic
    fun fileExists(filePath: String): Boolean {
        return File(filePath).exists()
    }

    @JvmStatic
    fun protoMessageType(index: Int): Any {
        val descriptor = DescriptorProtos.getDescriptor()
        // messageTypes lists the top-level message descriptors of descriptor.proto in declaration
        // order; an index outside that list throws IndexOutOfBoundsException.
        return descriptor.messageTypes[index]
    }

    @JvmStatic
    fun logWarning(value: Int, prefix: String, tag: String) {
        Log.w(tag, prefix + value)
    }

    @JvmStatic
    fun lerp(t: Float, start: Float, end: Float, start2: Float): Float {
        // The result is start2 + (t - start) * end, which is not an interpolation between start
        // and end: t=3, start=1, end=2, start2=10 gives 10 + 2*2 = 14.
        return start2 + (t - start) * end
    }

    @JvmStatic
    fun applyDimension(value: Float, unit: Int): Float {
        // This uses the system display metrics, not the app context's. For example,
        // COMPLEX_UNIT_DIP with value 8 at density 2.0 returns 16 pixels.
        return TypedValue.applyDimension(
            unit,
            value,
            Resources.getSystem().displayMetrics
        )
    }

    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun dimenDp(resId: Int, composer: Composer, changed: Int, value: Float): Dp {
        // Called from lowered (decompiled) composable code with its composer: the dimension is
        // read through the composition's context, as dimensionResource does.
        val context = composer.consume(LocalContext)
        // getDimension returns pixels, so dividing by density turns them back into dp. For
        // example, 24px at density 2 is 12dp, and a value of 1.5 then gives 18dp.
        val resourceValue = context.resources.getDimension(resId) / context.resources.displayMetrics.density
        return Dp(resourceValue * value)
    }

    @JvmStatic
    fun computeSize(length: Int, constant1: Int, constant2: Int, tagSize: Int): Int {
        // This is the varint size of length plus three byte counts from the caller. Length 300
        // needs 2 varint bytes, so with 1, 0 and 1 the result is 4.
        return CodedOutputStream.computeUInt32SizeNoTag(length) + constant1 + constant2 + tagSize
    }

    @JvmStatic
    fun scaleTextUnit(textUnit: TextUnit, scale: Float, unitType: Long): TextUnit {
        val value = textUnit.value
        // Only the number is scaled. The unit comes from unitType rather than from textUnit, so a
        // value in sp can come back in another unit.
        return TextUnit(value * scale, TextUnitType(unitType))
    }

    /** A FontFamily of the one app font [somoFont] (what rememberFontFamily remembers). */
    @JvmStatic
    fun createFontFamily(context: Context, somoFont: SomoFont): FontFamily {
        return FontFamily(getFont(context, somoFont))
    }

    /** Same as [createFontFamily]; the name login's onboarding button uses. */
    @JvmStatic
    fun loadFontFamily(context: Context, somoFont: SomoFont): FontFamily = createFontFamily(context, somoFont)

    @JvmStatic
    fun rememberFontFamily(context: Context, somoFont: SomoFont, composer: Composer): FontFamily {
        val font = getFont(context, somoFont)
        val fontFamily = FontFamily(font)
        // The new family is written into the current remembered slot on every call. Because
        // rememberedValue is never checked first, the font is rebuilt on each recomposition.
        composer.updateRememberedValue(fontFamily)
        return fontFamily
    }

    @JvmStatic
    fun rememberValue(composer: Composer, group: Int): Any? {
        // This closes the replace group that is already open and opens one keyed by group before
        // reading its slot. The caller must have a group open and must later close the new one.
        composer.endReplaceGroup()
        composer.startReplaceGroup(group)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun trimString(trimEnd: Int, startIndex: Int, value: String): String {
        // Keeps the text from startIndex up to trimEnd characters before the end: "abcdef" with
        // startIndex 1 and trimEnd 2 gives "bcd". If startIndex is greater than length - trimEnd,
        // substring throws.
        return value.substring(startIndex, value.length - trimEnd)
    }

    @JvmStatic
    fun concat(left: String, right: String): String {
        return left + right
    }

    @JvmStatic
    fun concat4(left: String, middle: String, start: String, end: String): String {
        return left + middle + start + end
    }

    @JvmStatic
    fun appendUrl(url: String, stringBuilder: StringBuilder): String {
        val modifiedUrl = UMLogUtils.makeUrl(url)
        stringBuilder.append(modifiedUrl)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun appendInteger(stringBuilder: StringBuilder, value: Int?, prefix: String): String {
        // A null value is appended as "null", and prefix goes after the value, not before it.
        stringBuilder.append(value)
        stringBuilder.append(prefix)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun appendAll(
        stringBuilder: StringBuilder,
        part1: String,
        part2: String,
        part3: String,
        part4: String
    ): String {
        stringBuilder.append(part1)
        stringBuilder.append(part2)
        stringBuilder.append(part3)
        stringBuilder.append(part4)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun newBuilder(value: String): StringBuilder {
        return StringBuilder().append(value)
    }

    @JvmStatic
    fun newBuilder3(part1: String, part2: String, part3: String): StringBuilder {
        return StringBuilder(part1).append(part2).append(part3)
    }

    @JvmStatic
    fun newBuilderLong(part1: String, part2: String, part3: String, longValue: Long): StringBuilder {
        return StringBuilder(part1).append(part2).append(part3).append(longValue)
    }

    @JvmStatic
    fun mapEntryIterator(mapField: MapField<*, *>): Iterator<*> {
        return mapField.map.entries.iterator()
    }

    @JvmStatic
    fun putPair(
        value1: Int,
        destination: HashMap<String, Int>,
        key1: String,
        value2: Int,
        key2: String
    ) {
        // When key1 equals key2, value2 overwrites value1.
        destination[key1] = value1
        destination[key2] = value2
    }

    @JvmStatic
    fun appendLong(
        longValue: Long,
        part1: String,
        part2: String,
        stringBuilder: StringBuilder
    ) {
        stringBuilder.append(longValue)
        stringBuilder.append(part1)
        stringBuilder.append(part2)
    }

    @JvmStatic
    fun appendBooleans(
        stringBuilder: StringBuilder,
        startFlag: Boolean,
        part1: String,
        endFlag: Boolean,
        part2: String
    ) {
        // Booleans are appended as "true" or "false".
        stringBuilder.append(startFlag)
        stringBuilder.append(part1)
        stringBuilder.append(endFlag)
        stringBuilder.append(part2)
    }
}
