/*
 * Maps the integer codes 0 and 1 to noise removal modes and back.
 */
package com.selvalix.obsensor.type;

public enum DDONoiseRemovalType {
  NR_LUT(0),
  NR_OVERALL(1),
  ;

  ;
  private final int mValue;

  DDONoiseRemovalType(int value) {
    this.mValue = value;
  }


  public static DDONoiseRemovalType get(int value) {
    for (DDONoiseRemovalType type : DDONoiseRemovalType.values()) {
      if (type.value() == value) {
        return type;
      }
    }
    // An unmatched code, such as 2, yields null rather than an exception.
    return null;
  }

  public int value() {
    return this.mValue;
  }
}
