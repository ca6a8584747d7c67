/*
 * Builds, once when the class is first initialised, three fixed lists of sticker motion data: a
 * moon set of five entries, a note set of eleven and a relax set of eight. Each entry is a
 * StickerMotionNode that pairs a drawable resource with a few numbers and several tracks. Each
 * track is a list of StickerKeyframe time/value pairs. The static block first creates four shared
 * cubic Bézier easings. It then fills one fixed-size array per set through the keyframe helpers at
 * the end of the class, and wraps each array with CollectionsKt.listOf into its public field. The
 * helpers are plain static factories, so the block can call them while the class is still
 * initialising.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.CubicBezierEasing;

import com.soltarex.somo.feature.whitenoise.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

/**
 * Abstract with only static members, so nothing here needs an instance; all data is reached
 * through the three list fields and the helpers.
 */
public abstract class WhiteNoiseStickerAnimations {
  /**
   * Five moon entries in drawable order moon_1 to moon_5, each built with five tracks of which the
   * third is always the shared empty list. Within one entry every track starts at time 0 and ends
   * at the same time: 6800, 7720, 7485.292, 7200 and 7980 for entries 0 to 4.
   */
  public static final List moonStickers;
  /**
   * Eleven note entries with four tracks each, the third always empty. Every track of every entry
   * starts at time 0 and closes with a hold keyframe at 12000, so the whole set shares one end
   * time even though the value changes finish between 1550 and 3056.864.
   */
  public static final List noteStickers;
  /**
   * Eight relax entries with four tracks, all non-empty, so unlike the other two sets the third
   * track carries data, going from 0.15 to 1.0 and settling at 0.75. End times differ per entry,
   * from 8911.569 for entry 0 to 11878.433 for entry 7, and no hold keyframe pads them to a shared
   * end.
   */
  public static final List relaxStickers;

  static {
    // The array size has to match the number of nodes assigned below. A slot left unassigned stays
    // null and is passed on to CollectionsKt.listOf as null.
    StickerMotionNode[] moonNodes = new StickerMotionNode[5];
    // Control points (0, 0) and (0.58, 1), the usual ease-out curve: progress starts at full slope
    // and slows into the target. It is attached to the keyframe just before a track's first
    // change, such as the 1700 keyframe of moon entry 0's second and fifth tracks.
    CubicBezierEasing easeOut = new CubicBezierEasing(0.0f, 0.0f, 0.58f, 1.0f);
    // Symmetric ease-in-out, control points (0.42, 0) and (0.58, 1): slow at both ends of a
    // segment. It is the most used of the four and carries most wobble keyframes in all three
    // sets.
    CubicBezierEasing easeInOut = new CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f);
    // Ease-in, control points (0.42, 0) and (1, 1): starts slowly and ends at full slope. Here it
    // sits on keyframes before a final return, such as the 2445.194 keyframe that precedes note
    // entry 0's fourth track dropping from 100 to 0.
    CubicBezierEasing easeIn = new CubicBezierEasing(0.42f, 0.0f, 1.0f, 1.0f);
    // The first control point has y = 1.45, above the end value, so the curve passes 1 before
    // settling. At parameter t = 0.5 its y is 3·0.25·0.5·1.45 + 3·0.5·0.25·1 + 0.125 ≈ 1.044. It
    // is used only in relaxStickers, on the keyframe where the large move of the second and third
    // tracks begins.
    CubicBezierEasing overshoot = new CubicBezierEasing(0.45f, 1.45f, 0.8f, 1.0f);
    // Kotlin's shared empty list singleton, passed as the third track of every moon and note
    // entry; relax entries pass a real list in that position instead.
    EmptyList emptyList = EmptyList.INSTANCE;

