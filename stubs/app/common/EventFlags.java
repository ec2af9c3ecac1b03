// Stand-in for ExoPlayer's util.FlagSet under the pseudonym app.common.EventFlags: a parameter type only.
package app.common;

public final class EventFlags {
}
