package com.seltevel.cctdriver.application;

/**
 * Host part: Robolectric creates this in place of CApplication (by its name). A device sets the
 * native library folder that Fresco reads at start; Robolectric leaves it empty, so it is set here.
 */
public class TestCApplication extends CApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getDir("native-libs", MODE_PRIVATE).getAbsolutePath();
        super.onCreate();
    }
}
