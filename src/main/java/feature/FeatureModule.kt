package feature

/**
 * The feature plugin of the application: ModularApplication lists it first among its modules.
 */
class FeatureModule
