// Stand-in for ExoPlayer's TrackSelectionParameters under its R8 name V1.B_2: a listener parameter type only.
package V1;

public class B_2 {
}
