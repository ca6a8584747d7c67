/*
 * Groups resource id arrays for the seven day slots of a week layout, one array per kind of view.
 * The ids in each array are ordered by their 0 to 6 suffix, so the same index picks views of the
 * same slot. The arrays are public final, but their elements can still be written.
 */
package app.widget.mindfulness;

import com.soltarex.somo.feature.history.R;


public abstract class WeekWidgetIds {
    /**
     * Seven entries, indexed 0 to 6 in order of the id suffix; the other four arrays keep the same
     * order and length.
     */
    public static final int[] stoneIds = {R.id.iv_widget_week_stone_0, R.id.iv_widget_week_stone_1, R.id.iv_widget_week_stone_2, R.id.iv_widget_week_stone_3, R.id.iv_widget_week_stone_4, R.id.iv_widget_week_stone_5, R.id.iv_widget_week_stone_6};
    public static final int[] stoneBackgroundIds = {R.id.v_widget_week_stone_bg_0, R.id.v_widget_week_stone_bg_1, R.id.v_widget_week_stone_bg_2, R.id.v_widget_week_stone_bg_3, R.id.v_widget_week_stone_bg_4, R.id.v_widget_week_stone_bg_5, R.id.v_widget_week_stone_bg_6};
    public static final int[] dateIds = {R.id.tv_widget_week_date_0, R.id.tv_widget_week_date_1, R.id.tv_widget_week_date_2, R.id.tv_widget_week_date_3, R.id.tv_widget_week_date_4, R.id.tv_widget_week_date_5, R.id.tv_widget_week_date_6};
    public static final int[] weekdayIds = {R.id.iv_widget_week_weekday_0, R.id.iv_widget_week_weekday_1, R.id.iv_widget_week_weekday_2, R.id.iv_widget_week_weekday_3, R.id.iv_widget_week_weekday_4, R.id.iv_widget_week_weekday_5, R.id.iv_widget_week_weekday_6};
    /**
     * Like the four arrays above, this one holds seven ids, so a slot index must stay below 7 or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] dayIds = {R.id.fl_widget_week_day_0, R.id.fl_widget_week_day_1, R.id.fl_widget_week_day_2, R.id.fl_widget_week_day_3, R.id.fl_widget_week_day_4, R.id.fl_widget_week_day_5, R.id.fl_widget_week_day_6};
    // Chinese numerals one to twelve mapped to their digits
    public static final Object chineseNumberToDigit = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("一", "1"), new kotlin.Pair("二", "2"), new kotlin.Pair("三", "3"), new kotlin.Pair("四", "4"), new kotlin.Pair("五", "5"), new kotlin.Pair("六", "6"), new kotlin.Pair("七", "7"), new kotlin.Pair("八", "8"), new kotlin.Pair("九", "9"), new kotlin.Pair("十", "10"), new kotlin.Pair("十一", "11"), new kotlin.Pair("十二", "12"));
}
