// Stand-in for the Baidu map SDK (not served): where the map's logo sits.
package com.baidu.mapapi.map;

public enum LogoPosition {
  logoPostionleftBottom, logoPostionCenterBottom
}
