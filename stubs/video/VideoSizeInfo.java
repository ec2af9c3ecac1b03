// Stand-in for ExoPlayer's video.VideoSize under the pseudonym video.VideoSizeInfo: a parameter type only.
package video;

public final class VideoSizeInfo {
}
