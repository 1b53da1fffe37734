/*
 * Maps each reader colour theme to a fixed set of Android color and drawable resource ids.
 * Choosing one constant supplies the font, background, tool, progress bar, dialog, button and
 * pay-background resources together. Each of the four themes passes thirteen ids positionally in
 * the constructor's order.
 */
package com.seltavan.app.read.enums

import com.seltavan.book.R

/**
 * Order matters: styleCircle, chapterDialog, dialogRect, switchButton, button, strokeButton and
 * bgPay take drawable ids, and the rest take color ids. The properties are var, so reassigning one
 * changes it for every user of that constant.
 */
enum class ColorStyle(
    var fontColor: Int = 0, var bgColor: Int = 0, var timeColor: Int = 0, var toolColor: Int = 0,
    var styleCircle: Int = 0, var barProgress: Int = 0, var barBg: Int = 0, var chapterDialog: Int = 0,
    var dialogRect: Int = 0, var switchButton: Int = 0, var button: Int = 0, var strokeButton: Int = 0,
    var bgPay: Int = 0
) {
    /**
     * A new theme must supply one resource per slot in this same order. Any trailing slot it
     * leaves out falls back to the default 0.
     */
    COLOR_WHITE(
        R.color.color_read_font_white,
        R.color.color_read_bg_white,
        R.color.color_read_time_white,
        R.color.color_read_tool_white,
        R.drawable.read_circle_white_selector,
        R.color.color_read_bar_progress_white,
        R.color.color_read_bar_bg_white,
        R.drawable.dialog_chapters_white,
        R.drawable.read_rect_white,
        R.drawable.read_switch_button_white,
        R.drawable.read_setting_button_white,
        R.drawable.read_stroke_button_white,
        R.drawable.bg_pay_white
    ),
    COLOR_YELLOW(
        R.color.color_read_font_yellow,
        R.color.color_read_bg_yellow,
        R.color.color_read_time_yellow,
        R.color.color_read_tool_yellow,
        R.drawable.read_circle_yellow_selector,
        R.color.color_read_bar_progress_yellow,
        R.color.color_read_bar_bg_yellow,
        R.drawable.dialog_chapters_yellow,
        R.drawable.read_rect_yellow,
        R.drawable.read_switch_button_yellow,
        R.drawable.read_setting_button_yellow,
        R.drawable.read_stroke_button_yellow,
        R.drawable.bg_pay_yellow
    ),
    COLOR_GREEN(
        R.color.color_read_font_green,
        R.color.color_read_bg_green,
        R.color.color_read_time_green,
        R.color.color_read_tool_green,
        R.drawable.read_circle_green_selector,
        R.color.color_read_bar_progress_green,
        R.color.color_read_bar_bg_green,
        R.drawable.dialog_chapters_green,
        R.drawable.read_rect_green,
        R.drawable.read_switch_button_green,
        R.drawable.read_setting_button_green,
        R.drawable.read_stroke_button_green,
        R.drawable.bg_pay_green
    ),
    /**
     * The night theme follows the same slot layout as the light themes.
     */
    COLOR_NIGHT(
        R.color.color_read_font_night,
        R.color.color_read_bg_night,
        R.color.color_read_time_night,
        R.color.color_read_tool_night,
        R.drawable.read_circle_night_selector,
        R.color.color_read_bar_progress_night,
        R.color.color_read_bar_bg_night,
        R.drawable.dialog_chapters_night,
        R.drawable.read_rect_night,
        R.drawable.read_switch_button_night,
        R.drawable.read_setting_button_night,
        R.drawable.read_stroke_button_night,
        R.drawable.bg_pay_night
    );

}
