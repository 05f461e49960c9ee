/*
 * Contract with one method that maps one Payload to another.
 */
package files;

import payload.Payload;

public interface Transformer {
	Payload transform(Payload value);
}
