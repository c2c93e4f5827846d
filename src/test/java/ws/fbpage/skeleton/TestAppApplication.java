/*
 * Puts SoLoader in test mode before AppApplication.onCreate runs, because Fresco.initialize there
 * needs the mode already set.
 */
package ws.fbpage.skeleton;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's SoLoader finds no native library folder on the JVM, so it
 * runs in test mode. Robolectric uses this class in place of AppApplication.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
