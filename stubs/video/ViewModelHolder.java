// Stand-in for ExoPlayer's VideoRendererEventListener under the pseudonym video.ViewModelHolder, with its EventDispatcher as ViewModelHolderBuilder.
package video;

public interface ViewModelHolder {
    default void onVideoSizeChanged(VideoSizeInfo videoSize) {}

    final class ViewModelHolderBuilder {
        public ViewModelHolder listener;
    }
}
