package backends;

/** A backend registered with the transport under its name. */
public interface TransportRegistry {
}
