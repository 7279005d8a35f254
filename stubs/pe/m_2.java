package pe;

/**
 * Stand-in for the monetization SDK's rate dialog style (pe.m_2) and its builder m_2.a_2: the main
 * button colour and five optional colours.
 */
public final class m_2 {
    public final int a;
    public final Integer b;
    public final Integer c;
    public final Integer d;
    public final Integer e;
    public final Integer f;

    public m_2(int a, Integer b, Integer c, Integer d, Integer e, Integer f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public static final class a_2 {
        public Integer a;
        public Integer b;
        public Integer c;
        public Integer d;
        public Integer e;
        public Integer f;
    }
}
