// Stand-in for CameraX and its camera (not served by any registry): only what this app calls.
package androidx.camera.core;

public class VideoCapture extends UseCase {
    public static class Builder {
        public VideoCapture build() {
            return new VideoCapture();
        }
    }
}
