/*
 * Builds the quirk set for one camera in camera2. It reads the current QuirkConfig once, then
 * walks a fixed list of quirk classes. For each class, the class's own static method runs against
 * interstitial2, and the config receives both the class and that result to decide whether the
 * quirk applies. Each approved quirk is instantiated and appended, so the resulting QuirkSet holds
 * them in the order of the checks. The set is logged under the CameraQuirks tag and returned.
 */
package androidx.camera.camera2.internal.compat.quirk;

import camera.Interstitial2;

import java.util.ArrayList;

import log.CameraLog;

import quirkconfig.QuirkConfig;
import quirkconfig.QuirkConfigHolder;
import quirkconfig.QuirkSet;

public abstract class a_2 {
    /**
     * Returns a new QuirkSet on every call; nothing is cached here, so each call repeats all
     * checks and the log line.
     */
    public static QuirkSet a(String id, Interstitial2 interstitial2) {
        // Reading the config once means every check in this call consults the same config object,
        // even if the holder is updated while the checks run.
        QuirkConfig quirkConfig = QuirkConfigHolder.getInstance().get();
        // Raw list that collects the instances of the quirk classes below before they are wrapped
        // in the QuirkSet.
        ArrayList quirks = new ArrayList();
        // Each block has the same shape: the quirk's static method is called with interstitial2,
        // its result goes to isEnabled with the quirk class, and only a true answer adds an
        // instance. AeFpsRangeLegacyQuirk, CamcorderProfileResolutionQuirk and
        // TorchFlashRequiredFor3aUpdateQuirk also take interstitial2 in their constructors.
        if (quirkConfig.isEnabled(AeFpsRangeLegacyQuirk.class, AeFpsRangeLegacyQuirk.h(interstitial2))) {
            quirks.add(new AeFpsRangeLegacyQuirk(interstitial2));
        }
        if (quirkConfig.isEnabled(AspectRatioLegacyApi21Quirk.class, AspectRatioLegacyApi21Quirk.g(interstitial2))) {
            quirks.add(new AspectRatioLegacyApi21Quirk());
        }
        if (quirkConfig.isEnabled(JpegHalCorruptImageQuirk.class, JpegHalCorruptImageQuirk.f(interstitial2))) {
            quirks.add(new JpegHalCorruptImageQuirk());
        }
        if (quirkConfig.isEnabled(JpegCaptureDownsizingQuirk.class, JpegCaptureDownsizingQuirk.f(interstitial2))) {
            quirks.add(new JpegCaptureDownsizingQuirk());
        }
        if (quirkConfig.isEnabled(CamcorderProfileResolutionQuirk.class, CamcorderProfileResolutionQuirk.g(interstitial2))) {
            quirks.add(new CamcorderProfileResolutionQuirk(interstitial2));
        }
        if (quirkConfig.isEnabled(CaptureNoResponseQuirk.class, CaptureNoResponseQuirk.f(interstitial2))) {
            quirks.add(new CaptureNoResponseQuirk());
        }
        if (quirkConfig.isEnabled(LegacyCameraOutputConfigNullPointerQuirk.class, LegacyCameraOutputConfigNullPointerQuirk.f(interstitial2))) {
            quirks.add(new LegacyCameraOutputConfigNullPointerQuirk());
        }
        if (quirkConfig.isEnabled(LegacyCameraSurfaceCleanupQuirk.class, LegacyCameraSurfaceCleanupQuirk.g(interstitial2))) {
            quirks.add(new LegacyCameraSurfaceCleanupQuirk());
        }
        if (quirkConfig.isEnabled(ImageCaptureWashedOutImageQuirk.class, ImageCaptureWashedOutImageQuirk.f(interstitial2))) {
            quirks.add(new ImageCaptureWashedOutImageQuirk());
        }
        if (quirkConfig.isEnabled(CameraNoResponseWhenEnablingFlashQuirk.class, CameraNoResponseWhenEnablingFlashQuirk.f(interstitial2))) {
            quirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
        }
        if (quirkConfig.isEnabled(YuvImageOnePixelShiftQuirk.class, YuvImageOnePixelShiftQuirk.l(interstitial2))) {
            quirks.add(new YuvImageOnePixelShiftQuirk());
        }
        if (quirkConfig.isEnabled(FlashTooSlowQuirk.class, FlashTooSlowQuirk.g(interstitial2))) {
            quirks.add(new FlashTooSlowQuirk());
        }
        if (quirkConfig.isEnabled(AfRegionFlipHorizontallyQuirk.class, AfRegionFlipHorizontallyQuirk.f(interstitial2))) {
            quirks.add(new AfRegionFlipHorizontallyQuirk());
        }
        if (quirkConfig.isEnabled(ConfigureSurfaceToSecondarySessionFailQuirk.class, ConfigureSurfaceToSecondarySessionFailQuirk.f(interstitial2))) {
            quirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
        }
        if (quirkConfig.isEnabled(PreviewOrientationIncorrectQuirk.class, PreviewOrientationIncorrectQuirk.f(interstitial2))) {
            quirks.add(new PreviewOrientationIncorrectQuirk());
        }
        if (quirkConfig.isEnabled(CaptureSessionStuckQuirk.class, CaptureSessionStuckQuirk.f(interstitial2))) {
            quirks.add(new CaptureSessionStuckQuirk());
        }
        if (quirkConfig.isEnabled(ImageCaptureFlashNotFireQuirk.class, ImageCaptureFlashNotFireQuirk.f(interstitial2))) {
            quirks.add(new ImageCaptureFlashNotFireQuirk());
        }
        if (quirkConfig.isEnabled(ImageCaptureWithFlashUnderexposureQuirk.class, ImageCaptureWithFlashUnderexposureQuirk.f(interstitial2))) {
            quirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
        }
        if (quirkConfig.isEnabled(ImageCaptureFailWithAutoFlashQuirk.class, ImageCaptureFailWithAutoFlashQuirk.f(interstitial2))) {
            quirks.add(new ImageCaptureFailWithAutoFlashQuirk());
        }
        if (quirkConfig.isEnabled(IncorrectCaptureStateQuirk.class, IncorrectCaptureStateQuirk.f(interstitial2))) {
            quirks.add(new IncorrectCaptureStateQuirk());
        }
        if (quirkConfig.isEnabled(TorchFlashRequiredFor3aUpdateQuirk.class, TorchFlashRequiredFor3aUpdateQuirk.k(interstitial2))) {
            quirks.add(new TorchFlashRequiredFor3aUpdateQuirk(interstitial2));
        }
        // The three checks for use cases bound with VideoCapture, and the later
        // ImageCaptureFailedForVideoSnapshotQuirk check, pass no argument to their static method,
        // so interstitial2 plays no part in their input.
        if (quirkConfig.isEnabled(PreviewStretchWhenVideoCaptureIsBoundQuirk.class, PreviewStretchWhenVideoCaptureIsBoundQuirk.l())) {
            quirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
        }
        if (quirkConfig.isEnabled(PreviewDelayWhenVideoCaptureIsBoundQuirk.class, PreviewDelayWhenVideoCaptureIsBoundQuirk.f())) {
            quirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
        }
        if (quirkConfig.isEnabled(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class, ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.m())) {
            quirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
        }
        if (quirkConfig.isEnabled(TemporalNoiseQuirk.class, TemporalNoiseQuirk.g(interstitial2))) {
            quirks.add(new TemporalNoiseQuirk());
        }
        if (quirkConfig.isEnabled(ImageCaptureFailedForVideoSnapshotQuirk.class, ImageCaptureFailedForVideoSnapshotQuirk.h())) {
            quirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
        }
        // If no check passes, the set is still built from an empty list, so callers get a QuirkSet
        // rather than null.
        QuirkSet quirkSet = new QuirkSet(quirks);
        CameraLog.log("CameraQuirks", "camera2 CameraQuirks = " + QuirkSet.describe(quirkSet));
        return quirkSet;
    }
}
