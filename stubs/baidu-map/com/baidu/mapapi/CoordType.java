// Stand-in for the Baidu map SDK (not served): the coordinate types the app sets.
package com.baidu.mapapi;

public enum CoordType {
  BD09LL,
  GCJ02
}
