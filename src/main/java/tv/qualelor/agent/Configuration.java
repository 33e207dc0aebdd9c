package tv.qualelor.agent;

/**
 * The settings an agent sends its events with. Events only keep a reference to it.
 */
public class Configuration {
}
