package com.selvalix.orbbecsdkexamples.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvalix.obsensor.Format;
import com.selvalix.obsensor.Pipeline;
import com.selvalix.obsensor.SensorType;
import com.selvalix.obsensor.StreamProfileList;
import com.selvalix.obsensor.StreamType;
import com.selvalix.obsensor.VideoStreamProfile;

import java.util.ArrayList;
import java.util.List;

public class MainActivity {

  private static final String TAG = "MainActivity";

  /**
   * Selects a video stream profile for the sensor type, preferring higher fps, then width, then height.
   */


  public VideoStreamProfile getStreamProfile(Pipeline pipeline, SensorType sensorType) {
    // Select the corresponding format based on the SensorType
    Format format;
    // Each supported sensor type maps to one preferred format; any other type returns null below.
    if (sensorType == SensorType.COLOR) {
      format = Format.RGB;
    } else if (sensorType == SensorType.IR || sensorType == SensorType.IR_LEFT || sensorType == SensorType.IR_RIGHT) {
      format = Format.Y8;
    } else if (sensorType == SensorType.DEPTH) {
      format = Format.Y16;
    } else {
      Log.w(TAG, "getStreamProfile not support sensorType: " + sensorType);
      return null;
    }

    StreamProfileList profileList = null;
    List<VideoStreamProfile> profiles = null;
    try {
      profileList = pipeline.getStreamProfileList(sensorType);

      // base parameters(width >= 1280, height >= 720, format matching the sensor type)
      int width;
      int height;
      final int minWidth = 1280;
      final int minHeight = 720;

      profiles = new ArrayList<>();
      for (int i = 0, size = profileList.getStreamProfileCount(); i < size; i++) {
        VideoStreamProfile profile;
        if (sensorType == SensorType.COLOR) {
          // Obtain the 1080P Color stream profile at 10 fps
          profile = profileList.getVideoStreamProfile(1920, 1080, format, 10);
        } else {
          profile = profileList.getStreamProfile(i).as(StreamType.VIDEO);
        }

        width = profile.getWidth();
        height = profile.getHeight();
        if (width >= minWidth && height >= minHeight && profile.getFormat() == format) {
          profiles.add(profile);
        } else {
          // Rejected profiles are closed right away so that only the kept ones stay open.
          profile.close();
        }
      }

      // when no profile returned, relax the format limitation.
      if (profiles.isEmpty() && profileList.getStreamProfileCount() > 0) {
        for (int i = 0, size = profileList.getStreamProfileCount(); i < size; i++) {
          final VideoStreamProfile profile = profileList.getStreamProfile(i).as(StreamType.VIDEO);
          width = profile.getWidth();
          height = profile.getHeight();
          // mjpg and rvl not supported.
          if (width >= minWidth && height >= minHeight && profile.getFormat() != Format.MJPG && profile.getFormat() != Format.RVL) {
            profiles.add(profile);
          } else {
            profile.close();
          }
        }
      }

      // The profiles taken from the list stay open after the list is closed; they are closed one
      // by one below.
      profileList.close();
      profileList = null;

      // Sorted descending by fps, then width, then height, so 1280x720 at 30 fps ranks ahead of
      // 1920x1080 at 15 fps.
      profiles.sort((p1, p2) -> {
        int value;
        if (p1.getFps() != p2.getFps()) {
          value = p2.getFps() - p1.getFps();
        } else if (p1.getWidth() != p2.getWidth()) {
          value = p2.getWidth() - p1.getWidth();
        } else {
          value = p2.getHeight() - p1.getHeight();
        }
        return value;
      });
      for (VideoStreamProfile profile : profiles) {
        Log.d(TAG, sensorType + " getStreamProfile " + profile.getWidth() + "x" + profile.getHeight() + "--" + profile.getFps());
      }
      // no suitable profile found.
      if (profiles.isEmpty()) {
        return null;
      }

      // Select the first one to return
      final VideoStreamProfile selected = profiles.get(0);
      Log.d(TAG, sensorType + " Final StreamProfile " + selected.getWidth() + "x" + selected.getHeight() + "--" + selected.getFps());

      // close others to avoid resource leak
      for (int i = 0; i < profiles.size(); i++) {
        // Compared by reference, so only the selected object is kept open.
        if (profiles.get(i) != selected) {
          profiles.get(i).close();
        }
      }

      return selected;

    } catch (Exception e) {
      e.printStackTrace();
      if (profiles != null) {
        for (VideoStreamProfile profile : profiles) {
          profile.close();
        }
      }
      if (profileList != null) {
        profileList.close();
      }
      return null;
    }
  }

  /**
   * Initialize directory path
   */
  public native boolean initCapturedDir(String dir);

  /**
   * Receive Depth data of frame and its parameters
   */

  public native long getDepthDataMat(int width, int height, int length, float scale, byte[] byteDepth, float[] floatDepth);

  /**
   * Push a depth Mat onto the native depth array.
   */
  public native long pushDepthDataMat2Array(long mat);

  /**
   * Receive Color data of frame and its parameters
   * @return return the image content of Mat type
   */

  public native long getColorDataMat(int width, int height, int length, byte[] data);
  public native void clearDepthMatArray();
  public native int getDepthMatArrayCount();

  /**
   * Native wear detection.
   */
  public native int wearDetectV5(long addr, long fanProtAddr, float nearestDistance, Object[] detectFirstMachine, Bitmap bitmapAligned, Bitmap depthFrameBitmap);

  /**
   * convert mat format into the given Bitmap
   */
  public native void getBitmapFromMat(long matAddr, Bitmap bitmap);

  // Loads the native libraries.
  static {
    // Both libraries load when the class initializes, before any of its native methods can run.
    System.loadLibrary("tiredetect");
    System.loadLibrary("orbbecsdkexamples");
  }

  /**
   * Obtain the size of Mat and return it by width and height.
   */
  public native int[] getMatSize(long addr);

}
