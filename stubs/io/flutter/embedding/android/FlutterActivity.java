// Stand-in for Flutter's FlutterActivity: creates the engine and lets the app configure it on create.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private final FlutterEngine engine = new FlutterEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(engine);
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    /**
     * Empty here; Flutter's registers the generated plug-ins by default.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
