/*
 * Which sheet a category selection came from: the main sheet or the category sheet.
 */
package com.norveto.pennavmap.enums;

public enum SourceSelectedCategoryType {
    //Type#0
    MAIN_SHEET,

    //Type#1
    CATEGORY_SHEET,
}
