// Stand-in for an unidentified library executor (R8 name j4.m): its error hook k drops the error.
package j4;

public class m_2 {
    public void k(Throwable error) {
    }
}
