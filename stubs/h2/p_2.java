// Stand-in for a Google Mobile Ads internal singleton (R8 name h2.p): its exception reporter drops the report.
package h2;

public class p_2 {
    public static final p_2 A = new p_2();

    public final Reporter g = new Reporter();

    public static class Reporter {
        public void h(String tag, Throwable error) {
        }
    }
}
