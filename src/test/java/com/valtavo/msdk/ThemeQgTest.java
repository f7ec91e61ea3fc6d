package com.valtavo.msdk;

/** The Qg theme: SDK_UI 4, views of custom/game/qg. */
public class ThemeQgTest extends ThemeTest {

    public ThemeQgTest() {
        super(4, "qg");
    }
}
