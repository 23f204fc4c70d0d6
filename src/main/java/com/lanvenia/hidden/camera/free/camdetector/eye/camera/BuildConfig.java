package com.lanvenia.hidden.camera.free.camdetector.eye.camera;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
