package com.dorromex.youchelai.hardware.entity

/** The AI names the AI-name picker (choose/ChooseAiNameDialog) offers. */
class AiNameResult(var list: List<Item> = emptyList()) {
    /** One AI name (the picker's adapter names it AiNameEntity). */
    class Item(var name: String = "")
}
