// Stand-in for RubberStamp's stamp positions (not served): where the stamp goes on the picture.
package com.vinaygaba.rubberstamp

enum class RubberStampPosition {
    TOP_LEFT,
    TILE
}
