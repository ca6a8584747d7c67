/*
 * Holds the fixed style table for every TextTokenEnum entry. Each token's ordinal maps to a
 * TextStyle that gives a seven-value weight array, a size, a line height, the font choice and a
 * weight token. The table is built once, when TextMapUtil is first used, and getTokenStyleMap
 * hands it out whole, so every lookup goes through ordinal keys. Rows come in three tiers, base,
 * Xlarge and Xxlarge. Each tier has a System block of 17 rows and a Number block of 20, which
 * makes 111 rows, one for each enum entry.
 */
package com.lorvodex.xhstheme.view.texttoken.util

/**
 * The values 0, 1 and 2 here match the weightToken literals in the System rows. Token 0 sits on
 * rows whose weight array starts with 400, token 1 on rows starting with 500, and token 2 on rows
 * starting with 700. Every weight array has seven entries, the same count as the codes 0 to 6 that
 * DeviceJudgeUtil.getDeviceInfo returns, so an index taken from it stays in range.
 */
private const val FONT_REGULAR = 0
/**
 * Among System rows, the third weight value follows the token group: 450 for H and T tokens, 305
 * for B tokens, 330 for plain C tokens and 380 for emphasized C tokens. C1Emphasized, C2Emphasized
 * and C3Emphasized use 500, 500, 380, 500, 500, 500, 400 with token 1. Their plain forms use 400,
 * 400, 330, 400, 400, 400, 400 with token 0.
 */
private const val FONT_MEDIUM = 1
/**
 * Among System rows, only H1, H2, H3 and T1 carry token 2, in every tier, and all four use the
 * array 700, 600, 450, 500, 600, 600, 700.
 */
private const val FONT_SEMIBOLD = 2
/**
 * NUMBER_* take the same 0, 1 and 2. In Number rows the weight array is one value repeated seven
 * times, and weightToken follows it: all-400 rows carry 0, all-500 rows carry 1 and all-700 rows
 * carry 2. The Emphasized form of a Number token is one step up, 400 to 500 for B and C tokens and
 * 500 to 700 for H and T tokens. For example, H1Number is all 500 with token 1, and
 * H1NumberEmphasized is all 700 with token 2.
 */
private const val NUMBER_REGULAR = 0
/**
 * Rows in each tier's System block pass TextFontStyleEnum.System, and rows in its Number block
 * pass TextFontStyleEnum.Number, so the font field alone splits each tier's 37 rows into 17 and
 * 20.
 */
private const val NUMBER_MEDIUM = 1
/**
 * Loose rows differ from their plain row only in line height. B1 against B1Loose is 24 and 26 in
 * the base tier, 27 and 29 in Xlarge, and 30 and 33 in Xxlarge. B2 against B2Loose is 20 and 22,
 * 23 and 25, and 26 and 28. B2LooseSwitch takes B2Loose's line height with a size one larger:
 * 15/22, 17/25 and 19/28.
 */
private const val NUMBER_BOLD = 2

/**
 * Keys are TextTokenEnum ordinals. A TextTokenDefaultEnum ordinal lands on the base row of the
 * same name only because both enums list those 37 tokens in the same order.
 */
