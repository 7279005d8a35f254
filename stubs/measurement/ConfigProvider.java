package measurement;

/**
 * Stand-in for a Firebase measurement internal (measurement.ConfigProvider): gives a config value.
 */
public interface ConfigProvider {
    Object zza_4();
}
