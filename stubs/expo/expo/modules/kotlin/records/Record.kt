// Stand-in for Expo's records (expo-modules-core is not served): Record, the type of an options object a module
// function takes, and @Field, which marks each of its properties read from JavaScript. Nothing here converts them.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
