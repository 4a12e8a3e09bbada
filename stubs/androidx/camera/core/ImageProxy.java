// Stand-in for CameraX and its camera (not served by any registry): only what this app calls.
package androidx.camera.core;

public interface ImageProxy {
    void close();
}
