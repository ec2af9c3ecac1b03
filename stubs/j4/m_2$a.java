// Stand-in for an unidentified library runnable wrapper (R8 name j4.m$a): only its outer executor this$0.
package j4;

public class m_2$a {
    public m_2 this$0;
}
