/*
 * Kinds of change passed to a ChangeListener along with the list.
 */
package app.observable;

public enum ChangeType {
    Add,
    Remove,
    RemoveAll,
    Update,
    UpdateAll
}