    // Moon entry 0 holds every track still until 1700. Its fifth track then rises from 0 to 100 by
    // 3200, holds until 5500 and returns to 0 by 6800. Its fourth track swings to 10 and -7 around
    // 0 in steps of 525, 525 and 450 before 3200. From 5500 the closing steps last 520, 455 and
    // 325, which add up to the 1300 of that final return; each later moon entry uses the same
    // three step lengths.
    moonNodes[0] = new StickerMotionNode(R.drawable.white_noise_sticker_moon_1, 12.0f, 5.0f, 4.0f, 80.0f, 281.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 169.42084f), easedKeyframe(1700.0f, 169.42084f, easeOut), keyframe(3200.0f, 169.42084f), easedKeyframe(3500.0f, 169.42084f, easeInOut), easedKeyframe(4500.0f, 169.42084f, easeInOut), easedKeyframe(5500.0f, 169.42084f, easeInOut), easedKeyframe(6020.0f, 169.42084f, easeInOut), easedKeyframe(6475.0f, 169.42084f, easeInOut), keyframe(6800.0f, 169.42084f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 295.71167f), easedKeyframe(1700.0f, 295.71167f, easeOut), keyframe(3200.0f, 283.45206f), easedKeyframe(3500.0f, 283.45206f, easeInOut), easedKeyframe(4500.0f, 281.00015f, easeInOut), easedKeyframe(5500.0f, 283.45206f, easeInOut), easedKeyframe(6020.0f, 272.41843f, easeInOut), easedKeyframe(6475.0f, 263.8367f, easeInOut), keyframe(6800.0f, 256.48093f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(1700.0f, 0.0f, easeInOut), easedKeyframe(2225.0f, 10.0f, easeInOut), easedKeyframe(2750.0f, -7.0f, easeInOut), keyframe(3200.0f, 0.0f), easedKeyframe(3500.0f, 0.0f, easeInOut), easedKeyframe(4500.0f, 12.0f, easeInOut), easedKeyframe(5500.0f, 0.0f, easeInOut), easedKeyframe(6020.0f, 12.0f, easeInOut), easedKeyframe(6475.0f, -8.0f, easeInOut), keyframe(6800.0f, 8.0f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(1700.0f, 0.0f, easeOut), keyframe(3200.0f, 100.0f), easedKeyframe(5500.0f, 100.0f, easeInOut), keyframe(6800.0f, 0.0f)}));
    // Entry 1 starts 1200 earlier, at 500, and its first rise lasts 1600, to 2100. Its fourth
    // track swings with the opposite signs of entry 0 (-10, +7, then -12). After the shared 3500,
    // 4500 and 5500 keyframes it holds until 6420 before the 520, 455 and 325 closing steps that
    // end at 7720. The second track's closing drops of about 11.03, 8.58 and 7.36 match entry 0's.
    moonNodes[1] = new StickerMotionNode(R.drawable.white_noise_sticker_moon_2, 14.0f, 14.0f, 4.0f, 80.0f, 281.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 121.60714f), easedKeyframe(500.0f, 121.60714f, easeOut), keyframe(2100.0f, 121.60714f), easedKeyframe(3500.0f, 121.60714f, easeInOut), easedKeyframe(4500.0f, 121.60714f, easeInOut), keyframe(5500.0f, 121.60714f), easedKeyframe(6420.0f, 121.60714f, easeInOut), easedKeyframe(6940.0f, 121.60714f, easeInOut), easedKeyframe(7395.0f, 121.60714f, easeInOut), keyframe(7720.0f, 121.60714f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 307.97128f), easedKeyframe(500.0f, 307.97128f, easeOut), keyframe(2100.0f, 290.80783f), easedKeyframe(3500.0f, 290.80783f, easeInOut), easedKeyframe(4500.0f, 288.3559f, easeInOut), keyframe(5500.0f, 290.80783f), easedKeyframe(6420.0f, 290.80783f, easeInOut), easedKeyframe(6940.0f, 279.77417f, easeInOut), easedKeyframe(7395.0f, 271.19244f, easeInOut), keyframe(7720.0f, 263.8367f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(500.0f, 0.0f, easeInOut), easedKeyframe(1060.0f, -10.0f, easeInOut), easedKeyframe(1620.0f, 7.0f, easeInOut), keyframe(2100.0f, 0.0f), easedKeyframe(3500.0f, 0.0f, easeInOut), easedKeyframe(4500.0f, -12.0f, easeInOut), keyframe(5500.0f, 0.0f), easedKeyframe(6420.0f, 0.0f, easeInOut), easedKeyframe(6940.0f, -12.0f, easeInOut), easedKeyframe(7395.0f, 8.0f, easeInOut), keyframe(7720.0f, -8.0f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(500.0f, 0.0f, easeOut), keyframe(2100.0f, 100.0f), easedKeyframe(6420.0f, 100.0f, easeInOut), keyframe(7720.0f, 0.0f)}));
    // Entry 2 starts at 900 and uses entry 0's signs (+10, -7, +12). Its closing steps begin at
    // 6185.292, so with 520, 455 and 325 added it ends at 7485.292, and the fifth track's final
    // fall covers the same 1300.
    moonNodes[2] = new StickerMotionNode(R.drawable.white_noise_sticker_moon_3, 17.0f, 14.0f, 4.0f, 80.0f, 281.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 136.32028f), easedKeyframe(900.0f, 136.32028f, easeOut), keyframe(2500.0f, 136.32028f), easedKeyframe(3500.0f, 136.32028f, easeInOut), easedKeyframe(4500.0f, 136.32028f, easeInOut), keyframe(5500.0f, 136.32028f), easedKeyframe(6185.292f, 136.32028f, easeInOut), easedKeyframe(6705.292f, 136.32028f, easeInOut), easedKeyframe(7160.292f, 136.32028f, easeInOut), keyframe(7485.292f, 136.32028f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 298.16364f), easedKeyframe(900.0f, 298.16364f, easeOut), keyframe(2500.0f, 281.00018f), easedKeyframe(3500.0f, 281.00018f, easeInOut), easedKeyframe(4500.0f, 278.54825f, easeInOut), keyframe(5500.0f, 281.00018f), easedKeyframe(6185.292f, 281.00018f, easeInOut), easedKeyframe(6705.292f, 269.96652f, easeInOut), easedKeyframe(7160.292f, 261.3848f, easeInOut), keyframe(7485.292f, 254.02904f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(900.0f, 0.0f, easeInOut), easedKeyframe(1460.0f, 10.0f, easeInOut), easedKeyframe(2020.0f, -7.0f, easeInOut), keyframe(2500.0f, 0.0f), easedKeyframe(3500.0f, 0.0f, easeInOut), easedKeyframe(4500.0f, 12.0f, easeInOut), keyframe(5500.0f, 0.0f), easedKeyframe(6185.292f, 0.0f, easeInOut), easedKeyframe(6705.292f, 12.0f, easeInOut), easedKeyframe(7160.292f, -8.0f, easeInOut), keyframe(7485.292f, 8.0f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(900.0f, 0.0f, easeOut), keyframe(2500.0f, 100.0f), easedKeyframe(6185.292f, 100.0f, easeInOut), keyframe(7485.292f, 0.0f)}));
    // Entry 3 starts at 1300, follows entry 1's signs, and starts its closing steps at 5900,
    // ending at 7200. Its second track drops 14.71152 in the first rise (295.7117 to 281.00018),
    // less than entry 1's 17.16345.
    moonNodes[3] = new StickerMotionNode(R.drawable.white_noise_sticker_moon_4, 16.0f, 13.0f, 4.0f, 80.0f, 281.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 149.80492f), easedKeyframe(1300.0f, 149.80492f, easeOut), keyframe(2900.0f, 149.80492f), easedKeyframe(3500.0f, 149.80492f, easeInOut), easedKeyframe(4500.0f, 149.80492f, easeInOut), keyframe(5500.0f, 149.80492f), easedKeyframe(5900.0f, 149.80492f, easeInOut), easedKeyframe(6420.0f, 149.80492f, easeInOut), easedKeyframe(6875.0f, 149.80492f, easeInOut), keyframe(7200.0f, 149.80492f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 295.7117f), easedKeyframe(1300.0f, 295.7117f, easeOut), keyframe(2900.0f, 281.00018f), easedKeyframe(3500.0f, 281.00018f, easeInOut), easedKeyframe(4500.0f, 278.54825f, easeInOut), keyframe(5500.0f, 281.00018f), easedKeyframe(5900.0f, 281.00018f, easeInOut), easedKeyframe(6420.0f, 269.96652f, easeInOut), easedKeyframe(6875.0f, 261.3848f, easeInOut), keyframe(7200.0f, 254.02904f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(1300.0f, 0.0f, easeInOut), easedKeyframe(1860.0f, -10.0f, easeInOut), easedKeyframe(2420.0f, 7.0f, easeInOut), keyframe(2900.0f, 0.0f), easedKeyframe(3500.0f, 0.0f, easeInOut), easedKeyframe(4500.0f, -12.0f, easeInOut), keyframe(5500.0f, 0.0f), easedKeyframe(5900.0f, 0.0f, easeInOut), easedKeyframe(6420.0f, -12.0f, easeInOut), easedKeyframe(6875.0f, 8.0f, easeInOut), keyframe(7200.0f, -8.0f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(1300.0f, 0.0f, easeOut), keyframe(2900.0f, 100.0f), easedKeyframe(5900.0f, 100.0f, easeInOut), keyframe(7200.0f, 0.0f)}));
    // Entry 4 has no leading hold: its tracks begin with eased keyframes at time 0 and the first
    // rise runs to 1800. The fourth track is centred on -33.19324 rather than 0, with offsets of
    // -24 and +7 in the first phase, -12 at 4500, and -12, +8, -8 in the closing steps from 6680
    // to 7980. The first track stays at 80 throughout.
    moonNodes[4] = new StickerMotionNode(R.drawable.white_noise_sticker_moon_5, 40.0f, 41.0f, 4.0f, 80.0f, 281.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 80.0f, easeOut), keyframe(1800.0f, 80.0f), easedKeyframe(3500.0f, 80.0f, easeInOut), easedKeyframe(4500.0f, 80.0f, easeInOut), keyframe(5500.0f, 80.0f), easedKeyframe(6680.0f, 80.0f, easeInOut), easedKeyframe(7200.0f, 80.0f, easeInOut), easedKeyframe(7655.0f, 80.0f, easeInOut), keyframe(7980.0f, 80.0f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 336.3729f, easeOut), keyframe(1800.0f, 309.40176f), easedKeyframe(3500.0f, 309.40176f, easeInOut), easedKeyframe(4500.0f, 306.94983f, easeInOut), keyframe(5500.0f, 309.40176f), easedKeyframe(6680.0f, 309.40176f, easeInOut), easedKeyframe(7200.0f, 298.3681f, easeInOut), easedKeyframe(7655.0f, 289.78638f, easeInOut), keyframe(7980.0f, 282.43063f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, -33.19324f, easeInOut), easedKeyframe(630.0f, -57.19324f, easeInOut), easedKeyframe(1260.0f, -26.193241f, easeInOut), keyframe(1800.0f, -33.19324f), easedKeyframe(3500.0f, -33.19324f, easeInOut), easedKeyframe(4500.0f, -45.19324f, easeInOut), keyframe(5500.0f, -33.19324f), easedKeyframe(6680.0f, -33.19324f, easeInOut), easedKeyframe(7200.0f, -45.19324f, easeInOut), easedKeyframe(7655.0f, -25.19324f, easeInOut), keyframe(7980.0f, -41.19324f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 0.0f, easeOut), keyframe(1800.0f, 100.0f), easedKeyframe(6680.0f, 100.0f, easeInOut), keyframe(7980.0f, 0.0f)}));
    // The list keeps array order, so index 0 is moon_1 and index 4 is moon_5.
    moonStickers = CollectionsKt.listOf(moonNodes);

    // Eleven slots, filled by index 0 to 10 below.
    StickerMotionNode[] noteNodes = new StickerMotionNode[11];
    // Note entry 0 holds until 950, then its second track falls 62.8212 (327.27518 to 264.45398)
    // by 3056.864. The first track's middle keyframe sits at 2003.432, exactly halfway between 950
    // and 3056.864. Its end value 371.45865 lies halfway back from that dip: -3.03974 then
    // +1.51987. The fourth track reaches 100 at 1425.743 with ease-out, holds to 2445.194 and
    // falls to 0 with ease-in by 3056.864; every track then keeps its last value until 12000.
    noteNodes[0] = new StickerMotionNode(R.drawable.white_noise_sticker_note_1, 18.0f, 28.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 372.97852f), easedKeyframe(950.0f, 372.97852f, easeInOut), easedKeyframe(2003.432f, 369.93878f, easeInOut), keyframe(3056.864f, 371.45865f), keyframeWithoutEasing(12000.0f, 371.45865f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 327.27518f), easedKeyframe(950.0f, 327.27518f, easeInOut), keyframe(3056.864f, 264.45398f), keyframeWithoutEasing(12000.0f, 264.45398f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(950.0f, 0.0f, easeOut), keyframe(1425.743f, 100.0f), easedKeyframe(2445.194f, 100.0f, easeIn), keyframe(3056.864f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Entry 1 keeps entry 0's timing of 950 to 3056.864 with its own positions; its second track
    // falls by the same 62.8212 (333.19727 to 270.37607).
    noteNodes[1] = new StickerMotionNode(R.drawable.white_noise_sticker_note_2, 9.0f, 5.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 380.57968f), easedKeyframe(950.0f, 380.57968f, easeInOut), easedKeyframe(2003.432f, 377.53995f, easeInOut), keyframe(3056.864f, 379.0598f), keyframeWithoutEasing(12000.0f, 379.0598f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 333.19727f), easedKeyframe(950.0f, 333.19727f, easeInOut), keyframe(3056.864f, 270.37607f), keyframeWithoutEasing(12000.0f, 270.37607f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(950.0f, 0.0f, easeOut), keyframe(1425.744f, 100.0f), easedKeyframe(2445.194f, 100.0f, easeIn), keyframe(3056.864f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Entries 2 to 5 share a shorter window from 650 to 2200, with the fourth track at 100 from
    // 1000 to 1750. In this group the first track moves up instead of down. For entry 2, 350.12738
    // rises 5.06622 to 355.1936 at 1425, the window's midpoint, then settles halfway back at
    // 352.6605.
    noteNodes[2] = new StickerMotionNode(R.drawable.white_noise_sticker_note_3, 18.0f, 11.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 350.12738f), easedKeyframe(650.0f, 350.12738f, easeInOut), easedKeyframe(1425.0f, 355.1936f, easeInOut), keyframe(2200.0f, 352.6605f), keyframeWithoutEasing(12000.0f, 352.6605f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 298.31113f), easedKeyframe(650.0f, 298.31113f, easeInOut), keyframe(2200.0f, 235.48993f), keyframeWithoutEasing(12000.0f, 235.48993f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(650.0f, 0.0f, easeOut), keyframe(1000.0f, 100.0f), easedKeyframe(1750.0f, 100.0f, easeIn), keyframe(2200.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Same timing and first-track swing as entry 2; the second track falls 62.8212, from 308.2966
    // to 245.4754.
    noteNodes[3] = new StickerMotionNode(R.drawable.white_noise_sticker_note_4, 8.0f, 22.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 345.99982f), easedKeyframe(650.0f, 345.99982f, easeInOut), easedKeyframe(1425.0f, 351.06604f, easeInOut), keyframe(2200.0f, 348.53293f), keyframeWithoutEasing(12000.0f, 348.53293f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 308.2966f), easedKeyframe(650.0f, 308.2966f, easeInOut), keyframe(2200.0f, 245.4754f), keyframeWithoutEasing(12000.0f, 245.4754f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(650.0f, 0.0f, easeOut), keyframe(1000.0f, 100.0f), easedKeyframe(1750.0f, 100.0f, easeIn), keyframe(2200.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Same timing as entries 2 and 3; the second track goes from 303.35077 to 240.52957, again
    // 62.8212 lower.
    noteNodes[4] = new StickerMotionNode(R.drawable.white_noise_sticker_note_5, 16.0f, 12.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 352.03098f), easedKeyframe(650.0f, 352.03098f, easeInOut), easedKeyframe(1425.0f, 357.0972f, easeInOut), keyframe(2200.0f, 354.5641f), keyframeWithoutEasing(12000.0f, 354.5641f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 303.35077f), easedKeyframe(650.0f, 303.35077f, easeInOut), keyframe(2200.0f, 240.52957f), keyframeWithoutEasing(12000.0f, 240.52957f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(650.0f, 0.0f, easeOut), keyframe(1000.0f, 100.0f), easedKeyframe(1750.0f, 100.0f, easeIn), keyframe(2200.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Last of the 650 to 2200 group; the second track goes from 298.9265 to 236.10533, about 62.82
    // lower.
    noteNodes[5] = new StickerMotionNode(R.drawable.white_noise_sticker_note_6, 10.0f, 30.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 359.79364f), easedKeyframe(650.0f, 359.79364f, easeInOut), easedKeyframe(1425.0f, 364.85986f, easeInOut), keyframe(2200.0f, 362.32675f), keyframeWithoutEasing(12000.0f, 362.32675f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 298.9265f), easedKeyframe(650.0f, 298.9265f, easeInOut), keyframe(2200.0f, 236.10533f), keyframeWithoutEasing(12000.0f, 236.10533f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(650.0f, 0.0f, easeOut), keyframe(1000.0f, 100.0f), easedKeyframe(1750.0f, 100.0f, easeIn), keyframe(2200.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Entries 6 and 7 start moving at time 0, so their first keyframes already carry easings and
    // there is no leading hold. The window is 0 to 1550 with its midpoint keyframe at 775. The
    // fourth track reaches 100 at 350, holds to 1100 and is back at 0 by 1550.
    noteNodes[6] = new StickerMotionNode(R.drawable.white_noise_sticker_note_7, 7.0f, 7.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 376.24164f, easeInOut), easedKeyframe(775.0f, 379.28137f, easeInOut), keyframe(1550.0f, 377.7615f), keyframeWithoutEasing(12000.0f, 377.7615f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 276.986f, easeInOut), keyframe(1550.0f, 214.16478f), keyframeWithoutEasing(12000.0f, 214.16478f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 0.0f, easeOut), keyframe(350.0f, 100.0f), easedKeyframe(1100.0f, 100.0f, easeIn), keyframe(1550.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Same timing as entry 6; the first track swings up 3.03974 to 382.59744 and settles at
    // 381.07758.
    noteNodes[7] = new StickerMotionNode(R.drawable.white_noise_sticker_note_8, 10.0f, 11.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 379.5577f, easeInOut), easedKeyframe(775.0f, 382.59744f, easeInOut), keyframe(1550.0f, 381.07758f), keyframeWithoutEasing(12000.0f, 381.07758f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 278.25598f, easeInOut), keyframe(1550.0f, 215.43478f), keyframeWithoutEasing(12000.0f, 215.43478f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 0.0f, easeOut), keyframe(350.0f, 100.0f), easedKeyframe(1100.0f, 100.0f, easeIn), keyframe(1550.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Entries 8 and 9 run from 350 to 1900 with the midpoint keyframe at 1125. Here the first
    // track dips 4.05298 (395.44574 to 391.39276) and returns 2.02649 to 393.41925. The second
    // track falls 62.8212, from 271.0 to 208.1788.
    noteNodes[8] = new StickerMotionNode(R.drawable.white_noise_sticker_note_9, 7.0f, 8.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 395.44574f), easedKeyframe(350.0f, 395.44574f, easeInOut), easedKeyframe(1125.0f, 391.39276f, easeInOut), keyframe(1900.0f, 393.41925f), keyframeWithoutEasing(12000.0f, 393.41925f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 271.0f), easedKeyframe(350.0f, 271.0f, easeInOut), keyframe(1900.0f, 208.1788f), keyframeWithoutEasing(12000.0f, 208.1788f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(350.0f, 0.0f, easeOut), keyframe(700.0f, 100.0f), easedKeyframe(1450.0f, 100.0f, easeIn), keyframe(1900.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Same timing and swing as entry 8 at a different position: 402.1547 dips to 398.1017 and ends
    // at 400.1282.
    noteNodes[9] = new StickerMotionNode(R.drawable.white_noise_sticker_note_10, 10.0f, 5.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 402.1547f), easedKeyframe(350.0f, 402.1547f, easeInOut), easedKeyframe(1125.0f, 398.1017f, easeInOut), keyframe(1900.0f, 400.1282f), keyframeWithoutEasing(12000.0f, 400.1282f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 278.5709f), easedKeyframe(350.0f, 278.5709f, easeInOut), keyframe(1900.0f, 215.74968f), keyframeWithoutEasing(12000.0f, 215.74968f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(350.0f, 0.0f, easeOut), keyframe(700.0f, 100.0f), easedKeyframe(1450.0f, 100.0f, easeIn), keyframe(1900.0f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Every number here equals entry 0's; only the drawable differs, note_11 instead of note_1.
    noteNodes[10] = new StickerMotionNode(R.drawable.white_noise_sticker_note_11, 18.0f, 28.0f, 346.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 372.97852f), easedKeyframe(950.0f, 372.97852f, easeInOut), easedKeyframe(2003.432f, 369.93878f, easeInOut), keyframe(3056.864f, 371.45865f), keyframeWithoutEasing(12000.0f, 371.45865f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 327.27518f), easedKeyframe(950.0f, 327.27518f, easeInOut), keyframe(3056.864f, 264.45398f), keyframeWithoutEasing(12000.0f, 264.45398f)}),
        emptyList,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(950.0f, 0.0f, easeOut), keyframe(1425.743f, 100.0f), easedKeyframe(2445.194f, 100.0f, easeIn), keyframe(3056.864f, 0.0f), keyframeWithoutEasing(12000.0f, 0.0f)}));
    // Index order again follows the array, from note_1 at 0 to note_11 at 10.
    noteStickers = CollectionsKt.listOf(noteNodes);

    // Eight slots, filled by index 0 to 7 below.
    StickerMotionNode[] relaxNodes = new StickerMotionNode[8];
    // Relax entry 0 holds until 111.569, then its big move lasts 1800, to 1911.569. During it the
    // second track drops 34.33606 with the overshoot curve, the third grows from 0.15 to 1.0 and
    // the fourth from 0 to 90. After that the first two tracks wobble in steps of 2000, 2000 and
    // 1000, reaching 6911.569. A final 2000 with ease-in takes the first track up 36.2368 to
    // 599.7886, the fourth back to 0 and the third to 0.75.
    relaxNodes[0] = new StickerMotionNode(R.drawable.white_noise_sticker_relax, 34.0f, 12.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 562.99994f), keyframe(111.569f, 562.99994f), easedKeyframe(1911.569f, 562.99994f, easeInOut), easedKeyframe(3911.569f, 564.8394f, easeInOut), easedKeyframe(5911.569f, 561.71234f, easeInOut), easedKeyframe(6911.569f, 563.5518f, easeIn), keyframe(8911.569f, 599.7886f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 329.86206f), easedKeyframe(111.569f, 329.86206f, overshoot), easedKeyframe(1911.569f, 295.526f, easeInOut), easedKeyframe(3911.569f, 294.29974f, easeInOut), easedKeyframe(5911.569f, 296.26178f, easeInOut), easedKeyframe(6911.569f, 295.0355f, easeIn), keyframe(8911.569f, 278.358f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), easedKeyframe(111.569f, 0.15f, overshoot), easedKeyframe(1911.569f, 1.0f, easeIn), keyframe(8911.569f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(111.569f, 0.0f, easeOut), easedKeyframe(1911.569f, 90.0f, easeInOut), easedKeyframe(6911.569f, 85.0f, easeIn), keyframe(8911.569f, 0.0f)}));
    // Entry 1 adds a keyframe at 113.137 and waits until 763.137 before the same 1800 move. It
    // then follows the 2000, 2000, 1000, 2000 pattern to 9563.137. Its first track's last step is
    // larger, from 572.074 up to 624.3138.
    relaxNodes[1] = new StickerMotionNode(R.drawable.white_noise_sticker_me, 21.0f, 9.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 572.80975f), keyframe(113.137f, 572.80975f), keyframe(763.137f, 572.80975f), easedKeyframe(2563.137f, 572.80975f, easeInOut), easedKeyframe(4563.137f, 570.3572f, easeInOut), easedKeyframe(6563.137f, 574.52655f, easeInOut), easedKeyframe(7563.137f, 572.074f, easeIn), keyframe(9563.137f, 624.3138f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 372.78198f), keyframe(113.137f, 372.78198f), easedKeyframe(763.137f, 372.78198f, overshoot), easedKeyframe(2563.137f, 338.44595f, easeInOut), easedKeyframe(4563.137f, 336.6065f, easeInOut), easedKeyframe(6563.137f, 339.5496f, easeInOut), easedKeyframe(7563.137f, 337.71017f, easeIn), keyframe(9563.137f, 321.27792f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), keyframe(113.137f, 0.15f), easedKeyframe(763.137f, 0.15f, overshoot), easedKeyframe(2563.137f, 1.0f, easeIn), keyframe(9563.137f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), keyframe(113.137f, 0.0f), easedKeyframe(763.137f, 0.0f, easeOut), easedKeyframe(2563.137f, 90.0f, easeInOut), easedKeyframe(7563.137f, 85.0f, easeIn), keyframe(9563.137f, 0.0f)}));
    // Entry 2 starts its move at 1411.569, 1300 after entry 0. With 1800 plus 2000, 2000, 1000 and
    // 2000 it ends at 10211.569.
    relaxNodes[2] = new StickerMotionNode(R.drawable.white_noise_sticker_with, 29.0f, 11.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 591.2036f), keyframe(111.569f, 591.2036f), keyframe(1411.569f, 591.2036f), easedKeyframe(3211.569f, 591.2036f, easeInOut), easedKeyframe(5211.569f, 594.26935f, easeInOut), easedKeyframe(7211.569f, 589.0576f, easeInOut), easedKeyframe(8211.569f, 592.12335f, easeIn), keyframe(10211.569f, 657.42316f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 353.16125f), keyframe(111.569f, 353.16125f), easedKeyframe(1411.569f, 353.16125f, overshoot), easedKeyframe(3211.569f, 318.8252f, easeInOut), easedKeyframe(5211.569f, 316.37265f, easeInOut), easedKeyframe(7211.569f, 320.29675f, easeInOut), easedKeyframe(8211.569f, 317.84418f, easeIn), keyframe(10211.569f, 301.6572f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), keyframe(111.569f, 0.15f), easedKeyframe(1411.569f, 0.15f, overshoot), easedKeyframe(3211.569f, 1.0f, easeIn), keyframe(10211.569f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), keyframe(111.569f, 0.0f), easedKeyframe(1411.569f, 0.0f, easeOut), easedKeyframe(3211.569f, 90.0f, easeInOut), easedKeyframe(8211.569f, 85.0f, easeIn), keyframe(10211.569f, 0.0f)}));
    // Entry 3 moves at 2061.569, 650 after entry 2, and ends at 10861.569. Its second track
    // already steps from 405.41025 to 404.16077 on the way to 2061.569, so the overshoot keyframe
    // starts from 404.16077. The first track stays within about 0.09 of 607.6 until the final step
    // to 682.4883.
    relaxNodes[3] = new StickerMotionNode(R.drawable.white_noise_sticker_relax_dot_large, 5.0f, 5.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 607.5933f), keyframe(111.569f, 607.5933f), keyframeWithoutEasing(2061.569f, 607.6781f), easedKeyframe(3861.569f, 607.6284f, easeInOut), easedKeyframe(5861.569f, 607.6215f, easeInOut), easedKeyframe(7861.569f, 607.64374f, easeInOut), easedKeyframe(8861.569f, 607.67377f, easeIn), keyframe(10861.569f, 682.4883f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 405.41025f), keyframe(111.569f, 405.41025f), easedKeyframe(2061.569f, 404.16077f, overshoot), easedKeyframe(3861.569f, 372.67615f, easeInOut), easedKeyframe(5861.569f, 371.17902f, easeInOut), easedKeyframe(7861.569f, 372.51746f, easeInOut), easedKeyframe(8861.569f, 371.153f, easeIn), keyframe(10861.569f, 353.90665f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), keyframe(111.569f, 0.15f), easedKeyframe(2061.569f, 0.15f, overshoot), easedKeyframe(3861.569f, 1.0f, easeIn), keyframe(10861.569f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), keyframe(111.569f, 0.0f), easedKeyframe(2061.569f, 0.0f, easeOut), easedKeyframe(3861.569f, 90.0f, easeInOut), easedKeyframe(8861.569f, 85.0f, easeIn), keyframe(10861.569f, 0.0f)}));
    // Entry 4 uses uneven steps: its move runs from 2618.545 to 4354.144 (1735.599), followed by
    // 1928.444, 1928.443, 964.222 and 1928.443. This keeps the 2:2:1:2 shape of the earlier
    // entries' 2000, 2000, 1000, 2000, with a total ending at 11103.696.
    relaxNodes[4] = new StickerMotionNode(R.drawable.white_noise_sticker_relax_dot_small, 3.0f, 3.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 605.06036f), keyframe(111.569f, 605.06036f), keyframe(2618.545f, 605.06036f), easedKeyframe(4354.144f, 605.06036f, easeInOut), easedKeyframe(6282.588f, 607.51294f, easeInOut), easedKeyframe(8211.031f, 603.34357f, easeInOut), easedKeyframe(9175.253f, 605.79614f, easeIn), keyframe(11103.696f, 641.84894f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 396.08118f), keyframe(111.569f, 396.08118f), easedKeyframe(2618.545f, 396.08118f, overshoot), easedKeyframe(4354.144f, 361.74515f, easeInOut), easedKeyframe(6282.588f, 359.9057f, easeInOut), easedKeyframe(8211.031f, 362.8488f, easeInOut), easedKeyframe(9175.253f, 361.00937f, easeIn), keyframe(11103.696f, 344.57712f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), keyframe(111.569f, 0.15f), easedKeyframe(2618.545f, 0.15f, overshoot), easedKeyframe(4354.144f, 1.0f, easeIn), keyframe(11103.696f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), keyframe(111.569f, 0.0f), easedKeyframe(2618.545f, 0.0f, easeOut), easedKeyframe(4354.144f, 90.0f, easeInOut), easedKeyframe(9175.253f, 85.0f, easeIn), keyframe(11103.696f, 0.0f)}));
    // Entry 5 waits from 110 to 3184.689. Its first two tracks finish their move at 4887.593,
    // while the third and fourth reach 1.0 and 90 only at 7566.42. Its wobble steps are 1892.117,
    // 1892.116, 946.058 and 1892.116, ending at 11510.
    relaxNodes[5] = new StickerMotionNode(R.drawable.white_noise_sticker_relax_star_bottom, 8.0f, 8.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 594.8821f), keyframe(110.0f, 594.8821f), keyframe(3184.689f, 594.8821f), easedKeyframe(4887.593f, 594.8821f, easeInOut), easedKeyframe(6779.71f, 591.8164f, easeInOut), easedKeyframe(8671.826f, 597.0281f, easeInOut), easedKeyframe(9617.884f, 593.9624f, easeIn), keyframe(11510.0f, 646.38617f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 398.5338f), keyframe(110.0f, 398.5338f), easedKeyframe(3184.689f, 398.5338f, overshoot), easedKeyframe(4887.593f, 364.19778f, easeInOut), easedKeyframe(6779.71f, 361.7452f, easeInOut), easedKeyframe(8671.826f, 365.6693f, easeInOut), easedKeyframe(9617.884f, 363.21674f, easeIn), keyframe(11510.0f, 347.02975f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), keyframe(110.0f, 0.15f), easedKeyframe(3184.689f, 0.15f, overshoot), easedKeyframe(7566.42f, 1.0f, easeIn), keyframe(11510.0f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), keyframe(110.0f, 0.0f), easedKeyframe(3184.689f, 0.0f, easeOut), easedKeyframe(7566.42f, 90.0f, easeInOut), easedKeyframe(9617.884f, 85.0f, easeIn), keyframe(11510.0f, 0.0f)}));
    // Entry 6 has no hold: the move starts at time 0 and lasts 1703.783. Its first wobble step is
    // long, 5073.487, up to 6777.27. Steps of 1893.092, 946.546 and 1893.092 follow, to the end at
    // 11510 that it shares with entry 5.
    relaxNodes[6] = new StickerMotionNode(R.drawable.white_noise_sticker_relax_star_top, 8.0f, 8.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 608.3703f), easedKeyframe(1703.783f, 608.3703f, easeInOut), easedKeyframe(6777.27f, 610.2098f, easeInOut), easedKeyframe(8670.362f, 607.0827f, easeInOut), easedKeyframe(9616.908f, 608.9222f, easeIn), keyframe(11510.0f, 674.58984f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 327.4092f, overshoot), easedKeyframe(1703.783f, 293.07318f, easeInOut), easedKeyframe(6777.27f, 291.8469f, easeInOut), easedKeyframe(8670.362f, 293.80896f, easeInOut), easedKeyframe(9616.908f, 292.58267f, easeIn), keyframe(11510.0f, 275.90515f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 0.15f, overshoot), easedKeyframe(1703.783f, 1.0f, easeIn), keyframe(11510.0f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{easedKeyframe(0.0f, 0.0f, easeOut), easedKeyframe(1703.783f, 90.0f, easeInOut), easedKeyframe(9616.908f, 85.0f, easeIn), keyframe(11510.0f, 0.0f)}));
    // Entry 7 holds until 525.72, moves until 2206.22, and has the latest end of the set at
    // 11878.433. As in entry 6, the first wobble step is long (to 7210.377), here followed by
    // 1867.222, 933.612 and 1867.222.
    relaxNodes[7] = new StickerMotionNode(R.drawable.white_noise_sticker_relax_ring, 9.0f, 9.0f, 563.0f,
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 593.6565f), keyframe(525.72f, 593.6565f), easedKeyframe(2206.22f, 593.6565f, easeInOut), easedKeyframe(7210.377f, 591.2039f, easeInOut), easedKeyframe(9077.599f, 595.3733f, easeInOut), easedKeyframe(10011.211f, 592.9207f, easeIn), keyframe(11878.433f, 674.59143f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 305.33603f), easedKeyframe(525.72f, 305.33603f, overshoot), easedKeyframe(2206.22f, 271.0f, easeInOut), easedKeyframe(7210.377f, 269.16058f, easeInOut), easedKeyframe(9077.599f, 272.10367f, easeInOut), easedKeyframe(10011.211f, 270.26422f, easeIn), keyframe(11878.433f, 253.83199f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.15f), easedKeyframe(525.72f, 0.15f, overshoot), easedKeyframe(2206.22f, 1.0f, easeIn), keyframe(11878.433f, 0.75f)}),
        CollectionsKt.listOf(new StickerKeyframe[]{keyframe(0.0f, 0.0f), easedKeyframe(525.72f, 0.0f, easeOut), easedKeyframe(2206.22f, 90.0f, easeInOut), easedKeyframe(10011.211f, 85.0f, easeIn), keyframe(11878.433f, 0.0f)}));
    // Index order follows the array, from white_noise_sticker_relax at 0 to
    // white_noise_sticker_relax_ring at 7.
    relaxStickers = CollectionsKt.listOf(relaxNodes);
  }

  // Keyframe that does not pass an easing of its own.
  public static final StickerKeyframe keyframe(float time, float value) {
    // Passes null as the easing and 4 as the last constructor argument; used for plain holds and
    // for the closing keyframe of most tracks.
    return new StickerKeyframe(time, value, null, 4);
  }

  public static final StickerKeyframe easedKeyframe(float time, float value, CubicBezierEasing easing) {
    // Passes the given easing through as is, with 8 as the last constructor argument; the easing
    // may be null, as keyframeWithoutEasing shows.
    return new StickerKeyframe(time, value, easing, 8);
  }

  // Keyframe whose easing is explicitly null.
  public static StickerKeyframe keyframeWithoutEasing(float time, float value) {
    // Same null easing as keyframe, but reached through easedKeyframe, so the constructor receives
    // 8 rather than 4 as its last argument; swapping the two changes what StickerKeyframe is
    // given. It closes every note track with the 12000 hold and appears once in relax entry 3.
    return easedKeyframe(time, value, null);
  }
}
