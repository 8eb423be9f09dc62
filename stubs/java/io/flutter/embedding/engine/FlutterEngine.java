/*
 * Stand-in for FlutterEngine of the Flutter embedding (io.flutter.embedding.engine), which is not
 * served by Maven Central. Runs no Dart code and renders nothing: it holds the message link to the
 * (absent) Dart side, a registry of plain SurfaceTextures and the plug-ins attached to them.
 */
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.view.TextureRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;
    private long nextTextureId = 0;

    public FlutterEngine(Context context) {
        TextureRegistry textures = () -> {
            final SurfaceTexture texture = new SurfaceTexture(0);
            final long id = nextTextureId++;
            return new TextureRegistry.SurfaceTextureEntry() {
                @Override
                public SurfaceTexture surfaceTexture() {
                    return texture;
                }

                @Override
                public long id() {
                    return id;
                }

                @Override
                public void release() {
                    texture.release();
                }
            };
        };
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor, textures));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plug-in. */
    public void destroy() {
        plugins.removeAll();
    }
}
