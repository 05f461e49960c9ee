// Stand-in for Expo's expo.modules.kotlin.jni.ExpectedType: the JS types a converter takes.
package expo.modules.kotlin.jni

class ExpectedType(vararg val possibleTypes: Any)
