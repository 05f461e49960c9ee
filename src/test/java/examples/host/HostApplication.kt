package examples.host

import base.BaseApplication
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader

/**
 * MainApplication's start (SoLoader, Koin, packages) for Robolectric: SoLoader needs the device's folder of
 * native libraries, which Robolectric's application lacks, and MainApplication (final) can't be given it
 * before its onCreate. Its TV-cast start (BelsarioBootstrap) is left out.
 */
class HostApplication : BaseApplication() {
    override val packages: List<ReactPackage>
        get() = PackageList(this).packages + super.packages

    override fun onCreate() {
        // The device's folder of native libraries (Robolectric's application has none).
        applicationInfo.nativeLibraryDir = applicationInfo.nativeLibraryDir ?: java.io.File(filesDir, "lib").path
        SoLoader.init(this, OpenSourceMergedSoMapping)
        super.onCreate()
    }
}
