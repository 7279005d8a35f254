package measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Firebase measurement internal (measurement.ConfigHolder): a list of items.
 */
public final class ConfigHolder {
    public static final List items = new ArrayList();
}
