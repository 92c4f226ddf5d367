/*
 * Names the macro file kinds that getNumberFromFileName distinguishes when reading numbers.
 */
package com.weltenia.macro.datastructures.dp.enums;

/**
 * Specifies the different types a macro blob file can have.
 */
public enum MacroFileType {
	DEFAULT, REPLACEMENT, ADDITIONAL
}
