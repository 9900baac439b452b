/*
 * Chooses a provider once, at construction, by Android version. It stores f_2.b on SDK 34 or newer
 * and x6.c_2.f on older versions.
 */
package app.devices;

import android.os.Build;

import app.common.gf_2;

import x6.e_2;
import x6.f_2;

public final class DeviceCapabilityPicker implements CapabilityPicker {
    public final e_2 provider;

    public DeviceCapabilityPicker() {
        e_2 selected;
        if(Build.VERSION.SDK_INT >= 34) {
            selected = f_2.b;
        } else {
            selected = x6.c_2.f;
        }
        this.provider = selected;
        gf_2.a(new Integer[]{1, 2, 4, 8, 16, 0x20, 0x40, 0x80});
    }
}
