// Stand-in for an unidentified library callback interface (R8 name g2.b) with one no-argument method.
package g2;

public interface b_2 {
    void a();
}
