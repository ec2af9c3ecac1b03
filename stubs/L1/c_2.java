// Stand-in for ExoPlayer's text.CueGroup under its R8 name L1.c_2: a listener parameter type only.
package L1;

public final class c_2 {
}
