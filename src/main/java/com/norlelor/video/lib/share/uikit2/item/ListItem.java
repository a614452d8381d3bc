package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

/** Base of items that show a list of their own (a ranking, a row of entries). */
public class ListItem extends Item {

    /**
     * The suffix of the page theme's resources for the list's rows ("_" + theme, as ThemeProvider
     * names them), "" for the default theme.
     */
    public String getSkinEndsWith() {
        String theme = getTheme();
        return theme == null || theme.isEmpty() ? "" : "_" + theme;
    }
}
