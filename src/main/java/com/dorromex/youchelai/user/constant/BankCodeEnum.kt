package com.dorromex.youchelai.user.constant

/**
 * Each code string equals its constant name.
 */
enum class BankCodeEnum(val code: String) {
    ICBC("ICBC"),  //工行
    BOCO("BOCO"), //交行,
    CMBCHINA("CMBCHINA"), //招行
    ABC("ABC"), //农行
    CCB("CCB"), //建行
    PSBC("PSBC"), //邮储
    BOC("BOC"), //中行
    ECITIC("ECITIC"),  //中信
    SPDB("SPDB"), //浦发
    CMBC("CMBC"), //民生
    CGB("CGB"),  //广发
    CIB("CIB"),  //兴业
    SDB("SDB"),  //平安银行
    CEB("CEB")  //光大
}
