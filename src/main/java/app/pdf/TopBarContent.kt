/*
 * Builds the top bar's action row. Three icon buttons are created through n2.z4_2.f for
 * leadingIcon, trailingIcon and title, and the third shows ToggleIconContent driven by showTitle.
 * After them comes a box with an overflow-menu button and the menu itself. The colors state serves
 * as the menu's open flag: the actions stored as openMenu and closeMenu are built around it, and
 * its value goes to n2.p_2.a as expanded. Every other callback, the flags, colorMode and that same
 * state go to OverflowMenuContent, which supplies the menu's items.
 */
package app.pdf

class TopBarContent(
    val leadingIcon: gb.a_2,
    val trailingIcon: gb.a_2,
    val title: gb.a_2,
    val showTitle: Boolean,
    val colors: q2.v0_2,
    val onRename: gb.a_2,
    val onMoveUp: gb.a_2,
    val onMoveDown: gb.a_2,
    val onSetRequired: gb.a_2,
    val onSetReadOnly: gb.a_2,
    val onCopy: gb.a_2,
    val onPaste: gb.a_2,
    val onFormatText: gb.a_2,
    val onAlign: gb.a_2,
    val onRotate: gb.a_2,
    val onExtra: gb.a_2,
    val onFlagToggle: gb.a_2,
    val hasExtraItem: Boolean,
    val onPin: gb.a_2,
    val onShowMenu: gb.a_2,
    val onLock: gb.a_2,
    val flag: Boolean,
    val colorMode: PageColorMode,
    val initialFlag: Boolean,
) : gb.f_2 {
    override fun b(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as q2.r_2
        val changed = changedArg as Int

        // When composer.S rejects the flags, nothing is emitted and only composer.V runs.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val firstIcon = ViewerComposables.firstToolbarIcon
            n2.z4_2.f(leadingIcon, null, false, null, null, firstIcon, composer, 1572864, 62)
            val secondIcon = ViewerComposables.secondToolbarIcon
            n2.z4_2.f(trailingIcon, null, false, null, null, secondIcon, composer, 1572864, 62)
            val titleContent = y2.i_2.c(297572774, ToggleIconContent(0, showTitle), composer)
            n2.z4_2.f(title, null, false, null, null, titleContent, composer, 1572864, 62)

            val boxPolicy = q1.n_2.d(e3.c_2.b, false)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = e3.a_2.c(e3.p_2.a, composer)
            val constructor = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            q2.s_2.F(e4.g_2.e, boxPolicy, composer)
            q2.s_2.F(e4.g_2.d, localMap, composer)
            q2.s_2.u(composer, compositeKey, e4.g_2.f)
            q2.s_2.B(composer, e4.g_2.g)
            q2.s_2.F(e4.g_2.c, materialized, composer)

            var openMenu = composer.P()
            val menuState = colors
            val empty = q2.n_2.a
            // Both menu actions are created only on the first pass, because the check looks for
            // the empty marker alone. Later passes reuse the stored action without comparing
            // colors again.
            if (openMenu === empty) {
                openMenu = MenuStateAction(14, menuState)
                composer.k0(openMenu)
            }
            n2.z4_2.f(openMenu as gb.a_2, null, false, null, null, ViewerComposables.menuToolbarIcon, composer, 1572870, 62)
            // A non-Boolean value in colors fails at this cast.
            val expanded = menuState.value as Boolean
            var closeMenu = composer.P()
            if (closeMenu === empty) {
                closeMenu = MenuStateAction(15, menuState)
                composer.k0(closeMenu)
            }
            n2.p_2.a(
                expanded, closeMenu as gb.a_2, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                y2.i_2.c(
                    1415116849,
                    OverflowMenuContent(
                        onRename, onMoveUp, onMoveDown, onSetRequired, onSetReadOnly, onCopy, onPaste,
                        onFormatText, onAlign, onRotate, onExtra, onFlagToggle, hasExtraItem, onPin,
                        onShowMenu, onLock, menuState, flag, colorMode, initialFlag,
                    ),
                    composer,
                ),
                composer, 48,
            )
            // This pairs with the d0 sequence that opened the box around the menu button and menu.
            composer.p(true)
        } else {
            composer.V()
        }
        return sa.p_2.a
    }
}
