/*
 * Maps each uppercase Latin letter to one or more uppercase spellings of how it is spoken in
 * pinyin-style syllables. The enum holds data only and has no lookup logic.
 */
package com.dorromex.youchelai.search.constant

/**
 * Spellings are not unique across letters: G and J both list JI. A reverse search by spelling can
 * therefore match more than one entry.
 */
enum class EnglishLetterPinyinEnum(val letter: Char, val pinyin: List<String>) {
    A('A', listOf("EI")),
    B('B', listOf("BI")),
    C('C', listOf("XI", "CI")),
    D('D', listOf("DI")),
    E('E', listOf("YI")),
    F('F', listOf("EIFU", "FU")),
    G('G', listOf("GI", "JI")),
    H('H', listOf("EIQI", "HI")),
    I('I', listOf("AI")),
    J('J', listOf("JI")),
    K('K', listOf("KI")),
    L('L', listOf("EL")),
    M('M', listOf("EM")),
    N('N', listOf("EN")),
    O('O', listOf("OU")),
    P('P', listOf("PI")),
    Q('Q', listOf("QI", "QOU")),
    R('R', listOf("ER")),
    S('S', listOf("SI")),
    T('T', listOf("TI")),
    U('U', listOf("YU")),
    V('V', listOf("EU", "VEI")),
    W('W', listOf("DABULIU")),
    X('X', listOf("EIKESI")),
    Y('Y', listOf("WAI")),
    Z('Z', listOf("ZI"))
}
