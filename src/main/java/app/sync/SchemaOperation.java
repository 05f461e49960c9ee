/*
 * Kind of schema change to apply: create, alter, or none.
 */
package app.sync;

public enum SchemaOperation {
    CREATE,
    ALTER,
    NONE
}
