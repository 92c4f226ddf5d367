/*
 * Names the four views of the macro overview: macros or courses, each either from the server or
 * stored locally.
 */
package com.weltenia.almanach.main.panels.macro.enums;

public enum MacroOverviewViewType {
    SERVER_MACROS,
    SERVER_COURSES,
    LOCAL_MACROS,
    LOCAL_COURSES
}
