/*
 * Stand-in for TextureRegistry of the Flutter embedding (io.flutter.view), which is not served by
 * Maven Central. The stand-in engine hands out plain SurfaceTextures; nothing draws them.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {

    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
