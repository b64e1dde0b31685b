// Stand-in for the Baidu map SDK (not served): a plain stand-in that only keeps what the app sets
// (the privacy consent, the coordinate type, whether it was initialised). It renders no map.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
  private static boolean agreePrivacy;
  private static boolean initialized;
  private static CoordType coordType = CoordType.BD09LL;

  private SDKInitializer() {}

  public static void setAgreePrivacy(Context context, boolean agree) {
    agreePrivacy = agree;
  }

  /** As the SDK does, it refuses to start before the privacy consent was given. */
  public static void initialize(Context context) {
    if (!agreePrivacy) {
      throw new IllegalStateException("privacy consent not given before initialize");
    }
    initialized = true;
  }

  public static void setCoordType(CoordType type) {
    coordType = type;
  }
}
