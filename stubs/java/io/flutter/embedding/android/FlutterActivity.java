/*
 * Stand-in for FlutterActivity of the Flutter embedding (io.flutter.embedding.android), which is not
 * served by Maven Central. A plain Activity that shows nothing: onCreate makes the stand-in engine
 * and hands it to configureFlutterEngine, and onDestroy destroys it.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        // The default adds no plug-ins, unlike Flutter's, which registers the generated ones.
        configureFlutterEngine(flutterEngine);
    }

    /** Where a subclass registers its plug-ins. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }
}
