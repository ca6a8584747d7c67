package app.calendar

/** 日历网格单元；day 为 null 时为空格子。 */
data class Cell(val day: MindfulnessCalendarDayStatus?)
