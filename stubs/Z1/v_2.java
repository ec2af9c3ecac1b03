// Stand-in for ExoPlayer's video.VideoSize under its R8 name Z1.v_2: a listener parameter type only.
package Z1;

public final class v_2 {
}
