/*
 * Describes card upgrade rules as a tree of data classes: a rule set holds a list of level rules,
 * each rule holds a condition, and each condition holds a recharge total. Gson fills them from
 * JSON, using the SerializedName keys where property names differ. Each class can also be passed
 * through an Android Parcel. Each writeToParcel writes its own fields and then calls its child's
 * writeToParcel. Each Parcel constructor reads the same fields in the same order, so any change to
 * a field's order must be made in both places.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardUpgradeRuleEntity(
    @SerializedName("rule_id")
    var ruleId: Int = 0,
    var rules: ArrayList<RuleEntity> = arrayListOf()
) : Parcelable {
    /**
     * Reads the rule id and then the rules list, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        // rules are stored as a count followed by each entry
        parcel.readInt().let { size ->
            ArrayList<RuleEntity>(size).apply {
                // Each nested read consumes a whole rule, including its condition, so the parcel
                // is positioned at the next rule. For example, two rules are stored as the id, the
                // count 2, and then two full rule blocks.
                repeat(size) { add(RuleEntity.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ruleId)
        // The count goes before the entries so the constructor knows how many entries to read. An
        // empty list writes 0 and reads back as an empty list.
        parcel.writeInt(rules.size)
        for (rule in rules) {
            rule.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds the object through this companion, which is named CREATOR as Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<CardUpgradeRuleEntity> {
        override fun createFromParcel(parcel: Parcel): CardUpgradeRuleEntity {
            return CardUpgradeRuleEntity(parcel)
        }

        override fun newArray(size: Int): Array<CardUpgradeRuleEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One upgrade rule: a level, a card_conf_id, a title and the condition for reaching it.
     */
    data class RuleEntity(
        var level: Int = 0,
        @SerializedName("card_conf_id")
        var cardConfId: Int = 0,
        var title: String = "",
        var condition: ConditionEntity = ConditionEntity()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            ConditionEntity.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(level)
            parcel.writeInt(cardConfId)
            parcel.writeString(title)
            // The condition is written last because the constructor reads it last.
            condition.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RuleEntity> {
            override fun createFromParcel(parcel: Parcel): RuleEntity {
                return RuleEntity(parcel)
            }

            override fun newArray(size: Int): Array<RuleEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds the single_recharge value and the total_recharge block for one rule.
         */
        data class ConditionEntity(
            @SerializedName("single_recharge")
            var singleRecharge: Int = 0,
            @SerializedName("total_recharge")
            var totalRecharge: RechargeEntity = RechargeEntity()
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                RechargeEntity.CREATOR.createFromParcel(parcel)
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(singleRecharge)
                // The recharge block follows the int inline, with no null marker, because the
                // property is non-null.
                totalRecharge.writeToParcel(parcel, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ConditionEntity> {
                override fun createFromParcel(parcel: Parcel): ConditionEntity {
                    return ConditionEntity(parcel)
                }

                override fun newArray(size: Int): Array<ConditionEntity?> {
                    return arrayOfNulls(size)
                }
            }

            data class RechargeEntity(
                var month: Int = 0,
                var amount: Int = 0
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Month is written before amount, which matches the constructor's read order.
                    parcel.writeInt(month)
                    parcel.writeInt(amount)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<RechargeEntity> {
                    override fun createFromParcel(parcel: Parcel): RechargeEntity {
                        return RechargeEntity(parcel)
                    }

                    override fun newArray(size: Int): Array<RechargeEntity?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
