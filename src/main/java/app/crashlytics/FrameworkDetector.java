/*
 * Detects whether the app is built with Unity or Flutter. Unity is chosen when a string resource
 * named com.google.firebase.crashlytics.unity_version exists, and its value becomes the version.
 * Otherwise Flutter is chosen if the asset flutter_assets/NOTICES.Z can be opened, with a null
 * version. Otherwise both name and version are null.
 */
package app.crashlytics;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

public class FrameworkDetector {
    public final Context context;
    public FrameworkInfo frameworkInfo;

    /**
     * Inner class, so it reads the outer context through FrameworkDetector.this.
     */
    public class FrameworkInfo {
        public final String frameworkName;
        public final String frameworkVersion;

        private FrameworkInfo() {
            String name;
            String version;
            int unityVersionId = CommonUtils.getResourcesIdentifier(FrameworkDetector.this.context, "com.google.firebase.crashlytics.unity_version", "string");
            // getResourcesIdentifier returns 0 when the resource is absent, which sends detection
            // to the Flutter check.
            if (unityVersionId != 0) {
                String string = FrameworkDetector.this.context.getResources().getString(unityVersionId);
                name = "Unity";
                version = string;
            } else {
                boolean hasFlutterAssets = false;
                AssetManager assets = FrameworkDetector.this.context.getAssets();
                if (assets != null) {
                    try {
                        // Only whether the asset opens matters; the stream is closed straight
                        // away.
                        InputStream stream = FrameworkDetector.this.context.getAssets().open("flutter_assets/NOTICES.Z");
                        if (stream != null) {
                            stream.close();
                        }
                        // Reached only when open() didn't throw.
                        hasFlutterAssets = true;
                    } catch (IOException e) {
                        // no Flutter assets bundled
                    }
                }
                name = hasFlutterAssets ? "Flutter" : null;
                version = null;
            }
            this.frameworkName = name;
            this.frameworkVersion = version;
        }
    }

    public FrameworkDetector(final Context context) {
        // This must come before the FrameworkInfo construction below, which reads this field.
        this.context = context;
        // Detected once, when the detector is made.
        this.frameworkInfo = new FrameworkInfo();
    }

}
