package com.valtavo.msdk;

/** The Cq theme: SDK_UI 2, views of custom/game/cq. */
public class ThemeCqTest extends ThemeTest {

    public ThemeCqTest() {
        super(2, "cq");
    }
}
