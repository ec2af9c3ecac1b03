// Stand-in for ExoPlayer's Format under the pseudonym media.TrackFormat: a parameter type only.
package media;

public final class TrackFormat {
}
