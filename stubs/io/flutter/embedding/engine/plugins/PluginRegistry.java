// Stand-in for Flutter's engine (not served by any registry): only what this app calls.
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Attaches each plugin added to its engine. */
public class PluginRegistry {
    private final FlutterEngine flutterEngine;

    public PluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(flutterEngine));
    }
}
