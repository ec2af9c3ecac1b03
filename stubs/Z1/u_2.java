// Stand-in for ExoPlayer's VideoRendererEventListener (R8 name Z1.u_2): its EventDispatcher a_2 hands b(decoderName) to listener b.
package Z1;

public interface u_2 {
    default void b(String decoderName) {}

    final class a_2 {
        public u_2 b;
    }
}
