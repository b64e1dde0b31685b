/*
 * Maps the codes 0 to 3 to edge noise filter types; get reverses value() by scanning the
 * constants.
 */
package com.selvalix.obsensor.type;

/**
 * Edge noise removal filter type.
 */
public enum EdgeNoiseRemovalType {
  MG_FILTER(0),
  MGH_FILTER(1),
  MGA_FILTER(2),
  MGC_FILTER(3);

  private final int mValue;

  EdgeNoiseRemovalType(int value) {
    this.mValue = value;
  }

  public static EdgeNoiseRemovalType get(int value) {
    for (int i = 0; i < EdgeNoiseRemovalType.values().length; i++) {
      if (values()[i].value() == value) {
        return values()[i];

      }

    }

    // Codes outside 0 to 3 return null, so callers must check.
    return null;

  }

  public int value() {
    return this.mValue;

  }

}
