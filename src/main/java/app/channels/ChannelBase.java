/*
 * Empty abstract class with no fields or methods of its own.
 */
package app.channels;

public abstract class ChannelBase {
}
