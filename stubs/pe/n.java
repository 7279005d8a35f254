package pe;

/**
 * Stand-in for the monetization SDK's support emails (pe.n): the support and the VIP address.
 */
public final class n {
    public final String a;
    public final String b;

    public n(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
