/*
 * Pairs each numeric id with the fully qualified class name of a logo activity. The names are
 * plain strings, so a moved or renamed activity class is not caught by the compiler.
 */
package com.dorromex.youchelai.launch.constant

/**
 * APP Logo枚举
 */
enum class AppLogoEnum constructor(val id: Int, val className: String) {
    /**
     * Constants run in ascending id order with gaps; the number lives in the id field, not in the
     * ordinal.
     */
    ID_220(220, "com.dorromex.youchelai.launch.logo.Logo220Activity"),
    ID_223(223, "com.dorromex.youchelai.launch.logo.Logo223Activity"),
    ID_235(235, "com.dorromex.youchelai.launch.logo.Logo235Activity"),
    ID_236(236, "com.dorromex.youchelai.launch.logo.Logo236Activity"),
    ID_245(245, "com.dorromex.youchelai.launch.logo.Logo245Activity"),
    ID_246(246, "com.dorromex.youchelai.launch.logo.Logo246Activity"),
    ID_248(248, "com.dorromex.youchelai.launch.logo.Logo248Activity"),
    ID_250(250, "com.dorromex.youchelai.launch.logo.Logo250Activity"),
    ID_251(251, "com.dorromex.youchelai.launch.logo.Logo251Activity"),
    ID_252(252, "com.dorromex.youchelai.launch.logo.Logo252Activity"),
    ID_255(255, "com.dorromex.youchelai.launch.logo.Logo255Activity"),
    ID_257(257, "com.dorromex.youchelai.launch.logo.Logo257Activity"),
    ID_258(258, "com.dorromex.youchelai.launch.logo.Logo258Activity"),
    ID_261(261, "com.dorromex.youchelai.launch.logo.Logo261Activity"),
    ID_262(262, "com.dorromex.youchelai.launch.logo.Logo262Activity"),
}
