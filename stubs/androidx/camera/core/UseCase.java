// Stand-in for CameraX and its camera (not served by any registry): only what this app calls.
package androidx.camera.core;

public abstract class UseCase {
    /** The camera this use case is bound to, or null; set by ProcessCameraProvider. */
    public CameraSelector camera;
}
