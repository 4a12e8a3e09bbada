// Stand-in for CameraX and its camera (not served by any registry): only what this app calls.
package androidx.camera.core;

/** There is no camera to show: the preview draws nothing. */
public class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }
}
