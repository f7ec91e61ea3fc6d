package com.valtavo.msdk;

/** J43 in the Default theme: SDK_UI 1, views of custom/game/def. */
public class ThemeDefaultTest extends ThemeTest {

    public ThemeDefaultTest() {
        super(1, "def");
    }
}