object TextMapUtil {
    /**
     * Each row reads TextStyle(weight, size, lineHeight, font, weightToken), so H1 is 700, 600,
     * 450, 500, 600, 600, 700, size 32, lineHeight 40, System, token 2. Across tiers, H1, H2 and
     * H3 keep 32/40, 24/32 and 20/28. T1 and every token listed after it grow in size by 2 per
     * tier: T1 goes 18/26, 20/29, 22/32, and C3 goes 10/14, 12/17, 14/20. Number rows share the
     * size and line height of the System row with the same letter and tier. mapOf keeps the last
     * pair for a repeated key, so a duplicated key overwrites without error, and a token with no
     * row reads as null.
     */
    private val tokenStyleMap: Map<Int, TextStyle> = mapOf(
        //System
        TextTokenEnum.H1.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),32,40,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.H2.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),24,32,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.H3.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),20,28,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.T1.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),18,26,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.T2.ordinal to TextStyle(
            intArrayOf(500, 500, 450, 500, 500, 500, 400),16,24,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.T3.ordinal to TextStyle(
            intArrayOf(500, 500, 450, 500, 500, 500, 400),14,20,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.B1.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),16,24,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B1Loose.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),16,26,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),14,20,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2Loose.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),14,22,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2LooseSwitch.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),15,22,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C1.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),13,20,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C1Emphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),13,20,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.C2.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),12,18,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C2Emphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),12,18,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.C3.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),10,14,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C3Emphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),10,14,TextFontStyleEnum.System,1
        ),

        //Number
        TextTokenEnum.H1Number.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),32,40,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H1NumberEmphasized.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),32,40,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.H2Number.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),24,32,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H2NumberEmphasized.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),24,32,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.H3Number.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),20,28,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H3NumberEmphasized.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),20,28,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T1Number.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),18,26,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T1NumberEmphasized.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),18,26,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T2Number.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),16,24,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T2NumberEmphasized.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),16,24,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T3Number.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),14,20,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T3NumberEmphasized.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),14,20,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.B1Number.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),16,24,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.B1NumberEmphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),16,24,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.B2Number.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),14,20,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.B2NumberEmphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),14,20,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.C2Number.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),12,18,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.C2NumberEmphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),12,18,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.C3Number.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),10,14,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.C3NumberEmphasized.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),10,14,TextFontStyleEnum.Number,1
        ),

        //Xlarge
        TextTokenEnum.H1Xlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),32,40,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.H2Xlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),24,32,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.H3Xlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),20,28,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.T1Xlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),20,29,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.T2Xlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 450, 500, 500, 500, 400),18,27,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.T3Xlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 450, 500, 500, 500, 400),16,23,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.B1Xlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),18,27,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B1LooseXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),18,29,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2Xlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),16,23,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2LooseXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),16,25,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2LooseSwitchXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),17,25,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C1Xlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),15,23,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C1EmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),15,23,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.C2Xlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),14,21,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C2EmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),14,21,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.C3Xlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),12,17,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C3EmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),12,17,TextFontStyleEnum.System,1
        ),

        TextTokenEnum.H1NumberXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),32,40,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H1NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),32,40,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.H2NumberXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),24,32,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H2NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),24,32,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.H3NumberXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),20,28,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H3NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),20,28,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T1NumberXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),20,29,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T1NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),20,29,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T2NumberXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),18,27,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T2NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),18,27,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T3NumberXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),16,23,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T3NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),16,23,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.B1NumberXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),18,27,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.B1NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),18,27,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.B2NumberXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),16,23,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.B2NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),16,23,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.C2NumberXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),14,21,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.C2NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),14,21,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.C3NumberXlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),12,17,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.C3NumberEmphasizedXlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),12,17,TextFontStyleEnum.Number,1
        ),

        //Xxlarge
        TextTokenEnum.H1Xxlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),32,40,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.H2Xxlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),24,32,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.H3Xxlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),20,28,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.T1Xxlarge.ordinal to TextStyle(
            intArrayOf(700, 600, 450, 500, 600, 600, 700),22,32,TextFontStyleEnum.System,2
        ),
        TextTokenEnum.T2Xxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 450, 500, 500, 500, 400),20,30,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.T3Xxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 450, 500, 500, 500, 400),18,26,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.B1Xxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),20,30,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B1LooseXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),20,33,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2Xxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),18,26,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2LooseXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),18,28,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.B2LooseSwitchXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 305, 400, 400, 400, 400),19,28,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C1Xxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),17,26,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C1EmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),17,26,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.C2Xxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),16,24,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C2EmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),16,24,TextFontStyleEnum.System,1
        ),
        TextTokenEnum.C3Xxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 330, 400, 400, 400, 400),14,20,TextFontStyleEnum.System,0
        ),
        TextTokenEnum.C3EmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 380, 500, 500, 500, 400),14,20,TextFontStyleEnum.System,1
        ),

        TextTokenEnum.H1NumberXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),32,40,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H1NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),32,40,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.H2NumberXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),24,32,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H2NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),24,32,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.H3NumberXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),20,28,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.H3NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),20,28,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T1NumberXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),22,32,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T1NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),22,32,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T2NumberXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),20,30,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T2NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),20,30,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.T3NumberXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),18,26,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.T3NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(700, 700, 700, 700, 700, 700, 700),18,26,TextFontStyleEnum.Number,2
        ),
        TextTokenEnum.B1NumberXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),20,30,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.B1NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),20,30,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.B2NumberXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),18,26,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.B2NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),18,26,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.C2NumberXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),16,24,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.C2NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),16,24,TextFontStyleEnum.Number,1
        ),
        TextTokenEnum.C3NumberXxlarge.ordinal to TextStyle(
            intArrayOf(400, 400, 400, 400, 400, 400, 400),14,20,TextFontStyleEnum.Number,0
        ),
        TextTokenEnum.C3NumberEmphasizedXxlarge.ordinal to TextStyle(
            intArrayOf(500, 500, 500, 500, 500, 500, 500),14,20,TextFontStyleEnum.Number,1
        ),
    )

    /**
     * Returns the table itself, not a copy, so every caller shares one instance and the IntArrays
     * inside it; a write into a TextStyle's weight array changes that row for all later lookups.
     * For example, getTokenStyleMap()[TextTokenEnum.T2Xlarge.ordinal] uses key 41 and gives size
     * 18 with lineHeight 27.
     */
    fun getTokenStyleMap(): Map<Int, TextStyle> {
        return tokenStyleMap
    }
}
