/*
 * Starts a captured ActivityResultLauncher with an input chosen by pickerType, then returns
 * Unit.INSTANCE.
 */
package app.docs.ui;

import kotlin.Unit;

public final class PickerLauncher implements kotlin.jvm.functions.Function0 {

    /**
     * The raw type means nothing checks at compile time that the launcher's contract accepts the
     * null, array or string chosen below; a mismatch only shows at launch.
     */
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final int pickerType;

    public PickerLauncher(androidx.activity.result.ActivityResultLauncher launcher, int pickerType) {
        this.pickerType = pickerType;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (pickerType) {
            case 0: {
                launcher.launch(null);
                break;
            }
            case 1: {
                launcher.launch(null);
                break;
            }
            case 2: {
                String[] strArr = {"*/*"};
                launcher.launch(strArr);
                break;
            }
            case 3: {
                String[] strArr = {"image/*"};
                launcher.launch(strArr);
                break;
            }
            case 4: {
                String[] strArr2 = {"image/*"};
                launcher.launch(strArr2);
                break;
            }
            case 5: {
                launcher.launch("android.permission.CAMERA");
                break;
            }
            case 6: {
                String[] strArr3 = {"image/*"};
                launcher.launch(strArr3);
                break;
            }
            default: {
                launcher.launch("image/*");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
