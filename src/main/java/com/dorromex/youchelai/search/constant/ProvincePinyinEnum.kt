/*
 * Pairs each one-character province abbreviation with the pinyin of that character, both held as
 * plain enum data.
 */
package com.dorromex.youchelai.search.constant

/**
 * Pinyin values repeat (JIN, JI, YU, GAN and GUI each appear twice), so a lookup by pinyin must
 * expect several matches.
 */
enum class ProvincePinyinEnum(val word: Char, val pinyin: String) {
    京('京', "JING"),
    津('津', "JIN"),
    沪('沪', "HU"),
    渝('渝', "YU"),

    冀('冀', "JI"),
    晋('晋', "JIN"),
    辽('辽', "LIAO"),
    吉('吉', "JI"),
    黑('黑', "HEI"),

    苏('苏', "SU"),
    浙('浙', "ZHE"),
    皖('皖', "WAN"),
    闽('闽', "MIN"),
    赣('赣', "GAN"),
    鲁('鲁', "LU"),
    豫('豫', "YU"),
    鄂('鄂', "E"),
    湘('湘', "XIANG"),

    甘('甘', "GAN"),
    青('青', "QING"),
    川('川', "CHUAN"),

    蒙('蒙', "MENG"),
    粤('粤', "YUE"),
    琼('琼', "QIONG"),
    贵('贵', "GUI"),
    云('云', "YUN"),
    陕('陕', "SHAN"),

    桂('桂', "GUI"),
    藏('藏', "ZANG"),
    宁('宁', "NING"),
    新('新', "XIN")
}
