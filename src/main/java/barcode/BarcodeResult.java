/*
 * Wraps a barcode source, which must be non-null. At construction it copies the source's rectangle
 * and corner points once, passing each with the matrix to a helper only when both are non-null.
 * The other getters read from the source on each call.
 */
package barcode;

import L7.b_2;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

public class BarcodeResult {
    private final android.graphics.Rect boundingBox;
    private final android.graphics.Point[] cornerPoints;
    private final I7.a_2 barcodeSource;

    public BarcodeResult(I7.a_2 barcodeSource, android.graphics.Matrix matrix) {
        this.barcodeSource = Preconditions.checkNotNull(barcodeSource);
        android.graphics.Rect rect = barcodeSource.d();
        if (rect != null && matrix != null) {
            b_2.c(rect, matrix);
        }
        this.boundingBox = rect;
        android.graphics.Point[] pointArr = barcodeSource.f();
        if (pointArr != null && matrix != null) {
            b_2.b(pointArr, matrix);
        }
        this.cornerPoints = pointArr;
    }


    public android.graphics.Point[] getCornerPoints() {
        return cornerPoints;
    }

    public String getRawValue() {
        return barcodeSource.a();
    }

    // Values above 4096 and 0 are reported as -1
    public int getFormat() {
        // For example, 256 is returned unchanged, while 0 and 8192 both become -1; a negative
        // format passes through.
        int format = barcodeSource.getFormat();
        if (format <= 4096) {
            if (format == 0) {
                return -1;
            }
        } else {
            format = -1;
        }
        return format;
    }


    public byte[] getRawBytes() {
        byte[] bArr = barcodeSource.c();
        // Returns a copy, so changes to the result do not reach the source's array; null stays
        // null.
        return bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
    }

    public String getDisplayValue() {
        return barcodeSource.e();
    }

    public int getValueType() {
        return barcodeSource.b();
    }
}
