// Stand-in for ExoPlayer's decoder.DecoderCounters under the pseudonym decoder.DecoderStats: a parameter type only.
package decoder;

public final class DecoderStats {
}
