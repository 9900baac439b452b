/*
 * Restart lambda that redraws one labeled text field with the same values map, key, label,
 * placeholder and enabled flag it was built with. It receives the composer and forwards everything
 * to StoreScreens.LabeledTextField.
 */
package app.templates;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposerOps;
import runtime.UiComposer;

public final class ModeContent implements Function2 {
    public final Map values;
    public final String key;
    public final String label;
    public final String placeholder;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public ModeContent(Map map, String str, String str2, String str3, boolean z, int i, int i2) {
        this.values = map;
        this.key = str;
        this.label = str2;
        this.placeholder = str3;
        this.enabled = z;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // Bit 1 is forced on in the stored change flags before they pass through processRemote.
        // defaultFlags goes through unchanged.
        int processRemote = ComposerOps.processRemote(this.changedFlags | 1);
        StoreScreens.LabeledTextField(this.values, this.key, this.label, this.placeholder, this.enabled, composer, processRemote, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
