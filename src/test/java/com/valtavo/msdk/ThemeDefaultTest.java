package com.valtavo.msdk;

/** The Default theme: SDK_UI 1, views of custom/game/def. */
public class ThemeDefaultTest extends ThemeTest {

    public ThemeDefaultTest() {
        super(1, "def");
    }
}
