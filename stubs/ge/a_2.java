package ge;

import java.util.Map;

/**
 * Stand-in for the monetization SDK's repository of the app's configuration values (ge.a_2).
 */
public final class a_2 {
    public final Map<String, String> a;

    public a_2(Map<String, String> a) {
        this.a = a;
    }
}
