package app.docs.ui;

import sa.p_2;

/**
 * Starts launcher with whatever input its pickerType sends: null, a one-element MIME filter array,
 * a permission name, or a single MIME string.
 */
public final class PickerLauncher implements gb.a_2 {

    public final c.k_2 launcher;
    public final int pickerType;

    public PickerLauncher(c.k_2 launcher, int pickerType) {
        this.pickerType = pickerType;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 1 both pass null, and cases 3, 4 and 6 pass the same image filter array.
        switch (pickerType) {
            case 0: {
                launcher.a(null);
                break;
            }
            case 1: {
                launcher.a(null);
                break;
            }
            case 2: {
                String[] strArr = {"*/*"};
                launcher.a(strArr);
                break;
            }
            case 3: {
                String[] strArr = {"image/*"};
                launcher.a(strArr);
                break;
            }
            case 4: {
                String[] strArr2 = {"image/*"};
                launcher.a(strArr2);
                break;
            }
            case 5: {
                launcher.a("android.permission.CAMERA");
                break;
            }
            case 6: {
                String[] strArr3 = {"image/*"};
                launcher.a(strArr3);
                break;
            }
            // Any other value, including negatives, sends a plain string rather than an array.
            default: {
                launcher.a("image/*");
                break;
            }
        }
        return p_2.a;
    }
}
