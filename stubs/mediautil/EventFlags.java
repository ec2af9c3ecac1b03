// Stand-in for ExoPlayer's util.FlagSet under the pseudonym mediautil.EventFlags: a parameter type only.
package mediautil;

public final class EventFlags {
}
