/*
 * Renders a filter's label as text inside a composable slot: invoke takes the composer and change
 * flags, emits item.label as text when the composer decides to execute, and otherwise skips the
 * group. Variant 0 and every other variant take identical steps.
 */
package app.crop;

import core.Unit;
import filter.ImageFilterSpec;
import functions.Function2;
import material.Texts;
import runtime.Composer;

public final class ButtonLabelContent implements Function2 {
    public final int variant;
    public final ImageFilterSpec item;

    public ButtonLabelContent(ImageFilterSpec item, int variant) {
        this.variant = variant;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    // Bits 0 and 1 of changedFlags feed shouldExecute. For example, flags 2 give
                    // the arguments 0 and false, while flags 3 give 1 and true.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                        Texts.text(item.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int changedFlags = (Integer) p2;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                        Texts.text(item.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
