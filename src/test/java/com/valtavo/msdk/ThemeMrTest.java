package com.valtavo.msdk;

/** The Mr theme: SDK_UI 3, views of custom/game/mr. */
public class ThemeMrTest extends ThemeTest {

    public ThemeMrTest() {
        super(3, "mr");
    }
}
