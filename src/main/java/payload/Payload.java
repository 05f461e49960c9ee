package payload;

/**
 * The value files.Transformer maps (it names no member).
 */
public interface Payload {
}
